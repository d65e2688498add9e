/*
 * About screen whose two buttons each open a store listing through an ACTION_VIEW intent on a
 * market URI. On pause, if another package's task is on top, it sets IsHomePressed, restarts
 * MainActivity with NEW_TASK and CLEAR_TOP, and finishes. MainActivity's onCreate then sees the
 * flag, finishes and clears it. onDestroy sets AppIsRunning to false.
 */
package com.WelraTix.DDVolume;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.List;

public class Menu_About extends Activity
{
	Button Btn_2DVolume, Btn_ScaryFunFull;
	Handler handler = new Handler();
	private SharedPreferences prefrences;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned before the views; onPause and onDestroy both use it.
		prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		setContentView(R.layout.menu_about);

		Btn_2DVolume = (Button) findViewById(R.id.btn_2dButton);
		Btn_ScaryFunFull = (Button) findViewById(R.id.btn_scaryfun_full);
		

		Btn_2DVolume.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Uri uri = Uri
						.parse("market://details?id=com.WelraTix.DDVolumePlus");
				// Needs an installed app that handles market URIs; with none, startActivity throws
				// ActivityNotFoundException.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);
			}
		});

		Btn_ScaryFunFull.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Uri uri = Uri
						.parse("market://details?id=com.DDFun.ScaryFun");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);

			}
		});

	}

	@Override
	protected void onResume()
	{

		super.onResume();

		DDVolumePlus.activityResumed();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DDVolumePlus.activityPaused();
		// Same check as MainActivity's: true when the top task belongs to another package.
		if (isAppSentToBackground(this.getBaseContext()))
		{

			Log.d("Home BUttonnn???!! :))", "Haaa???");

			// Committed before MainActivity starts, so its onCreate reads true.
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("IsHomePressed", true);
			editor.commit();

			// Started from the application context rather than an activity, which is why NEW_TASK
			// is set below.
			Intent homeIntent = new Intent(Menu_About.this.getApplicationContext(),
					MainActivity.class);

			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Menu_About.this.getApplicationContext().startActivity(homeIntent);

			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Also runs after the finish() in onPause.
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", false);
		editor.commit();
	}

	public static boolean isAppSentToBackground(Context context)
	{
		// Only the most recent task is inspected; an empty list gives false.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty())
		{
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName()))
			{
				Log.w(" YES TRUE ", "isAppSentToBackground ");
				return true;
			}
		}
		Log.w(" YES FALSE ", "isAppSentToBackground ");
		return false;
	}

}
