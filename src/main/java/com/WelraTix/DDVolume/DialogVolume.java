package com.WelraTix.DDVolume;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Volume popup with seek bars for six streams, ringer and profile spinners, and buttons. It
 * dismisses itself 3200 ms after the last handled input unless a touch cancels the pending
 * runnable.
 */
public class DialogVolume extends Dialog {
	AudioManager mgr = null;
	Handler handler = new Handler();
	private VolumeProfilesClass volumeProfilesClass;
	SharedPreferences prefrences;
	Spinner RingerMode, ProfileMode, VibrateMode;
	boolean deviceSupportsSIM;
	PackageManager pm;
	SeekBar alarm = null;
	SeekBar media = null;
	SeekBar ring = null;
	SeekBar notification = null;
	SeekBar system = null;
	SeekBar voice = null;
	Context cont;
	int currentapiVersion;
	Button btn_Disable, btn_Setting,btn_Schedule;
	TextView bkg_touch;
	String SilentModeSelect, VibrateModeSelect, ProfileModeSelect;

	RelativeLayout ProfileRelLay;
	ScrollView SeekScrollView;

	static String[] Settings_Parameter = { "Stream_Ringtone", "Stream_Notification", "Stream_Media",
			"Stream_Alarm", "Stream_System", "Stream_Voice" };

	// Constructor
	public DialogVolume(Context context, int theme) {
		super(context, theme);
		this.cont = context;
		// Transparent window background, so only the layout's own views show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Change the Background to be Transparent .

	}

	public DialogVolume(Context context) {
		super(context);
		this.cont = context;
	}

	protected void onStart() {
		// Cancels any auto-dismiss still pending when the dialog starts.
		onUserInteraction();
	}

	protected void onStop() {
		super.onStop();
		dismiss();// When we Click Home Key Instantly Dismiss the Dialog Window
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		// Default 0 is the value of AudioManager.STREAM_VOICE_CALL, so the hardware keys adjust
		// the voice call stream until "STREAM_TYPE" is saved.
		setVolumeControlStream(prefrences.getInt("STREAM_TYPE", 0));
		pm = cont.getPackageManager();
		deviceSupportsSIM = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		// Must come before setContentView, which MakeUI reaches through AndroidApiChecker; window
		// features cannot be requested once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mgr = (AudioManager) cont.getSystemService(Context.AUDIO_SERVICE);
		volumeProfilesClass = new VolumeProfilesClass(cont);
		MakeUI();
	}

