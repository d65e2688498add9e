/*
 * Feedback screen whose one button opens the app's store listing. It has the same return-to-main
 * logic as the other menu screens: if another package's task is on top at pause, it sets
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
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.List;

public class Menu_SendFeedback extends Activity
{
	Button Btn_SendFeedback;
	SharedPreferences prefrences;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Send FeedBack");
		setContentView(R.layout.menu_send_feedbacks);
		// Assigned in onCreate; onPause and onDestroy rely on it.
		prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Btn_SendFeedback = (Button) findViewById(R.id.btn_sendfeedback);
		Btn_SendFeedback.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Uri uri = Uri
						.parse("market://details?id=com.WelraTix.DDVolume");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Required here because the listing is started from the application context, not
				// from this activity.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Menu_SendFeedback.this.getApplicationContext().startActivity(goToMarket);
			}
		});

	}

	public static boolean isAppSentToBackground(Context context)
	{
		ActivityManager am = (ActivityManager) context
				.getSystemService(Activity.ACTIVITY_SERVICE);
		// Asks for the single most recent task; an empty list gives false.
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

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Also runs after the finish() in onPause.
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", false);
		editor.commit();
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

		// Runs after activityPaused, so the pause is always reported whether or not the screen
		// closes.
		if (isAppSentToBackground(this.getBaseContext()))
		{

			Log.d("Home BUttonnn???!! :))", "Haaa???");

			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("IsHomePressed", true);
			// Committed before MainActivity restarts so its onCreate reads true.
			editor.commit();

			Intent homeIntent = new Intent(
					Menu_SendFeedback.this.getApplicationContext(), MainActivity.class);

			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Menu_SendFeedback.this.getApplicationContext().startActivity(homeIntent);

			finish();
		}
	}
}
