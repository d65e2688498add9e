/*
 * Shows three volume profiles (general, loud and silent) as buttons with per-profile level bars,
 * and applies the chosen profile to the device. onViewCreated finds the views, marks the button
 * for the stored CurrentProfile and fills the indicators. Each profile button then calls
 * VolumeProfilesClass.SetProfile and records CurrentProfile, and AssignProfile pushes the
 * Stream_*, ringer-mode, sound and Vibrate preferences into AudioManager and RingtoneManager.
 * Every switch raises the ProfileChoose preference, and a runnable delayed on the shared Handler
 * lowers it again. The Edit button hands the current profile to Edit_Profile, and onActivityResult
 * reapplies that profile when the editor returns.
 */
package com.WelraTix.DDVolume;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

public class Fragment_Profiles extends SherlockFragment {
	/**
	 * Static so the static Reset_Checkboxes can redraw these buttons; each onViewCreated replaces
	 * them with the buttons of the current view.
	 */
	static Button btn_General = null;
	static Button btn_loud = null;
	static Button btn_Silent = null;
	static Button btn_EditProfile = null;
	SharedPreferences prefrences;
	/**
	 * A separate static copy of the default preferences, set in onCreateView, that the checkbox
	 * helpers read to learn the theme (1 dark, 2 default).
	 */
	static SharedPreferences Staticprefrences;
	/**
	 * Bound to the creating thread's looper; every delayed clear of ProfileChoose goes through
	 * this one handler, so removeCallbacks can cancel a pending clear.
	 */
	Handler handler = new Handler();
	/**
	 * Raised at the end of onViewCreated, after every listener is attached; nothing in this class
	 * lowers it.
	 */
	public static Boolean Initialized = false;
	AudioManager mgr = null;
	static VolumeProfilesClass volumeProfilesClass;
	/**
	 * Preference keys for the six stream levels. AssignProfile reads index 0 for ring, 1 for
	 * notification, 2 for music, 3 for alarm, 4 for system and 5 for voice call, so this order
	 * must match those calls.
	 */
	static String[] Settings_Parameter = { "Stream_Ringtone",
			"Stream_Notification", "Stream_Media", "Stream_Alarm",
			"Stream_System", "Stream_Voice" };

	// Clears the "profile just chosen" flag after a short delay
	final Runnable clearProfileChoose = new Runnable() {
		@Override
		public void run() {
			// Only posted after onViewCreated has assigned prefrences, so the field is set when
			// this runs.
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("ProfileChoose", false);
			editor.commit();

		}
	};

