/*
 * An activity that edits one of seven stored volume profiles, chosen by the
 * "choosedProfileForEdit" preference. onCreate picks a layout from the theme preference and sets
 * the seek bar ranges. SetName then fills the title and sound button labels, and SetDefaultValue
 * loads the profile's levels into the widgets. The two sound buttons open the system ringtone
 * picker, and onActivityResult applies the picked URI as the device default and keeps it for
 * saving. Save writes the bar positions, the vibrate flag and both sound URIs under keys prefixed
 * with the profile's name, then commits and finishes.
 */
package com.WelraTix.DDVolume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Edit_Profile extends Activity {

	/**
	 * Default shared preferences, shared with the rest of the app: the theme, the profile number
	 * being edited, the unprefixed working keys and every profile's prefixed keys all live here.
	 */
	SharedPreferences prefrences;
	Button Btn_SaveProfile, Btn_Cancel, Btn_SetRingtone, Btn_SetNotification;
	private int currentapiVersion;
	/**
	 * Static, but reassigned in every onCreate; the save handler reads it through the class name.
	 */
	public static CheckBox ckbx_Vibrate = null;
	/**
	 * Each flag is set when its picker is opened, and only a cancelled picker result clears it.
	 * While a flag is false, save stores the current system default URI for that sound instead.
	 */
	Boolean IsRingtoneChanged = false, IsNotificationChanged = false;
	/**
	 * These hold sound URI strings, not display titles; they are what save writes to the profile's
	 * _Ringtone_Sound and _Notification_Sound keys.
	 */
	String Ringtone_Sound_Name, Notification_Sound_Name;
	SeekBar alarm = null, media = null, ring = null, notification = null,
			system = null, voice = null;
	TextView Tv_EditTitleName = null;
	/**
	 * SetDefaultValue reads this by position in the order ring, notification, media, alarm,
	 * system, voice, so reordering it sends values to the wrong bars.
	 */
	static String[] Settings_Parameter = { "Stream_Ringtone",
			"Stream_Notification", "Stream_Media", "Stream_Alarm",
			"Stream_System", "Stream_Voice" };

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// Theme 1 selects the dark layout and theme 2 the default layout.
		switch (prefrences.getInt("Application_Themes", 0)) {
		case 1:
			setContentView(R.layout.edit_profile_dark);
			break;
		case 2:
			setContentView(R.layout.edit_profile_default);
			break;

		}
		Tv_EditTitleName = (TextView) findViewById(R.id.edit_profile_title);
		Btn_SaveProfile = (Button) findViewById(R.id.btn_save_profile);
		Btn_Cancel = (Button) findViewById(R.id.btn_cancel);
		Btn_SetRingtone = (Button) findViewById(R.id.btn_set_ringtone);
		Btn_SetNotification = (Button) findViewById(R.id.btn_set_notif);

		media = (SeekBar) findViewById(R.id.music);
		notification = (SeekBar) findViewById(R.id.notification);
		alarm = (SeekBar) findViewById(R.id.alarm);
		ring = (SeekBar) findViewById(R.id.ringtone);
		system = (SeekBar) findViewById(R.id.system);
		voice = (SeekBar) findViewById(R.id.voice);
		ckbx_Vibrate = (CheckBox) findViewById(R.id.ckbx_vibrate);

		// These maxima bound what save can store: for example, a media level is 0 to 15 and a
		// voice level 0 to 5, because getProgress is written unscaled.
		media.setMax(15);
		notification.setMax(7);
		alarm.setMax(7);
		ring.setMax(7);
		system.setMax(7);
		voice.setMax(5);

		// Both calls need the views found above.
		SetName();
		SetDefaultValue();

		Btn_SetRingtone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				// Request code 5 is the code that onActivityResult handles as the ringtone result.
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_RINGTONE);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,(Uri) null);
				startActivityForResult(intent, 5);
				// The flag is set before any result arrives; a cancelled pick clears it again in
				// onActivityResult.
				IsRingtoneChanged = true;

			}
		});
		Btn_SetNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				// Request code 6 is handled as the notification-sound result.
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_NOTIFICATION);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,(Uri) null);
				startActivityForResult(intent, 6);
				IsNotificationChanged = true;

			}
		});

		Btn_SaveProfile.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// With no picked ringtone, the current system default ringtone URI is saved. If
				// that lookup gives null or an empty string, Ringtone_Sound_Name keeps its earlier
				// value, which is null in a fresh activity.
				if (!IsRingtoneChanged) {

					Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(
							getApplicationContext(),
							RingtoneManager.TYPE_RINGTONE);
					if (soundUri != null && soundUri.toString().length() != 0) {
						Ringtone_Sound_Name = soundUri.toString();

					}

				}
				if (!IsNotificationChanged) {

					Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(
							getApplicationContext(),
							RingtoneManager.TYPE_NOTIFICATION);
					if (soundUri != null && soundUri.toString().length() != 0) {
						Notification_Sound_Name = soundUri.toString();

					}

				}
				SharedPreferences.Editor editor = prefrences.edit();
				// Profiles 1 to 7 map to the prefixes General, Loud, Silent, Vibrate, Meeting,
				// Mute and UserDefined1. Any other number writes nothing, but the empty commit and
				// finish still run.
				switch (prefrences.getInt("choosedProfileForEdit", 0)) {
				case 1:
					// Every case writes the same nine suffixes: six volume values, the vibrate
					// flag and two sounds. A new profile needs a case that writes all of them.
					editor.putInt("General_Ringer_Value", ring.getProgress());
					editor.putInt("General_Notif_Value",
							notification.getProgress());
					editor.putInt("General_Media_Value", media.getProgress());
					editor.putInt("General_Alarm_Value", alarm.getProgress());
					editor.putInt("General_System_Value", system.getProgress());
					editor.putInt("General_Voice_Value", voice.getProgress());
					editor.putBoolean("General_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("General_Ringtone_Sound",
							Ringtone_Sound_Name);
					editor.putString("General_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(),
							"General Profile Edited!", Toast.LENGTH_SHORT)
							.show();

					break;
				case 2:
					editor.putInt("Loud_Ringer_Value", ring.getProgress());
					editor.putInt("Loud_Notif_Value", notification.getProgress());
					editor.putInt("Loud_Media_Value", media.getProgress());
					editor.putInt("Loud_Alarm_Value", alarm.getProgress());
					editor.putInt("Loud_System_Value", system.getProgress());
					editor.putInt("Loud_Voice_Value", voice.getProgress());
					editor.putBoolean("Loud_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("Loud_Ringtone_Sound", Ringtone_Sound_Name);
					editor.putString("Loud_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(), "Loud Profile Edited!",
							Toast.LENGTH_SHORT).show();

					break;
				case 3:
					editor.putInt("Silent_Ringer_Value", ring.getProgress());
					editor.putInt("Silent_Notif_Value", notification.getProgress());
					editor.putInt("Silent_Media_Value", media.getProgress());
					editor.putInt("Silent_Alarm_Value", alarm.getProgress());
					editor.putInt("Silent_System_Value", system.getProgress());
					editor.putInt("Silent_Voice_Value", voice.getProgress());
					editor.putBoolean("Silent_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("Silent_Ringtone_Sound",
							Ringtone_Sound_Name);
					editor.putString("Silent_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(),
							"Silent Profile Edited!", Toast.LENGTH_SHORT)
							.show();

					break;
				case 4:
					editor.putInt("Vibrate_Ringer_Value", ring.getProgress());
					editor.putInt("Vibrate_Notif_Value", notification.getProgress());
					editor.putInt("Vibrate_Media_Value", media.getProgress());
					editor.putInt("Vibrate_Alarm_Value", alarm.getProgress());
					editor.putInt("Vibrate_System_Value", system.getProgress());
					editor.putInt("Vibrate_Voice_Value", voice.getProgress());
					editor.putBoolean("Vibrate_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("Vibrate_Ringtone_Sound",
							Ringtone_Sound_Name);
					editor.putString("Vibrate_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(),
							"Vibrate Profile Edited!", Toast.LENGTH_SHORT)
							.show();

					break;
				case 5:
					editor.putInt("Meeting_Ringer_Value", ring.getProgress());
					editor.putInt("Meeting_Notif_Value",
							notification.getProgress());
					editor.putInt("Meeting_Media_Value", media.getProgress());
					editor.putInt("Meeting_Alarm_Value", alarm.getProgress());
					editor.putInt("Meeting_System_Value", system.getProgress());
					editor.putInt("Meeting_Voice_Value", voice.getProgress());
					editor.putBoolean("Meeting_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("Meeting_Ringtone_Sound",
							Ringtone_Sound_Name);
					editor.putString("Meeting_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(),
							"Meeting Profile Edited!", Toast.LENGTH_SHORT)
							.show();

					break;
				case 6:
					editor.putInt("Mute_Ringer_Value", ring.getProgress());
					editor.putInt("Mute_Notif_Value", notification.getProgress());
					editor.putInt("Mute_Media_Value", media.getProgress());
					editor.putInt("Mute_Alarm_Value", alarm.getProgress());
					editor.putInt("Mute_System_Value", system.getProgress());
					editor.putInt("Mute_Voice_Value", voice.getProgress());
					editor.putBoolean("Mute_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("Mute_Ringtone_Sound", Ringtone_Sound_Name);
					editor.putString("Mute_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(), "Mute Profile Edited!",
							Toast.LENGTH_SHORT).show();

					break;
				case 7:
					editor.putInt("UserDefined1_Ringer_Value",
							ring.getProgress());
					editor.putInt("UserDefined1_Notif_Value",
							notification.getProgress());
					editor.putInt("UserDefined1_Media_Value", media.getProgress());
					editor.putInt("UserDefined1_Alarm_Value", alarm.getProgress());
					editor.putInt("UserDefined1_System_Value",
							system.getProgress());
					editor.putInt("UserDefined1_Voice_Value", voice.getProgress());
					editor.putBoolean("UserDefined1_Vibrate",
							Edit_Profile.ckbx_Vibrate.isChecked());
					editor.putString("UserDefined1_Ringtone_Sound",
							Ringtone_Sound_Name);
					editor.putString("UserDefined1_Notification_Sound",
							Notification_Sound_Name);

					Toast.makeText(getApplicationContext(),
							"UserDefined Profile Edited!", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// commit writes synchronously, so the values are stored before finish closes the
				// screen.
				editor.commit();
				finish();

			}
		});

		Btn_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Nothing is written here. A sound picked earlier in this screen has already been
				// made the system default by onActivityResult.
				finish();

			}
		});

	}

	private void SetDefaultValue() {

		// SetProfile first copies the keys of the profile being edited into the unprefixed
		// "Vibrate" and Settings_Parameter keys read here.
		new VolumeProfilesClass(this).SetProfile(prefrences.getInt("choosedProfileForEdit", 0));
		// A key that is missing gives an unchecked box and bars at 0.
		ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
		ring.setProgress(prefrences.getInt(Settings_Parameter[0], 0));
		notification.setProgress(prefrences.getInt(Settings_Parameter[1], 0));
		media.setProgress(prefrences.getInt(Settings_Parameter[2], 0));
		alarm.setProgress(prefrences.getInt(Settings_Parameter[3], 0));
		system.setProgress(prefrences.getInt(Settings_Parameter[4], 0));
		voice.setProgress(prefrences.getInt(Settings_Parameter[5], 0));

	}

	/**
	 * Sets the title and the two button labels from the profile's stored sound URIs. Each URI is
	 * resolved to a display title through RingtoneManager; one that it can't open leaves its label
	 * empty.
	 */
	private void SetName() {
		String Ringtone_name = null, Notification_name = null;
		Uri ringtoneUri;
		Ringtone ringtone;

		// Only profiles 1 to 3 look up sound titles. For profiles 4 to 7 both names stay null, and
		// the buttons are given null text.
		switch (prefrences.getInt("choosedProfileForEdit", 0)) {
		case 1:
			Tv_EditTitleName.setText("   Edit \"General\" Profile:");

			ringtoneUri = Uri.parse(prefrences.getString(
					"General_Ringtone_Sound", ""));
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					ringtoneUri);
			// getRingtone can return null for a URI it cannot open; the check turns that into a
			// null label instead of calling getTitle on null.
			Ringtone_name = ringtone == null ? null : ringtone.getTitle(getApplicationContext());

			ringtoneUri = Uri.parse(prefrences.getString(
					"General_Notification_Sound", ""));
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					ringtoneUri);
			Notification_name = ringtone == null ? null : ringtone.getTitle(getApplicationContext());

			break;
		case 2:
			Tv_EditTitleName.setText("   Edit \"Loud\" Profile:");

			ringtoneUri = Uri.parse(prefrences.getString("Loud_Ringtone_Sound",
					""));
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					ringtoneUri);
			Ringtone_name = ringtone == null ? null : ringtone.getTitle(getApplicationContext());

			ringtoneUri = Uri.parse(prefrences.getString(
					"Loud_Notification_Sound", ""));
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					ringtoneUri);
			Notification_name = ringtone == null ? null : ringtone.getTitle(getApplicationContext());

			break;
		case 3:
			Tv_EditTitleName.setText("   Edit \"Silent\" Profile:");

			ringtoneUri = Uri.parse(prefrences.getString(
					"Silent_Ringtone_Sound", ""));
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					ringtoneUri);
			Ringtone_name = ringtone == null ? null : ringtone.getTitle(getApplicationContext());

			ringtoneUri = Uri.parse(prefrences.getString(
					"Silent_Notification_Sound", ""));
			ringtone = RingtoneManager.getRingtone(getApplicationContext(),
					ringtoneUri);
			Notification_name = ringtone == null ? null : ringtone.getTitle(getApplicationContext());

			break;
		case 4:
			Tv_EditTitleName.setText("   Edit \"Vibrate\" Profile:");
			break;
		case 5:
			Tv_EditTitleName.setText("   Edit \"Meeting\" Profile:");
			break;
		case 6:
			Tv_EditTitleName.setText("   Edit \"Mute\" Profile:");
			break;
		case 7:
			Tv_EditTitleName.setText("   Edit \"UserDefined\" Profile:");
			break;

		}

		Btn_SetRingtone.setText(Ringtone_name);
		Btn_SetNotification.setText(Notification_name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any cancelled result clears both flags, not just the one for the picker that was opened.
		// For example, if the user opens the notification picker and backs out, save then stores
		// the system default for both sounds.
		if (resultCode != RESULT_CANCELED) {
			// The picked URI becomes the device default ringtone at once, before Save is pressed.
			// Its title is then looked up again to relabel the button.
			if (resultCode == RESULT_OK && requestCode == 5) {
				Uri uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {
					RingtoneManager.setActualDefaultRingtoneUri(
							getApplicationContext(),
							RingtoneManager.TYPE_RINGTONE, uri);
					Ringtone_Sound_Name = uri.toString();

					Toast.makeText(getApplicationContext(),
							"New Ringtone Set Successfully", Toast.LENGTH_SHORT)
							.show();

					Uri ringtoneUri = Uri.parse(Ringtone_Sound_Name);
					Ringtone ringtone = RingtoneManager.getRingtone(
							getApplicationContext(), ringtoneUri);
					String Ringtone_name = ringtone
							.getTitle(getApplicationContext());
					Btn_SetRingtone.setText(Ringtone_name);
				} else {
					// A null pick leaves the system default alone, but the flag stays true, so
					// save writes null for this sound.
					Ringtone_Sound_Name = null;
				}
			}

			if (resultCode == RESULT_OK && requestCode == 6) {
				Uri uri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {
					// This mirrors the ringtone branch for notification sounds, using request code
					// 6.
					RingtoneManager.setActualDefaultRingtoneUri(
							getApplicationContext(),
							RingtoneManager.TYPE_NOTIFICATION, uri);
					Notification_Sound_Name = uri.toString();

					Toast.makeText(getApplicationContext(),
							"New Notification Sound Set Successfully",
							Toast.LENGTH_SHORT).show();

					Uri ringtoneUri = Uri.parse(Notification_Sound_Name);
					Ringtone ringtone = RingtoneManager.getRingtone(
							getApplicationContext(), ringtoneUri);
					String Notification_name = ringtone
							.getTitle(getApplicationContext());
					Btn_SetNotification.setText(Notification_name);
				} else {
					// As with the ringtone, a null pick is saved as null because
					// IsNotificationChanged remains true.
					Notification_Sound_Name = null;
				}
			}
		} else {
			IsNotificationChanged = false;
			IsRingtoneChanged = false;
		}
	}

	/**
	 * getRunningTasks(1) asks for the most recent task only. The method returns true only when
	 * that task's top activity belongs to another package; an empty list counts as not in the
	 * background.
	 */
	public static boolean isAppSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				Log.w(" YES TRUE ", "isAppSentToBackground ");
				return true;
			}
		}
		Log.w(" YES FALSE ", "isAppSentToBackground ");
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with activityPaused in onPause; each resume and pause of this screen is reported
		// to DDVolumePlus.
		DDVolumePlus.activityResumed();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on every destroy, including the finish after Save or Cancel, so AppIsRunning
		// becomes false whenever this screen closes.
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", false);
		editor.commit();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// This is reported before the background check, so it runs on every pause.
		DDVolumePlus.activityPaused();

		// When another app's activity is on top, IsHomePressed is recorded and MainActivity is
		// started. NEW_TASK is required because the start goes through the application context
		// rather than an activity. This screen then finishes without saving.
		if (isAppSentToBackground(this.getBaseContext())) {
			Log.d("Home BUttonnn???!! :))", "Haaa???");
			SharedPreferences.Editor ifhomepressed = prefrences.edit();
			ifhomepressed.putBoolean("IsHomePressed", true);
			ifhomepressed.commit();

			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getApplicationContext().startActivity(i);
			finish();
		}
	}

}
