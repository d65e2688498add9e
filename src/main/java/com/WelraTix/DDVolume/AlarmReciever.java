/*
 * Applies a scheduled volume profile whenever this receiver gets a broadcast. The profile number
 * stored under "TO_SCHEDULE" goes to VolumeProfilesClass.SetProfile, and that number is recorded
 * as "CurrentProfile". Assign_Profile then copies the saved stream volumes, default sounds and
 * vibrate setting from the default preferences into the system. While this runs,
 * "DisablePopupForSchedule" is true, and a delayed runnable sets it back to false.
 */
package com.WelraTix.DDVolume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

public class AlarmReciever extends BroadcastReceiver {
	private SharedPreferences prefrences;
	private AudioManager mgr;
	private VolumeProfilesClass volumeProfilesClass;
	/**
	 * Index order matters: Assign_Profile reads entry 0 for ring, 1 notification, 2 media, 3
	 * alarm, 4 system and 5 voice.
	 */
	static String[] Settings_Parameter = { "Stream_Ringtone", "Stream_Notification", "Stream_Media",
			"Stream_Alarm", "Stream_System", "Stream_Voice" };
	Handler handler = new Handler();

	/**
	 * Posted from onReceive to lower the popup-suppression flag once the profile change has
	 * settled.
	 */
	final Runnable delayPopup = new Runnable() {
		@Override
		public void run() {
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("DisablePopupForSchedule", false);
			editor.commit();
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		// These fields are set on every broadcast because SetToProfile, Assign_Profile and
		// delayPopup all read them.
		prefrences = PreferenceManager.getDefaultSharedPreferences(context);
		mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		volumeProfilesClass = new VolumeProfilesClass(context);
		SharedPreferences.Editor editor = prefrences.edit();
		// Committed before any volume changes, so the flag is already stored while the streams are
		// being set.
		editor.putBoolean("DisablePopupForSchedule", true);
		editor.commit();

		SetToProfile(context);
		Toast.makeText(context, "Profile Returned to Default Profile", Toast.LENGTH_LONG).show();
		// Dropping a reset already queued on this handler means the flag clears 3000 ms after the
		// latest broadcast, not an earlier one.
		handler.removeCallbacks(delayPopup);
		handler.postDelayed(delayPopup, 3000);
	}

	private void SetToProfile(Context cont) {
		SharedPreferences.Editor editor = prefrences.edit();

		// A missing "TO_SCHEDULE" key reads as profile 0.
		volumeProfilesClass.SetProfile(prefrences.getInt("TO_SCHEDULE", 0));
		// This write is committed only after Assign_Profile and the checkbox update have run.
		editor.putInt("CurrentProfile", prefrences.getInt("TO_SCHEDULE", 0));
		Assign_Profile(cont);
		// If Check box is not null, it shows the profile's vibrate setting; if checkbox == null,
		// skip this statement
		if (Fragment_AudioManager.ckbx_Vibrate != null) {
			Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
		}

		editor.commit();
	}

	public void Assign_Profile(Context cont) {
		// The local shadows the field but reads the same default preferences.
		SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		// Logs the saved ringtone volume so it can be checked before it is applied.
		Log.d("Dialog Volume", String.valueOf(prefrences.getInt(Settings_Parameter[0], 0)));
		// Here We make the Changes and assign all the values of Audio Manager to
		// Chosen Profile that User has Saved
		mgr.setStreamVolume(AudioManager.STREAM_RING, prefrences.getInt(Settings_Parameter[0], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, prefrences.getInt(Settings_Parameter[1], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, prefrences.getInt(Settings_Parameter[2], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_ALARM, prefrences.getInt(Settings_Parameter[3], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, prefrences.getInt(Settings_Parameter[4], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL, prefrences.getInt(Settings_Parameter[5], 0),
				AudioManager.FLAG_PLAY_SOUND);

		RingtoneManager.setActualDefaultRingtoneUri(cont, RingtoneManager.TYPE_RINGTONE,// Set
																						// The
																						// Default
																						// Ringtone
				Uri.parse(prefrences.getString("Ringtone_Sound", "")));
		RingtoneManager.setActualDefaultRingtoneUri(cont, RingtoneManager.TYPE_NOTIFICATION,// Set
																							// the
																							// Default
																							// Notification
																							// Sound
				Uri.parse(prefrences.getString("Notification_Sound", "")));

		// A missing "Vibrate" key reads as false, which turns ringer and notification vibration
		// off.
		if (prefrences.getBoolean("Vibrate", false) == false) {
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
			if (Fragment_AudioManager.ckbx_Vibrate != null)
				Fragment_AudioManager.ckbx_Vibrate.setChecked(false);
		} else {
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
			if (Fragment_AudioManager.ckbx_Vibrate != null)
				Fragment_AudioManager.ckbx_Vibrate.setChecked(true);
		}

	}

}
