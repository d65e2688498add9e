/*
 * Shows a scheduling popup where two spinners pick a "from" and a "to" profile and a circular seek
 * bar picks a delay in half-hour steps. Each spinner selection goes straight into default
 * preferences as a 1-based profile number, so the Schedule button reads FROM_SCHEDULE from there
 * and not from the views. Schedule applies the "from" profile at once through VolumeProfilesClass
 * and Assign_Profile, then sets a wake-up alarm aimed at AlarmReciever after the chosen delay. It
 * also raises DisablePopupForSchedule for three seconds before closing.
 */
package com.WelraTix.DDVolume;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;

import java.util.GregorianCalendar;

public class ScheduleDialog extends Dialog {

	Spinner Spn_ScheduleFrom, Spn_ScheduleTo;
	Button btn_Cancel, btn_Schedule_Start;
	private SharedPreferences prefrences;
	private AudioManager mgr;
	/**
	 * Bound to the looper of the thread that builds the dialog; delayPopup is posted here.
	 */
	Handler handler = new Handler();
	CircularSeekBar circularSeekbar = null;
	/**
	 * Keys of the stored stream volumes; Assign_Profile reads them by index in the order ring,
	 * notification, media, alarm, system, voice call, so reordering would send a level to the
	 * wrong stream.
	 */
	static String[] Settings_Parameter = {"Stream_Ringtone", "Stream_Notification",
			"Stream_Media", "Stream_Alarm", "Stream_System", "Stream_Voice"};
	
	private VolumeProfilesClass volumeProfilesClass;
	
	/**
	 * Clears the DisablePopupForSchedule flag that the Schedule button sets. It runs three seconds
	 * after scheduling, so the flag stays true while the "from" profile's volumes are applied.
	 */
	final Runnable delayPopup = new Runnable() {
		@Override
		public void run() {
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("DisablePopupForSchedule", false);
			editor.commit();
		};
	};	

	Context cont;

	public ScheduleDialog(Context context) {
		super(context);
		cont = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Built once here and captured by the Schedule listener; it carries no extras, so the
		// alarm delivers only the bare broadcast.
		Intent intentAlarm = new Intent(cont, AlarmReciever.class);
		final AlarmManager alarmManager = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
		setContentView(R.layout.popup_scheduler);

		mgr = (AudioManager) cont.getSystemService(Context.AUDIO_SERVICE);
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		btn_Cancel = (Button) findViewById(R.id.btn_cancel);
		btn_Schedule_Start = (Button) findViewById(R.id.btn_schedule);
		Spn_ScheduleFrom = (Spinner) findViewById(R.id.spn_schedule_from);
		Spn_ScheduleTo = (Spinner) findViewById(R.id.spn_schedule_to);
		volumeProfilesClass = new VolumeProfilesClass(cont);
		// Preselects the third entry, which the listener below stores as FROM_SCHEDULE 3 once the
		// spinner reports it.
		Spn_ScheduleFrom.setSelection(2);
		// Stored profile numbers are 1-based while spinner positions start at 0, so profile 2
		// selects position 1.
		Spn_ScheduleTo.setSelection(prefrences.getInt("CurrentProfile", 0) - 1);

		circularSeekbar = new CircularSeekBar(cont);
		// 24 steps, each worth 30 minutes in the alarm delay, so a full turn means 12 hours.
		circularSeekbar.setMaxProgress(24);
		circularSeekbar.setLayoutParams(new LinearLayout.LayoutParams(220, 220));
		// Scale comes from a stored factor. The offsets below are stored factors times 130 and 100
		// pixels, so an X factor of 0.5 shifts the bar 65 pixels.
		ViewHelper.setScaleX(circularSeekbar, prefrences.getFloat("CircularSeekBar_Scale", 0f));
		ViewHelper.setScaleY(circularSeekbar, prefrences.getFloat("CircularSeekBar_Scale", 0f));
		
		ViewHelper.setTranslationX(circularSeekbar, (130f*prefrences.getFloat("CircularSeekBar_ZaribLocation_X", 0f))); 
		ViewHelper.setTranslationY(circularSeekbar, (100f*prefrences.getFloat("CircularSeekBar_ZaribLocation_Y", 0f))); 
		
		circularSeekbar.setBarWidth(15);
		circularSeekbar.setProgress(0);

		addContentView(circularSeekbar, circularSeekbar.getLayoutParams());
		circularSeekbar.invalidate();
		circularSeekbar.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {

			@Override
			public void onProgressChange(CircularSeekBar view, int newProgress) {
				Log.d("Welcome", "Progress:" + view.getProgress() + "/"
						+ view.getMaxProgress());
			}

		});