	private void MakeUI() {
		// Sets the content view, so it has to run before any findViewById below.
		AndroidApiChecker();// Choose the Layout from the Popup style and theme
							// settings
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		btn_Disable = (Button) findViewById(R.id.btn_disable);
		btn_Setting = (Button) findViewById(R.id.btn_setting);
		btn_Schedule=(Button)findViewById(R.id.btn_schedule);
		RingerMode = (Spinner) findViewById(R.id.silent_mode_spinner);
		ProfileMode = (Spinner) findViewById(R.id.profile_mode_spinner);
		
		SharedPreferences.Editor editor=prefrences.edit();
		// Set before setSelection so the onItemSelected call caused by this code's own selection
		// skips profile handling; the listener clears the flag after every call, so only that
		// first call is skipped.
		editor.putBoolean("Don'tHandleSpinner", true);
		editor.commit();

		ProfileMode.setPrompt("Profiles:");// Set the Profile Mode Text
		// Profiles are stored 1-based (General 1, Loud 2, Silent 3) while spinner positions are
		// 0-based; e.g. CurrentProfile 2 selects position 1.
		ProfileMode.setSelection(prefrences.getInt("CurrentProfile", 0) - 1);// Set The Current Profile Mode (it also set the spinner Selection To Current Value) 

		SeekScrollView = (ScrollView) findViewById(R.id.Scroll_Layout);
		ProfileRelLay = (RelativeLayout) findViewById(R.id.popup_profile_lay);
		SeekScrollView.setScrollbarFadingEnabled(false);
		// Make Seek Bar Scroll not Fade Due to Inactivity

		media = (SeekBar) findViewById(R.id.music);
		notification = (SeekBar) findViewById(R.id.notification);
		alarm = (SeekBar) findViewById(R.id.alarm);
		ring = (SeekBar) findViewById(R.id.ringtone);
		system = (SeekBar) findViewById(R.id.system);
		voice = (SeekBar) findViewById(R.id.voice);

		bkg_touch = (TextView) findViewById(R.id.dialogbckTouch);

		// OnTouch Listener for Scroll bar (Prevents Auto Close When User Touches
		// Scroll bars)
		SeekScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the scroll view still handle the touch; the touch only
				// cancels the auto-dismiss.
				handler.removeCallbacks(autoDismiss);
				return false;
			}
		});

		ProfileRelLay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handler.removeCallbacks(autoDismiss);
				return false;
			}
		});
		
		btn_Schedule.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Otherwise the timer would dismiss this dialog and re-enable the receiver while
				// the schedule dialog is open.
				handler.removeCallbacks(autoDismiss);
				final Dialog scheduleDialog = new ScheduleDialog(cont);
				scheduleDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				scheduleDialog.show();
				// Hidden rather than dismissed, so this dialog can still be dismissed when the
				// schedule dialog closes.
				hide();
				scheduleDialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						dismiss();
						
					}
				});
			}
		});

		btn_Setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				Intent popupSetting = new Intent(cont, Menu_Setting.class);
				// cont need not be an Activity, and starting an activity from a non-Activity
				// context requires a new task.
				popupSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putBoolean("FixSetting", true);
				editor.commit();
				cont.startActivity(popupSetting);
			}
		});

		btn_Disable.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This is the Code for "Disable" Button. The pending auto-dismiss would enable
				// the receiver again, so it is dropped first.
				handler.removeCallbacks(autoDismiss);
				Time dtNow = new Time();
				dtNow.setToNow();
				int hours = dtNow.hour; // 0-23
				int min = dtNow.minute;
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putBoolean("IsServiceEnabled", false);
				// Stores the moment of disabling as hour and minute; e.g. 14:05 stores 14 and 5.
				editor.putInt("HourTimeDisable", hours);
				editor.putInt("MinTimeDisable", min);
				editor.putBoolean("IsVolumeRunning", true);

				PackageManager pm = cont.getPackageManager();
				ComponentName componentName = new ComponentName(cont, VolumeChange_Receiver.class);
				// DONT_KILL_APP keeps the app's process running while the receiver's enabled state
				// changes.
				pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
				editor.commit();

				// Set the Main Form's Pointer
				if (Fragment_VolumeService.ToggleServiceButton != null) {
					// The service toggle is unchecked only when its button exists and
					// "AppIsRunning" is true.
					if (prefrences.getBoolean("AppIsRunning", false))
						Fragment_VolumeService.ToggleServiceButton.setChecked(false);
				}
				Toast.makeText(cont, "2D Volume Popup Disabled", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});

		// Handling the Spinner Touch Listener
		RingerMode.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				handler.removeCallbacks(autoDismiss);
				return false;
			}
		});
		ProfileMode.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				handler.removeCallbacks(autoDismiss);
				return false;
			}
		});

		// Fills the bars from the current stream levels and attaches the spinner listeners; the
		// touch listeners that cancel auto-dismiss are attached afterwards.
		ChangeVolume();
		SetProfileMode();
		SetRingerMode();

		media.setOnTouchListener(DialogWidgetListener);
		ring.setOnTouchListener(DialogWidgetListener);
		alarm.setOnTouchListener(DialogWidgetListener);
		notification.setOnTouchListener(DialogWidgetListener);
		system.setOnTouchListener(DialogWidgetListener);
		voice.setOnTouchListener(DialogWidgetListener);
	}

	private void SetProfileMode() {
		ProfileMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				handler.removeCallbacks(autoDismiss);
				// Matched by substring in the order General, Loud, Silent, so an entry containing
				// more than one of these words takes the first matching branch.
				ProfileModeSelect = ProfileMode.getItemAtPosition(pos).toString();
				SharedPreferences.Editor editor = prefrences.edit();
				// Skip the handling when the selection was set from code
				if (!prefrences.getBoolean("Don'tHandleSpinner", false)) {
					if (ProfileModeSelect.contains("General")) {
						volumeProfilesClass.SetProfile(1);
						Assign_Profile(); // Set to chosen Profile
						editor.putInt("CurrentProfile", 1);
						// If Check box is not null, it shows the profile's vibrate
						// setting; if checkbox == null, skip this statement
						if (Fragment_AudioManager.ckbx_Vibrate != null)
							Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
						
						// Only a matched profile restarts the auto-dismiss timer; an entry
						// matching none leaves it cancelled.
						handler.postDelayed(autoDismiss, 3200);
						Toast.makeText(cont, "Profile set to GENERAL Mode", Toast.LENGTH_SHORT).show();
					} else if (ProfileModeSelect.contains("Loud")) {
						volumeProfilesClass.SetProfile(2);
						Assign_Profile(); // Set to chosen Profile
						editor.putInt("CurrentProfile", 2);
						// If Check box is not null, it shows the profile's vibrate
						// setting; if checkbox == null, skip this statement
						if (Fragment_AudioManager.ckbx_Vibrate != null)
							Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));
						
						handler.postDelayed(autoDismiss, 3200);
						Toast.makeText(cont, "Profile set to Loud Mode", Toast.LENGTH_SHORT).show();
					} else if (ProfileModeSelect.contains("Silent")) {
						volumeProfilesClass.SetProfile(3);
						Assign_Profile(); // Set to chosen Profile
						editor.putInt("CurrentProfile", 3);
						// If Check box is not null, it shows the profile's vibrate
						// setting; if checkbox == null skip this statement
						if (Fragment_AudioManager.ckbx_Vibrate != null)
							Fragment_AudioManager.ckbx_Vibrate.setChecked(prefrences.getBoolean("Vibrate", false));

						handler.postDelayed(autoDismiss, 3200);
						Toast.makeText(cont, "Profile set to SILENT Mode", Toast.LENGTH_SHORT).show();
					}
					// Re-reads the stream levels so the bars show the newly applied profile.
					ChangeVolume();
				}
				// Don't Forget to set "Don'tHandleSpinner" bollean to true
				// Before When Change the Spinner and make it back to false
				// after it
				editor.putBoolean("Don'tHandleSpinner", false);
				editor.commit();

			}// EndOf OnClick for Spinner Item
			// onSelect

			public void onNothingSelected(AdapterView<?> parent) {
				handler.removeCallbacks(autoDismiss);
				handler.postDelayed(autoDismiss, 3200);
				Log.d("Salamamamama", "I Clicked!!!");
				// We Delay the Auto dismiss if nothing is selected
			}
		});

	}

	private void SetRingerMode() {
		RingerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				handler.removeCallbacks(autoDismiss);
				SilentModeSelect = RingerMode.getItemAtPosition(pos).toString();
				// Matched by substring: "Off" gives normal, "Mute" silent, "Vibrate" vibrate; any
				// other entry changes nothing and leaves the timer cancelled.
				if (SilentModeSelect.contains("Off")) {
					mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					handler.postDelayed(autoDismiss, 3200);
				} else if (SilentModeSelect.contains("Mute")) {
					mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					handler.postDelayed(autoDismiss, 3200);
				} else if (SilentModeSelect.contains("Vibrate")) {
					mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					handler.postDelayed(autoDismiss, 3200);
				}
			}// EndOf OnClick for Spinner Item

			public void onNothingSelected(AdapterView<?> parent) {
				handler.removeCallbacks(autoDismiss);
				handler.postDelayed(autoDismiss, 3200);// We Delay the Auto dismiss
													// if nothing is selected
			}
		});
	}

	private void SetVibrateMode() {
		VibrateMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				handler.removeCallbacks(autoDismiss);
				VibrateModeSelect = VibrateMode.getItemAtPosition(pos).toString();
				// Cases 2 and 3 both use the normal ringer mode and differ only in the ringer
				// vibrate setting.
				switch (pos) {
				case 0:
					mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					handler.postDelayed(autoDismiss, 3200);
					break;
				case 1:
					mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					handler.postDelayed(autoDismiss, 3200);
					break;
				case 2:
					mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
							AudioManager.VIBRATE_SETTING_OFF);
					handler.postDelayed(autoDismiss, 3200);
					break;

				case 3:
					mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
							AudioManager.VIBRATE_SETTING_ON);
					handler.postDelayed(autoDismiss, 3200);
					break;
				}
			}// End of Vibrate Mode Spinner's onItemSelect

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void AndroidApiChecker() {
		// Only popup mode 2 with theme 1 or 3 selects a layout here; other stored values set no
		// content view. An unset mode or theme reads as mode 2 and theme 1, the ones the app
		// stores.
		this.currentapiVersion = android.os.Build.VERSION.SDK_INT; // Get
																	// Current
																	// API

		// /////////// Android Normal Popup :
		switch (prefrences.getInt("Popup_Mode_Setting", 2)) {
		case 2: {
			switch (prefrences.getInt("PopUp_Themes", 1)) {
			case 1: {
				setContentView(R.layout.popup_normal_default);
				break;
			}
			case 3: {
				setContentView(R.layout.popup_normal_dark);
				break;
			}
			}
		}
			break;

		} // End Of Android Normal Popup
	}

	private void UpdateVibrateSpinner() {
		switch (mgr.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			VibrateMode.setSelection(0);
			break;

		case AudioManager.RINGER_MODE_VIBRATE:
			VibrateMode.setSelection(1);
		case AudioManager.RINGER_MODE_NORMAL:
			if (mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
				VibrateMode.setSelection(2);
			}

			else if (mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON) {
				VibrateMode.setSelection(3);
			}
			break;

		}// End of Swtich
	}

	private void UpdateRingerSpinner() {
		// Positions must line up with the ringer spinner entries that SetRingerMode matches by
		// text.
		switch (mgr.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			RingerMode.setSelection(1);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			RingerMode.setSelection(0);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			RingerMode.setSelection(2);
			break;
		}// End of Swtich Ringer Mode
	}

	private void ChangeVolume() {

		// Also resyncs the ringer spinner, since volume keys can change the ringer mode.
		initBar(alarm, AudioManager.STREAM_ALARM);
		UpdateRingerSpinner();
		initBar(media, AudioManager.STREAM_MUSIC);
		initBar(ring, AudioManager.STREAM_RING);
		initBar(notification, AudioManager.STREAM_NOTIFICATION);
		initBar(system, AudioManager.STREAM_SYSTEM);
		initBar(voice, AudioManager.STREAM_VOICE_CALL);

	}

	private void initBar(SeekBar bar, final int stream) {
		// Max is set first so the progress is checked against this stream's own range; e.g. a
		// stream with max 7 at level 5 shows 5 of 7.
		bar.setMax(mgr.getStreamMaxVolume(stream));
		bar.setProgress(mgr.getStreamVolume(stream));

		// setOnSeekBarChangeListener replaces the previous listener, so calling initBar again on
		// every refresh does not stack listeners.
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Also called for progress set from code (fromUser false), which writes the same
				// level back and can play the feedback sound.
				mgr.setStreamVolume(stream, progress, AudioManager.FLAG_PLAY_SOUND);
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	// Set the Stream key controls
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		super.onKeyUp(keyCode, event);
		// Every key release restarts the 3200 ms auto-dismiss countdown.
		handler.removeCallbacks(autoDismiss); // Remove Old Delays
		handler.postDelayed(autoDismiss, 3200); // Post The New Runnable After The
												// New Delay
		// Refresh the bars when the volume keys are used
		if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
			ChangeVolume();
			Log.d("Dialog Volume", "Volume Down");

		} else if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP) {
			ChangeVolume();
			Log.d("Dialog Volume", "Volume Up");
		}
		return onKeyDown(keyCode, event);
	}

	// Cancel the pending auto dismiss
	public void onUserInteraction() {
		handler.removeCallbacks(autoDismiss);
	}

	// Touch listener for the popup widgets
	View.OnTouchListener DialogWidgetListener = new View.OnTouchListener() {
		// Returning false lets the seek bar still receive the touch; the auto-dismiss stays
		// cancelled until a key release or spinner selection posts it again.
		public boolean onTouch(View view, MotionEvent event) {
			// Here In each Touch and Hold Action we cancel the auto dismiss
			// To Prevent Auto Close
			onUserInteraction();
			return false;
		}
	};

	// Re-enables the volume change receiver and dismisses the dialog
	final Runnable autoDismiss = new Runnable() {
		@Override
		public void run() {
			// Enables VolumeChange_Receiver before dismissing, whatever state it was left in.
			PackageManager pm = cont.getPackageManager();

			ComponentName componentName = new ComponentName(cont, VolumeChange_Receiver.class);
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
			dismiss();

		}
	};

	public void Assign_Profile() {
		// Reads the default preferences, the same store the field uses; a missing stream key gives
		// level 0.
		SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		Log.d("Dialog Volume", String.valueOf(prefrences.getInt(Settings_Parameter[0], 0)));
		// Here We make the Changes and assign all the values of Audio Manager
		// to Chosen Profile that User has Saved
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

		// Ringer and notification vibrate both follow the single "Vibrate" preference; the
		// checkbox is mirrored only when it exists.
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
