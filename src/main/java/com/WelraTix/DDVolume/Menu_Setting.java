/*
 * Settings screen that reads and writes the app's default shared preferences, keeping its radio
 * groups, seek bars, check box and spinners in step with preference keys. onCreate binds the views
 * and calls initialize to load stored values into them before any listener is attached. It then
 * attaches listeners that commit every change at once. The Lite and Advanced modes and some
 * spinner entries only open Menu_UpgradeDialog and put the widget back. Leaving by Back, or by
 * another app's activity coming to the front, starts MainActivity and finishes this screen.
 */
package com.WelraTix.DDVolume;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class Menu_Setting extends Activity {

	/**
	 * Stored Popup_Mode_Setting codes 1, 2 and 3 stand for Lite, Normal and Advanced, as the
	 * switches below show.
	 */
	RadioGroup RG_PopUp_Mode;
	RadioButton RB_PopUp_Lite, RB_PopUp_Normal, RB_PopUp_Advanced;

	RadioButton RB_Rising_Ring, RB_Rising_Ring_Media;

	RadioGroup RG_Rising_Setting;

	Button Btn_Restore_Defaults;
	Button Btn_Restore_Profile_Default;
	/**
	 * Spinner positions are zero-based while the stored AnimationStyle, PopUp_Themes and
	 * Application_Themes codes start at 1.
	 */
	Spinner Spn_AnimationStyle, Spn_PopUp_Theme, Spn_Application_Theme;

	/**
	 * With a max of 60, each bar maps progress 0..60 to a stored location offset of -0.20..0.40.
	 */
	SeekBar SkBr_Lite_Location, SkBr_Normal_Location, SkBr_Advanced_Location;

	SharedPreferences prefrences;

	CheckBox ckbx_EnableAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Setting");
		setContentView(R.layout.menu_setting);

		prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		RG_PopUp_Mode = (RadioGroup) findViewById(R.id.rg_popup_mode);
		RB_PopUp_Lite = (RadioButton) findViewById(R.id.rb_popup_lite);
		RB_PopUp_Normal = (RadioButton) findViewById(R.id.rb_popup_normal);
		RB_PopUp_Advanced = (RadioButton) findViewById(R.id.rb_popup_advanced);

		RG_Rising_Setting = (RadioGroup) findViewById(R.id.rg_popup_rising);
		RB_Rising_Ring = (RadioButton) findViewById(R.id.rb_rise_with_ring);
		RB_Rising_Ring_Media = (RadioButton) findViewById(R.id.rb_rise_with_media_and_ring);

		Btn_Restore_Defaults = (Button) findViewById(R.id.btn_restore_default_setting);
		Btn_Restore_Profile_Default = (Button) findViewById(R.id.btn_restore_default_profiles);
		Spn_AnimationStyle = (Spinner) findViewById(R.id.spn_animation_style);
		Spn_PopUp_Theme = (Spinner) findViewById(R.id.spn_popup_theme);
		Spn_Application_Theme = (Spinner) findViewById(R.id.spn_app_theme);

		SkBr_Lite_Location = (SeekBar) findViewById(R.id.skbr_lite_location);
		SkBr_Normal_Location = (SeekBar) findViewById(R.id.skbr_normal_location);
		SkBr_Advanced_Location = (SeekBar) findViewById(R.id.skbr_advanced_location);

		ckbx_EnableAnimation = (CheckBox) findViewById(R.id.ckbx_enable_animation);

		RB_PopUp_Lite
				.setText(Html
						.fromHtml("<font color=#ffffff>   Lite Mode</font>"
								+ "<br/><small><font color=#b0b0b0> Location:"
								+ "</font></small>"));

		RB_PopUp_Normal
				.setText(Html
						.fromHtml("<font color=#ffffff>   Normal Mode</font>"
								+ "<br/><small><font color=#b0b0b0> Location:"
								+ "</font></small>"));

		RB_PopUp_Advanced
				.setText(Html
						.fromHtml("<font color=#ffffff>   Advanced Mode</font>"
								+ "<br/><small><font color=#b0b0b0> Location:"
								+ "</font></small>"));

		// initialize runs before the listeners below are attached, so loading stored values here
		// writes nothing back; a later call after Restore Defaults does fire them, and they commit
		// the values just loaded.
		initialize();

		// Enables only the bar of the stored mode; with no stored mode (0) the enabled states from
		// the layout are left unchanged.
		switch (prefrences.getInt("Popup_Mode_Setting", 0)) {
		case 1:
			SkBr_Lite_Location.setEnabled(true);
			SkBr_Normal_Location.setEnabled(false);
			SkBr_Advanced_Location.setEnabled(false);
			break;
		case 2:
			SkBr_Lite_Location.setEnabled(false);
			SkBr_Normal_Location.setEnabled(true);
			SkBr_Advanced_Location.setEnabled(false);
			break;
		case 3:
			SkBr_Lite_Location.setEnabled(false);
			SkBr_Normal_Location.setEnabled(false);
			SkBr_Advanced_Location.setEnabled(true);
			break;
		}

		SkBr_Lite_Location
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar sekBar) {
					};

					public void onStartTrackingTouch(SeekBar sekbar) {
					};

					public void onProgressChanged(SeekBar sekBar,
							int progress, boolean fromUser) {
						// Worked example: progress 35 gives 0.35 - 0.2 = 0.15, progress 0 gives
						// -0.20 and progress 60 gives 0.40. Formatting with Locale.US rounds to
						// two decimals with a dot separator, which Float.parseFloat needs in order
						// to read the text back.
						float f_progress = progress / 100f - 0.2f;
						f_progress = Float.parseFloat(String.format(Locale.US,
								"%.02f", f_progress));
						Editor editor = prefrences.edit();
						editor.putFloat("PopUp_Lite_Location_Setting",
								f_progress);
						// commit writes synchronously on each progress step, including
						// programmatic setProgress calls, since fromUser is not checked.
						editor.commit();
					}

				});
		SkBr_Normal_Location
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar sekBar) {
					};

					public void onStartTrackingTouch(SeekBar sekbar) {
					};

					public void onProgressChanged(SeekBar sekBar,
							int progress, boolean fromUser) {
						// Same mapping as the Lite bar, stored under the Normal key.
						float f_progress = progress / 100f - 0.2f;
						f_progress = Float.parseFloat(String.format(Locale.US,
								"%.02f", f_progress));
						Editor editor = prefrences.edit();
						editor.putFloat("PopUp_Normal_Location_Setting",
								f_progress);
						editor.commit();
					}
				});
		SkBr_Advanced_Location
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar sekBar) {
					};

					public void onStartTrackingTouch(SeekBar sekbar) {
					};

					public void onProgressChanged(SeekBar sekBar,
							int progress, boolean fromUser) {
						// Same mapping again, stored under the Advanced key.
						float f_progress = progress / 100f - 0.2f;
						f_progress = Float.parseFloat(String.format(Locale.US,
								"%.02f", f_progress));
						Editor editor = prefrences.edit();
						editor.putFloat("PopUp_Advanced_Location_Setting",
								f_progress);
						editor.commit();
					}

				});

		Btn_Restore_Defaults.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				DDVolumePlus.SetDefaultSetting(getApplicationContext());
				Toast.makeText(getApplicationContext(),
						"2D Volume Setting restored to default",
						Toast.LENGTH_LONG).show();
				// Reloads the widgets from preferences so they show whatever the reset stored.
				initialize();
			}
		});

		Btn_Restore_Profile_Default.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				DDVolumePlus
						.SetDefault_Profile_Parameter(getApplicationContext());
				// Unlike the button above, initialize is not called after this reset.
				Toast.makeText(getApplicationContext(),
						"2D Volume Profiles restored to default",
						Toast.LENGTH_SHORT).show();
			}
		});

		RG_Rising_Setting
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Editor editor = prefrences.edit();

						// Codes 1, 2 and 3 follow the three buttons; an unmatched id commits an
						// empty edit.
						switch (checkedId) {
						case R.id.rb_rise_with_ring:
							editor.putInt("Popup_Rising_Setting", 1);
							break;
						case R.id.rb_rise_with_media_and_ring:
							editor.putInt("Popup_Rising_Setting", 2);
							break;
						case R.id.rb_rise_with_every:
							editor.putInt("Popup_Rising_Setting", 3);
							break;
						}
						editor.commit();

					}
				});

		RG_PopUp_Mode
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Editor editor = prefrences.edit();

						// Lite or Advanced shows the upgrade dialog and checks Normal instead.
						// That nested check re-enters this listener with rb_popup_normal, which
						// stores mode 2 and enables only the Normal bar, so the outer commit has
						// nothing left to write.
						switch (checkedId) {
						case R.id.rb_popup_lite:
							Dialog dialog = new Menu_UpgradeDialog(
									Menu_Setting.this);
							dialog.show();
							RG_PopUp_Mode.check(R.id.rb_popup_normal);
							break;
						case R.id.rb_popup_normal:
							editor.putInt("Popup_Mode_Setting", 2);
							SkBr_Lite_Location.setEnabled(false);
							SkBr_Normal_Location.setEnabled(true);
							SkBr_Advanced_Location.setEnabled(false);
							break;
						case R.id.rb_popup_advanced:
							RG_PopUp_Mode.check(R.id.rb_popup_normal);
							dialog = new Menu_UpgradeDialog(Menu_Setting.this);
							dialog.show();
							break;
						}
						editor.commit();
					}
				});

		RB_PopUp_Normal
				.setOnLongClickListener(new RadioButton.OnLongClickListener() {

					public boolean onLongClick(View arg0) {
						Editor editor = prefrences.edit();
						// Index 2 matches the Normal code used in Popup_Mode_Setting.
						editor.putInt("LongClicked_PopUp_Index", 2);
						editor.commit();

						Dialog settingDialog = new SettingDialog_Popup_Location(
								Menu_Setting.this);
						settingDialog.show();
						settingDialog
								.setOnDismissListener(new Dialog.OnDismissListener() {

									// When the location dialog closes, all three bars are reloaded
									// with the inverse mapping progress = stored * 100 + 20, so
									// 0.40 gives back 60. setProgress fires the change listeners,
									// which store the value again.
									public void onDismiss(
											DialogInterface dialogInterface) {

										SkBr_Lite_Location.setMax(60);
										SkBr_Lite_Location
												.setProgress((int) (prefrences
														.getFloat(
																"PopUp_Lite_Location_Setting",
																0) * 100) + 20);
										SkBr_Normal_Location.setMax(60);
										SkBr_Normal_Location
												.setProgress((int) (prefrences
														.getFloat(
																"PopUp_Normal_Location_Setting",
																0) * 100) + 20);
										SkBr_Advanced_Location.setMax(60);
										SkBr_Advanced_Location
												.setProgress((int) (prefrences
														.getFloat(
																"PopUp_Advanced_Location_Setting",
																0) * 100) + 20);
									}
								});

						// Returning false leaves the long press unconsumed.
						return false;
					}
				});

		ckbx_EnableAnimation
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton button,
							boolean flag) {

						Editor editor = prefrences.edit();
						// The style spinner is enabled only while animation is on.
						if (flag) {
							editor.putBoolean("AnimationEnabled", true);
							Spn_AnimationStyle.setEnabled(true);
						} else {
							editor.putBoolean("AnimationEnabled", false);
							Spn_AnimationStyle.setEnabled(false);
						}
						editor.commit();
					}
				});

		Spn_AnimationStyle
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> adap, View view,
							int position, long id) {

						Editor editor = prefrences.edit();
						// Positions 0..2 store styles 1..3. Position 3 puts nothing in the editor;
						// it shows the upgrade dialog and, on dismiss, reselects the stored style
						// at position stored code minus one.
						switch (position) {
						case 0:
							editor.putInt("AnimationStyle", 1);
							break;
						case 1:
							editor.putInt("AnimationStyle", 2);
							break;
						case 2:
							editor.putInt("AnimationStyle", 3);
							break;
						case 3:
							Dialog dialog = new Menu_UpgradeDialog(
									Menu_Setting.this);
							dialog.show();
							dialog.setOnDismissListener(new Dialog.OnDismissListener() {
								
								public void onDismiss(DialogInterface dialogInterface) {
									Spn_AnimationStyle.setSelection(prefrences.getInt("AnimationStyle", 0) - 1);
								}
							});
							break;
						}
						editor.commit();
					}

					public void onNothingSelected(AdapterView<?> adap) {

					}
				});
		Spn_PopUp_Theme
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> adap, View view,
							int position, long id) {

						Editor editor = prefrences.edit();
						// Position 0 stores theme 1; position 1 opens the upgrade dialog and
						// returns the spinner to position 0 when it closes.
						switch (position) {
						case 0:
							editor.putInt("PopUp_Themes", 1);
							break;
						case 1:
							Dialog dialog = new Menu_UpgradeDialog(
									Menu_Setting.this);
							dialog.show();
							dialog.setOnDismissListener(new Dialog.OnDismissListener() {
								
								public void onDismiss(DialogInterface dialogInterface) {
									Spn_PopUp_Theme.setSelection(0);
								}
							});
							break;
						}
						editor.commit();
					}

					public void onNothingSelected(AdapterView<?> adap) {

					}
				});
		Spn_Application_Theme
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> adap, View view,
							int position, long id) {

						Editor editor = prefrences.edit();
						// Positions 0 and 1 store themes 1 and 2; position 2 opens the upgrade
						// dialog and resets to position 0 on dismiss.
						switch (position) {
						case 0:
							editor.putInt("Application_Themes", 1);
							break;
						case 1:
							editor.putInt("Application_Themes", 2);
							break;
						case 2:
							Dialog dialog = new Menu_UpgradeDialog(
									Menu_Setting.this);
							dialog.show();
							dialog.setOnDismissListener(new Dialog.OnDismissListener() {
								
								public void onDismiss(DialogInterface dialogInterface) {
									Spn_Application_Theme.setSelection(0);
								}
							});
							break;
						}
						editor.commit();
					}

					public void onNothingSelected(AdapterView<?> adap) {

					}
				});

		// Cleared again in onDestroy.
		Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", true);
		editor.commit();
	}

	/**
	 * Loads stored preferences into the widgets; a missing key, read as 0, leaves the matching
	 * radio group or spinner at its layout default, while a missing AnimationEnabled unchecks the
	 * box and disables the style spinner. Only the Normal bar gets its range and position here;
	 * the Lite and Advanced bars get theirs when the location dialog is dismissed.
	 */
	private void initialize() {

		SkBr_Normal_Location.setMax(60);
		// With no stored value the float reads as 0, giving progress 20.
		SkBr_Normal_Location.setProgress((int) (prefrences.getFloat(
				"PopUp_Normal_Location_Setting", 0) * 100) + 20);

		// Without SIM support the two rising options are relabelled to refer to the notification
		// volume.
		if (prefrences.getBoolean("IsDeviceSupportSIM", false) == false) {
			RB_Rising_Ring
					.setText("  Show only with Notification volume");
			RB_Rising_Ring_Media
					.setText("  Show  with Notification and Media volume");
		}

		switch (prefrences.getInt("Popup_Rising_Setting", 0)) {
		case 1:
			RG_Rising_Setting.check(R.id.rb_rise_with_ring);
			break;
		case 2:
			RG_Rising_Setting.check(R.id.rb_rise_with_media_and_ring);
			break;
		case 3:
			RG_Rising_Setting.check(R.id.rb_rise_with_every);
			break;
		}

		// Only mode 2 is shown; codes 1 and 3 leave the group as the layout sets it.
		switch (prefrences.getInt("Popup_Mode_Setting", 0)) {
		case 2:
			RG_PopUp_Mode.check(R.id.rb_popup_normal);
			break;
		}

		if (prefrences.getBoolean("AnimationEnabled", false) == true) {
			ckbx_EnableAnimation.setChecked(true);
			Spn_AnimationStyle.setEnabled(true);
		} else {
			ckbx_EnableAnimation.setChecked(false);
			Spn_AnimationStyle.setEnabled(false);
		}

		switch (prefrences.getInt("AnimationStyle", 0)) {
		case 1:
			Spn_AnimationStyle.setSelection(0);
			break;
		case 2:
			Spn_AnimationStyle.setSelection(1);
			break;
		case 3:
			Spn_AnimationStyle.setSelection(2);
			break;
		}

		switch (prefrences.getInt("PopUp_Themes", 0)) {
		case 1:
			Spn_PopUp_Theme.setSelection(0);
			break;
		}

		switch (prefrences.getInt("Application_Themes", 0)) {
		case 1:
			Spn_Application_Theme.setSelection(0);
			break;
		case 2:
			Spn_Application_Theme.setSelection(1);
			break;
		}

	}

	protected void onResume() {
		super.onResume();
		DDVolumePlus.activityResumed();
	}

	/**
	 * Runs on every pause; if another package's activity is now on top, the pause counts as
	 * leaving the app. IsHomePressed is set, MainActivity is started with NEW_TASK, which a start
	 * from the application context needs, plus CLEAR_TOP, and this screen finishes.
	 */
	protected void onPause() {
		super.onPause();
		DDVolumePlus.activityPaused();

		if (isAppSentToBackground(getBaseContext())) {

			Log.d("Home BUttonnn???!! :))", "Haaa???");

			Editor editor = prefrences.edit();
			editor.putBoolean("IsHomePressed", true);
			editor.commit();

			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getApplicationContext().startActivity(intent);
			Menu_Setting.this.finish();
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears the AppIsRunning flag set in onCreate and also clears FixSetting.
		Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", false);
		editor.putBoolean("FixSetting", false);
		editor.commit();
	}

	/**
	 * Asks ActivityManager for the single most recent task and returns true only when its top
	 * activity belongs to a package other than the context's own; an empty task list gives false.
	 */
	public static boolean isAppSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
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

	/**
	 * FixSetting is read with a default of true, so a missing key counts as set, and then volume
	 * up or down opens TransparentActivityForSetting. Back sets IsBackPressed, returns to
	 * MainActivity and finishes. The value returned is whatever onKeyDown gives for the same key
	 * and event.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		super.onKeyUp(keyCode, event);

		if (prefrences.getBoolean("FixSetting", true) == true) {
			Intent intent = new Intent(getApplicationContext(),
					TransparentActivityForSetting.class);

			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
				Log.d("Setting", "Down");
			}

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
				Log.d("Setting", "UP");
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Editor editor = prefrences.edit();
			editor.putBoolean("IsBackPressed", true);
			editor.commit();

			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getApplicationContext().startActivity(intent);

			Menu_Setting.this.finish();
		}

		return onKeyDown(keyCode, event);
	}

}
