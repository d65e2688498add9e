/*
 * Static help page that applies a dark action-bar theme, then uses the same return-to-main logic
 * as the other menu screens. When onPause finds another package's task on top, it sets
 * IsHomePressed, restarts MainActivity with NEW_TASK and CLEAR_TOP, and finishes. onDestroy writes
 * AppIsRunning false.
 */
package com.WelraTix.DDVolume;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;

public class Menu_Help extends Activity
{
	SharedPreferences prefrences;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Help");
		// Set before setContentView so the help layout inflates with this theme.
		setTheme(R.style.Sherlock___Theme_DarkActionBar);
		setContentView(R.layout.menu_help);

		// Assigned at the end of onCreate; onPause and onDestroy depend on it.
		prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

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
		if (isAppSentToBackground(this.getBaseContext()))
		{

			Log.d("Home BUttonnn???!! :))", "Haaa???");
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("IsHomePressed", true);
			// Committed before MainActivity starts so its onCreate sees the flag, finishes and
			// clears it.
			editor.commit();

			Intent homeIntent = new Intent(Menu_Help.this.getApplicationContext(),
					MainActivity.class);

			// NEW_TASK is needed because the start comes from the application context.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Menu_Help.this.getApplicationContext().startActivity(homeIntent);

			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", false);
		editor.commit();
	}

	public static boolean isAppSentToBackground(Context context)
	{
		// Looks only at the most recent task; an empty list gives false.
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