		btn_Schedule_Start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putBoolean("DisablePopupForSchedule", true);
				editor.commit();
				SetFromProfile();
				// Delay is progress × 60 × 30000 ms, 30 minutes per step: progress 3 gives
				// 5,400,000 ms, or 90 minutes. Request code 1 with FLAG_UPDATE_CURRENT reuses the
				// same PendingIntent, so scheduling again replaces the earlier alarm.
				alarmManager.set(AlarmManager.RTC_WAKEUP, new GregorianCalendar().getTimeInMillis()+circularSeekbar.getProgress()*60*30000,  PendingIntent.getBroadcast(cont, 1, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
				// Drops any pending reset first, so only the latest schedule's three-second window
				// applies.
				handler.removeCallbacks(delayPopup);
				handler.postDelayed(delayPopup, 3000);
				Toast.makeText(cont, "Profile Scheduled! for " + circularSeekbar.Hour + ":" + circularSeekbar.Min + " Hour Later", Toast.LENGTH_LONG).show();
				ScheduleDialog.this.dismiss();
			}
		});

		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ScheduleDialog.this.dismiss();
			}
		});

		Spn_ScheduleFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				final SharedPreferences.Editor editor = prefrences.edit();
				// Stores position + 1 so the value matches the 1-based profile numbers
				// SetFromProfile passes to SetProfile.
				editor.putInt("FROM_SCHEDULE", position+1);
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		Spn_ScheduleTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				final SharedPreferences.Editor editor = prefrences.edit();
				// Same 1-based mapping for the target profile.
				editor.putInt("TO_SCHEDULE", position+1);
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Applies the stored "from" profile at once, records it as CurrentProfile and pushes its
	 * volumes, sounds and vibration to the system. If FROM_SCHEDULE was never stored, 0 is passed
	 * on. The editor commits only after Assign_Profile has run.
	 */
	private void SetFromProfile() {
		
		final SharedPreferences.Editor editor = prefrences.edit();
		volumeProfilesClass.SetProfile(prefrences.getInt("FROM_SCHEDULE", 0));
		editor.putInt("CurrentProfile", prefrences.getInt("FROM_SCHEDULE", 0));
		Assign_Profile();
		if (Fragment_AudioManager.ckbx_Vibrate!=null) {
			Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
		}
		editor.commit();
	}

	/**
	 * Pushes the six stored stream volumes to the system with FLAG_PLAY_SOUND, then sets
	 * the ringtone, the notification sound and vibration. A missing key sets that stream to 0.
	 */
	public void Assign_Profile() {
		SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		Log.d("Dialog Volume", String.valueOf(prefrences.getInt(Settings_Parameter[0], 0)));
		mgr.setStreamVolume(AudioManager.STREAM_RING  , prefrences.getInt(Settings_Parameter[0], 0)  , AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, prefrences.getInt(Settings_Parameter[1], 0), AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC  , prefrences.getInt(Settings_Parameter[2], 0)  , AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_ALARM  , prefrences.getInt(Settings_Parameter[3], 0)  , AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_SYSTEM  , prefrences.getInt(Settings_Parameter[4], 0)  , AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL , prefrences.getInt(Settings_Parameter[5], 0), AudioManager.FLAG_PLAY_SOUND);
		RingtoneManager.setActualDefaultRingtoneUri(cont,RingtoneManager.TYPE_RINGTONE,Uri.parse(prefrences.getString("Ringtone_Sound", "")));
		RingtoneManager.setActualDefaultRingtoneUri(cont,RingtoneManager.TYPE_NOTIFICATION,Uri.parse(prefrences.getString("Notification_Sound", "")));
		// A missing Vibrate key counts as off. Both ringer and notification vibration are then
		// turned off, and the fragment's checkbox is unchecked if it exists.
		if (prefrences.getBoolean("Vibrate", false)==false) {
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER   , AudioManager.VIBRATE_SETTING_OFF);
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION   , AudioManager.VIBRATE_SETTING_OFF);
			if (Fragment_AudioManager.ckbx_Vibrate!=null) {
				Fragment_AudioManager.ckbx_Vibrate.setChecked(false);	
			}
		} else {
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER   , AudioManager.VIBRATE_SETTING_ON);
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION   , AudioManager.VIBRATE_SETTING_ON);
			if (Fragment_AudioManager.ckbx_Vibrate!=null) {
				Fragment_AudioManager.ckbx_Vibrate.setChecked(true);	
			}
		}
	}
}
