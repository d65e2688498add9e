/*
 * Tests of the settings screen and the menu screens. openSettings launches the main screen, clicks
 * its settings item and builds Menu_Setting from the intent that click started, so every test
 * begins from the first-run defaults. The tests check what each control stores in the default
 * preferences and that a rebuilt screen shows it again, that paid choices show the upgrade dialog
 * and fall back, how the location dialog saves, the restore buttons, the volume and back keys, the
 * store links, and the relaunch when the app is left.
 */
package com.WelraTix.DDVolume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(app);

	Menu_Setting openSettings()
	{
		MainActivity main = MainActivityTest.launch();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Menu_Setting setting = Robolectric.buildActivity(Menu_Setting.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Idling lets the selections posted to the spinners settle before a test reads or changes
		// them.
		ShadowLooper.idleMainLooper();
		return setting;
	}

	static void assertOpensStore(String address, Intent intent)
	{
		// A store link is a VIEW intent whose data is exactly the given address.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getData().toString());
	}

	@Test
	public void settingsStoreWhatIsChosenAndShowItAgain()
	{
		Menu_Setting setting = openSettings();
		// The start state mirrors the defaults: mode 2 checks Normal, rising setting 1 checks
		// rise_with_ring, and location 0.19 puts the bar at 39.
		assertTrue(setting.RB_PopUp_Normal.isChecked());
		assertEquals(R.id.rb_rise_with_ring, setting.RG_Rising_Setting.getCheckedRadioButtonId());
		assertEquals(1, setting.Spn_AnimationStyle.getSelectedItemPosition());
		assertEquals(39, setting.SkBr_Normal_Location.getProgress());

		// Each rising choice stores its own number at once: every stream stores 3 and ring with
		// media stores 2.
		setting.findViewById(R.id.rb_rise_with_every).performClick();
		assertEquals(3, prefrences.getInt("Popup_Rising_Setting", 0));
		setting.RB_Rising_Ring_Media.performClick();
		assertEquals(2, prefrences.getInt("Popup_Rising_Setting", 0));
		setting.Spn_AnimationStyle.setSelection(0);
		ShadowLooper.idleMainLooper();
		// The stored style is one more than the spinner position: position 0 stores 1 and position
		// 2 stores 3.
		assertEquals(1, prefrences.getInt("AnimationStyle", 0));
		setting.Spn_AnimationStyle.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefrences.getInt("AnimationStyle", 0));
		setting.ckbx_EnableAnimation.performClick();
		// Unchecking animation stores false and disables the style spinner.
		assertFalse(prefrences.getBoolean("AnimationEnabled", true));
		assertFalse(setting.Spn_AnimationStyle.isEnabled());
		setting.Spn_Application_Theme.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, prefrences.getInt("Application_Themes", 0));

		// Location bars: progress 0 to 60 stands for -0.2 to 0.4.
		setting.SkBr_Normal_Location.setProgress(0);
		// The stored value is progress/100 - 0.2, so 0 gives -0.2, 55 gives 0.35 and 35 gives
		// 0.15.
		assertEquals(-0.2f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);
		setting.SkBr_Normal_Location.setProgress(55);
		assertEquals(0.35f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);
		setting.SkBr_Lite_Location.setProgress(35);
		assertEquals(0.15f, prefrences.getFloat("PopUp_Lite_Location_Setting", 0), 1e-6);

		// A new Menu_Setting built from the stored values must show every choice made above.
		Menu_Setting again = Robolectric.buildActivity(Menu_Setting.class).setup().get();
		assertEquals(R.id.rb_rise_with_media_and_ring, again.RG_Rising_Setting.getCheckedRadioButtonId());
		assertEquals(2, again.Spn_AnimationStyle.getSelectedItemPosition());
		assertFalse(again.ckbx_EnableAnimation.isChecked());
		assertEquals(1, again.Spn_Application_Theme.getSelectedItemPosition());
		assertEquals(55, again.SkBr_Normal_Location.getProgress());
	}

	@Test
	public void paidChoicesShowTheUpgradeDialog()
	{
		Menu_Setting setting = openSettings();
		// Lite and Advanced show the upgrade dialog and leave Normal checked with mode 2 stored.
		setting.RB_PopUp_Lite.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Menu_UpgradeDialog);
		assertTrue(setting.RB_PopUp_Normal.isChecked());
		setting.RB_PopUp_Advanced.performClick();
		assertTrue(setting.RB_PopUp_Normal.isChecked());
		assertEquals(2, prefrences.getInt("Popup_Mode_Setting", 0));

		// Style position 3 shows the upgrade dialog; after it is dismissed, the spinner goes back
		// to position 1 and the stored style stays 2.
		setting.Spn_AnimationStyle.setSelection(3);
		ShadowLooper.idleMainLooper();
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(upgrade instanceof Menu_UpgradeDialog);
		upgrade.dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals(2, prefrences.getInt("AnimationStyle", 0));
		assertEquals(1, setting.Spn_AnimationStyle.getSelectedItemPosition());

		// The same fallback holds for the popup theme, back to position 0 with 1 stored.
		setting.Spn_PopUp_Theme.setSelection(1);
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals(0, setting.Spn_PopUp_Theme.getSelectedItemPosition());
		assertEquals(1, prefrences.getInt("PopUp_Themes", 0));

		setting.Spn_Application_Theme.setSelection(2);
		ShadowLooper.idleMainLooper();
		Menu_UpgradeDialog paid = (Menu_UpgradeDialog) ShadowDialog.getLatestDialog();
		// The Upgrade button opens the store page, and the theme spinner still returns to its free
		// choice.
		paid.Btn_Upgrade.performClick();
		assertOpensStore("market://details?id=com.WelraTix.DDVolumePlus", shadowOf(setting).getNextStartedActivity());
		ShadowLooper.idleMainLooper();
		assertEquals(0, setting.Spn_Application_Theme.getSelectedItemPosition());
		assertEquals(1, prefrences.getInt("Application_Themes", 0));
	}

	@Test
	public void longPressOnNormalEditsTheLocation()
	{
		Menu_Setting setting = openSettings();
		// A long press on Normal opens the location dialog filled with the stored 0.19; Cancel
		// saves nothing.
		setting.RB_PopUp_Normal.performLongClick();
		SettingDialog_Popup_Location location = (SettingDialog_Popup_Location) ShadowDialog.getLatestDialog();
		assertEquals("0.19", location.ED_SetPopUp_Location.getText().toString());
		location.ED_SetPopUp_Location.setText("0.3");
		location.Btn_Cancel.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0.19f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);

		// A cleared field saves nothing.
		setting.RB_PopUp_Normal.performLongClick();
		location = (SettingDialog_Popup_Location) ShadowDialog.getLatestDialog();
		location.ED_SetPopUp_Location.setText("");
		// OK with an empty field closes the dialog and keeps 0.19.
		location.Btn_OK.performClick();
		assertFalse(location.isShowing());
		assertEquals(0.19f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);

		setting.RB_PopUp_Normal.performLongClick();
		location = (SettingDialog_Popup_Location) ShadowDialog.getLatestDialog();
		location.ED_SetPopUp_Location.setText("0.25");
		location.Btn_OK.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0.25f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);
		// Saving 0.25 also moves the bar, since (0.25 + 0.2) * 100 = 45.
		assertEquals(45, setting.SkBr_Normal_Location.getProgress());
	}

	@Test
	public void restoreButtonsBringBackTheDefaults()
	{
		Menu_Setting setting = openSettings();
		prefrences.edit().putInt("Popup_Rising_Setting", 3).putInt("General_Media_Value", 1).commit();
		// Restore Defaults puts the rising setting back to 1, updates the radio group and shows a
		// toast; Restore Profile Default puts General_Media_Value back to 10.
		setting.Btn_Restore_Defaults.performClick();
		assertEquals(1, prefrences.getInt("Popup_Rising_Setting", 0));
		assertEquals(R.id.rb_rise_with_ring, setting.RG_Rising_Setting.getCheckedRadioButtonId());
		assertEquals("2D Volume Setting restored to default", ShadowToast.getTextOfLatestToast());
		setting.Btn_Restore_Profile_Default.performClick();
		assertEquals(10, prefrences.getInt("General_Media_Value", 0));
	}

	@Test
	public void volumeKeyOpensThePopupAndBackReturns()
	{
		Menu_Setting setting = openSettings();
		prefrences.edit().putBoolean("FixSetting", true).commit();
		shadowOf(app).clearNextStartedActivities();
		// With FixSetting set, a volume key release starts TransparentActivityForSetting, and
		// building it shows a DialogVolume.
		setting.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		Intent popup = shadowOf(app).getNextStartedActivity();
		assertEquals(TransparentActivityForSetting.class.getName(), popup.getComponent().getClassName());
		Robolectric.buildActivity(TransparentActivityForSetting.class, popup).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVolume);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Back starts MainActivity and finishes the settings screen.
		setting.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void menuScreensOpenTheStore()
	{
		Menu_About about = Robolectric.buildActivity(Menu_About.class).setup().get();
		about.Btn_2DVolume.performClick();
		assertOpensStore("market://details?id=com.WelraTix.DDVolumePlus", shadowOf(about).getNextStartedActivity());
		about.Btn_ScaryFunFull.performClick();
		assertOpensStore("market://details?id=com.DDFun.ScaryFun", shadowOf(about).getNextStartedActivity());

		Menu_SendFeedback feedback = Robolectric.buildActivity(Menu_SendFeedback.class).setup().get();
		feedback.Btn_SendFeedback.performClick();
		// Feedback's store intent is read from the application rather than from the activity.
		assertOpensStore("market://details?id=com.WelraTix.DDVolume", shadowOf(app).getNextStartedActivity());

		Menu_Help help = Robolectric.buildActivity(Menu_Help.class).setup().get();
		ViewGroup content = (ViewGroup) help.findViewById(android.R.id.content);
		// The help text is the first child of the first child of the content view.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), text.getText().toString());

		MainActivity main = MainActivityTest.launch();
		shadowOf(main).clickMenuItem(R.id.action_rate_us);
		Menu_RatingDialog rate = (Menu_RatingDialog) ShadowDialog.getLatestDialog();
		// Cancel leaves IsRated false, OK opens the store and sets it, and a later launch then
		// leaves the counter as it was.
		rate.Btn_Cancel.performClick();
		assertFalse(prefrences.getBoolean("IsRated", true));
		shadowOf(main).clickMenuItem(R.id.action_rate_us);
		rate = (Menu_RatingDialog) ShadowDialog.getLatestDialog();
		rate.Btn_OK.performClick();
		assertOpensStore("market://details?id=com.WelraTix.DDVolume", shadowOf(main).getNextStartedActivity());
		assertTrue(prefrences.getBoolean("IsRated", false));
		int count = prefrences.getInt("CounterForRateUs", 0);
		MainActivityTest.launch();
		assertEquals(count, prefrences.getInt("CounterForRateUs", 0));
	}

	@Test
	public void leavingTheAppRelaunchesMainWhichFinishes()
	{
		ActivityController<Menu_Help> help = Robolectric.buildActivity(Menu_Help.class).setup();
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.example.launcher", "com.example.launcher.Home");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The task list's top activity belongs to another package, so pausing Help counts as
		// leaving the app.
		shadowOf(am).setTasks(Collections.singletonList(other));
		shadowOf(app).clearNextStartedActivities();
		// Pausing sets IsHomePressed, finishes Help and starts MainActivity.
		help.pause();
		assertTrue(prefrences.getBoolean("IsHomePressed", false));
		assertTrue(help.get().isFinishing());
		Intent relaunch = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

		// Created from that intent, MainActivity finishes at once and clears IsHomePressed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, relaunch).create().get();
		assertTrue(main.isFinishing());
		assertFalse(prefrences.getBoolean("IsHomePressed", true));
	}
}