	static Fragment_Profiles newInstance() {
		return new Fragment_Profiles();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Staticprefrences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		View result = null;
		// Theme 1 inflates the dark layout and theme 2 the default one; any other stored value,
		// including the default 0, leaves result null.
		switch (Staticprefrences.getInt("Application_Themes", 0)) {

		case 1:

			result = inflater.inflate(R.layout.fragment_profiles_dark,
					container, false);
			break;
		case 2:

			result = inflater.inflate(R.layout.fragment_profiles_default,
					container, false);
			break;

		}

		return result;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before prefrences is assigned below; it only looks up views and sets bar maxima,
		// and Update_Profile_Indicator fills the bars later.
		Define_Profile_Indicator();
		prefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mgr = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		btn_General = (Button) getView().findViewById(R.id.mode_general);
		btn_loud = (Button) getView().findViewById(R.id.mode_loud);
		btn_Silent = (Button) getView().findViewById(R.id.mode_silent);
		btn_EditProfile = (Button) getView().findViewById(R.id.btn_edit_profile);
		volumeProfilesClass = new VolumeProfilesClass(getActivity());
		// Marks the stored profile: 1 general, 2 loud, 3 silent. For 0 no button is marked and
		// Reset_Checkboxes is not called, so the layout's own drawables stay.
		switch (prefrences.getInt("CurrentProfile", 0)) {
		case 1:
			Set_Current_Profile_Button(btn_General);
			break;

		case 2:
			Set_Current_Profile_Button(btn_loud);
			break;

		case 3:
			Set_Current_Profile_Button(btn_Silent);
			break;

		}
		Update_Profile_Indicator();

		btn_EditProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the profile being edited, so onActivityResult reapplies it by this key
				// rather than by CurrentProfile.
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putInt("choosedProfileForEdit", prefrences
						.getInt("CurrentProfile", 0));
				
				// Cancels any pending clear, so ProfileChoose keeps its current value while the
				// editor is open; onActivityResult raises it again.
				handler.removeCallbacks(clearProfileChoose);
				editor.commit();
				Intent intent = new Intent(getActivity(), Edit_Profile.class);
				// Request code 1. onActivityResult ignores both the request and the result code,
				// so it reapplies the profile whether or not the editor saved.
				startActivityForResult(intent, 1);
			}
		});

		btn_General.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this handler the puts are committed only at the end. AssignProfile does not
				// read ProfileChoose or CurrentProfile, so the late commit does not change what it
				// applies.
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putBoolean("ProfileChoose", true);
				// SetProfile runs first; AssignProfile then applies whatever Stream_*,
				// SetRingerMode, sound and Vibrate values the preferences hold at that moment.
				volumeProfilesClass.SetProfile(1);
				editor.putInt("CurrentProfile", 1);
				Set_Current_Profile_Button(btn_General);
				AssignProfile();
				Fragment_AudioManager.IsVolumeChanged();
				Toast.makeText(getActivity(), "Profile set to GENERAL Mode",
						Toast.LENGTH_SHORT).show();
				// IsVolumeChanged has just set this checkbox from the ringer mode. The profile's
				// Vibrate key then decides its final state.
				Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));

				editor.commit();
				// Restarts the timer, so rapid taps keep ProfileChoose true until 1200 ms after
				// the last tap. For example, taps at 0 and 1000 ms clear the flag at 2200 ms.
				handler.removeCallbacks(clearProfileChoose);
				handler.postDelayed(clearProfileChoose, 1200);

			}
		});

		btn_loud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same sequence as the general button but with profile 2, and here the preference
				// commit happens before AssignProfile.
				volumeProfilesClass.SetProfile(2);
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putBoolean("ProfileChoose", true);
				editor.putInt("CurrentProfile", 2);
				editor.commit();
				Set_Current_Profile_Button(btn_loud);
				AssignProfile();
				Fragment_AudioManager.IsVolumeChanged();
				Toast.makeText(getActivity(), "Profile set to loud Mode",
						Toast.LENGTH_SHORT).show();
				Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
				handler.removeCallbacks(clearProfileChoose);
				handler.postDelayed(clearProfileChoose, 1200);
			}
		});

		btn_Silent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Profile 3; otherwise this handler is identical to the loud one.
				volumeProfilesClass.SetProfile(3);
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putBoolean("ProfileChoose", true);
				editor.putInt("CurrentProfile", 3);
				editor.commit();

				Set_Current_Profile_Button(btn_Silent);
				AssignProfile();
				Fragment_AudioManager.IsVolumeChanged();
				Toast.makeText(getActivity(), "Profile set to SILENT Mode",
						Toast.LENGTH_SHORT).show();
				Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
				handler.removeCallbacks(clearProfileChoose);
				handler.postDelayed(clearProfileChoose, 1200);
			}
		});

		Initialized = true;

	}

	public void AssignProfile() {
		// Re-reads the default preferences, so the values just written by SetProfile and the click
		// handler are the ones applied.
		prefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Log.d("Fragment Profiles", String.valueOf(prefrences.getInt(
				Settings_Parameter[0], 0)));
		// SetRingerMode 1 means normal, 2 silent and 3 vibrate; 0 or any other value leaves the
		// ringer mode unchanged.
		if (prefrences.getInt("SetRingerMode",
				0) == 1) {
			mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		} else if (prefrences.getInt("SetRingerMode",
				0) == 2) {
			mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else if (prefrences.getInt("SetRingerMode",
				0) == 3) {
			mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		}
		// Each stream gets its stored level, or 0 when the key is missing; FLAG_PLAY_SOUND asks
		// the system to play its feedback tone for each change.
		mgr.setStreamVolume(AudioManager.STREAM_RING,
				prefrences.getInt(Settings_Parameter[0], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
				prefrences.getInt(Settings_Parameter[1], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC,
				prefrences.getInt(Settings_Parameter[2], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_ALARM,
				prefrences.getInt(Settings_Parameter[3], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_SYSTEM,
				prefrences.getInt(Settings_Parameter[4], 0),
				AudioManager.FLAG_PLAY_SOUND);
		mgr.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
				prefrences.getInt(Settings_Parameter[5], 0),
				AudioManager.FLAG_PLAY_SOUND);

		// The default ringtone comes from Ringtone_Sound and the default notification sound from
		// Notification_Sound.
		RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
				RingtoneManager.TYPE_RINGTONE,
				Uri.parse(prefrences.getString("Ringtone_Sound", "")));

		RingtoneManager.setActualDefaultRingtoneUri(getActivity(),
				RingtoneManager.TYPE_NOTIFICATION,
				Uri.parse(prefrences.getString("Notification_Sound", "")));
		// Vibrate false turns both ringer and notification vibration off, and true turns both on.
		// The checkbox on the audio-manager fragment is only updated once it exists.
		if (prefrences.getBoolean("Vibrate", false) == false) {
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			if (Fragment_AudioManager.ckbx_Vibrate != null) {
				Fragment_AudioManager.ckbx_Vibrate.setChecked(false);
			}
		} else {
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			if (Fragment_AudioManager.ckbx_Vibrate != null) {
				Fragment_AudioManager.ckbx_Vibrate.setChecked(true);
			}
		}
		// Logs false when that checkbox does not exist yet, so the log line itself cannot fail on
		// a missing view.
		Log.d("Fragment Profiles", String.valueOf(Fragment_AudioManager.ckbx_Vibrate != null
				&& Fragment_AudioManager.ckbx_Vibrate.isChecked()));
	}

	/**
	 * Draws an unchecked box on the right of all three buttons: theme 2 uses the platform drawable
	 * and theme 1 the app's dark one. Any other theme draws nothing, matching onCreateView.
	 */
	private static void Reset_Checkboxes() {
		if (Staticprefrences.getInt("Application_Themes", 0) == 2) {
			btn_General.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					android.R.drawable.checkbox_off_background, 0);
			btn_Silent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					android.R.drawable.checkbox_off_background, 0);
			btn_loud.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					android.R.drawable.checkbox_off_background, 0);
		} else if (Staticprefrences.getInt("Application_Themes", 0) == 1) {
			btn_General.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.btn_checkbox_free_dark, 0);
			btn_Silent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.btn_checkbox_free_dark, 0);
			btn_loud.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.btn_checkbox_free_dark, 0);
		}
	}

	/**
	 * Clears all three buttons first so that only one shows the checked box. For example,
	 * CurrentProfile 2 resets general, loud and silent, then draws the checked box on loud.
	 */
	private void Set_Current_Profile_Button(Button Profile_Button) {
		Reset_Checkboxes();
		if (Staticprefrences.getInt("Application_Themes", 0) == 2) {
			Profile_Button.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					android.R.drawable.checkbox_on_background, 0);

		} else if (Staticprefrences.getInt("Application_Themes", 0) == 1) {
			Profile_Button.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.btn_checkbox_on_dark, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The flag is held longer here (2200 ms) than after a button tap (1200 ms).
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("ProfileChoose", true);
		editor.commit();
		handler.removeCallbacks(clearProfileChoose);
		handler.postDelayed(clearProfileChoose, 2200);
		// Reapplies the profile stored by the Edit button so its values take effect at once, then
		// refreshes the bars from the per-profile keys.
		volumeProfilesClass.SetProfile(prefrences.getInt("choosedProfileForEdit", 0));
		AssignProfile();
		Fragment_AudioManager.IsVolumeChanged();
		Update_Profile_Indicator();
		Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));

	}

	/**
	 * Read-only indicators: one vibrate checkbox and six level bars per profile. They are filled
	 * from the General_*, Loud_* and Silent_* keys, not from the Stream_* keys that AssignProfile
	 * applies.
	 */
	CheckBox CKB_General_Vibrate_Ind;
	ProgressBar PGB_General_Ringtone_Ind, PGB_General_Notification_Ind, PGB_General_Media_Ind, PGB_General_Alarm_Ind,
			PGB_General_System_Ind, PGB_General_Voice_Ind;
	CheckBox CKB_Loud_Vibrate_Ind;
	ProgressBar PGB_Loud_Ringtone_Ind, PGB_Loud_Notification_Ind, PGB_Loud_Media_Ind, PGB_Loud_Alarm_Ind, PGB_Loud_System_Ind,
			PGB_Loud_Voice_Ind;
	CheckBox CKB_Silent_Vibrate_Ind;
	ProgressBar PGB_Silent_Ringtone_Ind, PGB_Silent_Notification_Ind, PGB_Silent_Media_Ind, PGB_Silent_Alarm_Ind,
			PGB_Silent_System_Ind, PGB_Silent_Voice_Ind;

	private void Define_Profile_Indicator() {
		
		CKB_General_Vibrate_Ind = (CheckBox) getView().findViewById(R.id.ckbx_vibrate_pgb_general);
		PGB_General_Alarm_Ind = (ProgressBar) getView().findViewById(R.id.pgb_general_Alarm);
		PGB_General_Media_Ind = (ProgressBar) getView().findViewById(R.id.pgb_general_Media);
		PGB_General_Ringtone_Ind = (ProgressBar) getView().findViewById(R.id.pgb_general_Ringtone);
		PGB_General_Notification_Ind = (ProgressBar) getView().findViewById(R.id.pgb_general_Notification);
		PGB_General_System_Ind = (ProgressBar) getView().findViewById(R.id.pgb_general_System);
		PGB_General_Voice_Ind = (ProgressBar) getView().findViewById(R.id.pgb_general_Voice);

		CKB_Loud_Vibrate_Ind = (CheckBox) getView().findViewById(R.id.ckbx_vibrate_pgb_loud);
		PGB_Loud_Alarm_Ind = (ProgressBar) getView().findViewById(R.id.pgb_loud_Alarm);
		PGB_Loud_Media_Ind = (ProgressBar) getView().findViewById(R.id.pgb_loud_Media);
		PGB_Loud_Ringtone_Ind = (ProgressBar) getView().findViewById(R.id.pgb_loud_Ringtone);
		PGB_Loud_Notification_Ind = (ProgressBar) getView().findViewById(R.id.pgb_loud_Notification);
		PGB_Loud_System_Ind = (ProgressBar) getView().findViewById(R.id.pgb_loud_System);
		PGB_Loud_Voice_Ind = (ProgressBar) getView().findViewById(R.id.pgb_loud_Voice);

		CKB_Silent_Vibrate_Ind = (CheckBox) getView().findViewById(R.id.ckbx_vibrate_pgb_silent);
		PGB_Silent_Alarm_Ind = (ProgressBar) getView().findViewById(R.id.pgb_silent_Alarm);
		PGB_Silent_Media_Ind = (ProgressBar) getView().findViewById(R.id.pgb_silent_Media);
		PGB_Silent_Ringtone_Ind = (ProgressBar) getView().findViewById(R.id.pgb_silent_Ringtone);
		PGB_Silent_Notification_Ind = (ProgressBar) getView().findViewById(R.id.pgb_silent_Notification);
		PGB_Silent_System_Ind = (ProgressBar) getView().findViewById(R.id.pgb_silent_System);
		PGB_Silent_Voice_Ind = (ProgressBar) getView().findViewById(R.id.pgb_silent_Voice);

		// Bar maxima are 7 for alarm, ring, notification and system, 15 for media and 5 for voice.
		// ProgressBar clamps larger progress to its maximum, so a stored media level of 20 shows a
		// full bar.
		PGB_General_Alarm_Ind.setMax(7);
		PGB_Loud_Alarm_Ind.setMax(7);
		PGB_Silent_Alarm_Ind.setMax(7);

		PGB_General_Media_Ind.setMax(15);
		PGB_Loud_Media_Ind.setMax(15);
		PGB_Silent_Media_Ind.setMax(15);

		PGB_General_Ringtone_Ind.setMax(7);
		PGB_Loud_Ringtone_Ind.setMax(7);
		PGB_Silent_Ringtone_Ind.setMax(7);

		PGB_General_Notification_Ind.setMax(7);
		PGB_Loud_Notification_Ind.setMax(7);
		PGB_Silent_Notification_Ind.setMax(7);

		PGB_General_System_Ind.setMax(7);
		PGB_Loud_System_Ind.setMax(7);
		PGB_Silent_System_Ind.setMax(7);

		PGB_General_Voice_Ind.setMax(5);
		PGB_Loud_Voice_Ind.setMax(5);
		PGB_Silent_Voice_Ind.setMax(5);

	}
	
	private void Update_Profile_Indicator() {
		  // Missing keys show as 0 and unchecked. The bars are filled on view creation and after
		  // the editor returns, but not after a profile tap.
		  CKB_General_Vibrate_Ind.setChecked(prefrences.getBoolean("General_Vibrate", false));
		  PGB_General_Ringtone_Ind.setProgress(prefrences.getInt("General_Ringer_Value", 0));
		  PGB_General_Notification_Ind.setProgress(prefrences.getInt("General_Notif_Value", 0));
		  PGB_General_Media_Ind.setProgress(prefrences.getInt("General_Media_Value", 0));
		  PGB_General_Alarm_Ind.setProgress(prefrences.getInt("General_Alarm_Value", 0));
		  PGB_General_System_Ind.setProgress(prefrences.getInt("General_System_Value", 0));
		  PGB_General_Voice_Ind.setProgress(prefrences.getInt("General_Voice_Value", 0));

		  CKB_Loud_Vibrate_Ind.setChecked(prefrences.getBoolean("Loud_Vibrate", false));
		  PGB_Loud_Ringtone_Ind.setProgress(prefrences.getInt("Loud_Ringer_Value", 0));
		  PGB_Loud_Notification_Ind.setProgress(prefrences.getInt("Loud_Notif_Value", 0));
		  PGB_Loud_Media_Ind.setProgress(prefrences.getInt("Loud_Media_Value", 0));
		  PGB_Loud_Alarm_Ind.setProgress(prefrences.getInt("Loud_Alarm_Value", 0));
		  PGB_Loud_System_Ind.setProgress(prefrences.getInt("Loud_System_Value", 0));
		  PGB_Loud_Voice_Ind.setProgress(prefrences.getInt("Loud_Voice_Value", 0));

		  CKB_Silent_Vibrate_Ind.setChecked(prefrences.getBoolean("Silent_Vibrate", false));
		  PGB_Silent_Ringtone_Ind.setProgress(prefrences.getInt("Silent_Ringer_Value", 0));
		  PGB_Silent_Notification_Ind.setProgress(prefrences.getInt("Silent_Notif_Value", 0));
		  PGB_Silent_Media_Ind.setProgress(prefrences.getInt("Silent_Media_Value", 0));
		  PGB_Silent_Alarm_Ind.setProgress(prefrences.getInt("Silent_Alarm_Value", 0));
		  PGB_Silent_System_Ind.setProgress(prefrences.getInt("Silent_System_Value", 0));
		  PGB_Silent_Voice_Ind.setProgress(prefrences.getInt("Silent_Voice_Value", 0));
	}

}
