/*
 * Robolectric tests that drive the app's tabs, the profile editor and VolumeProfilesClass through
 * their static widgets, then check the AudioManager streams, ringer mode, vibrate settings, shared
 * preferences, system ringtone and toasts. Each test starts from a fresh launch via
 * MainActivityTest.launch, a directly built Edit_Profile, or a new VolumeProfilesClass. Tests that
 * need the profiles tab go through profilesTab, which selects the tab and runs pending main-thread
 * work before any button is clicked. The fields read the same application, default preferences and
 * AudioManager that the app code writes to, so assertions see the app's effects directly.
 */
package com.WelraTix.DDVolume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * VibrateShadow is installed because the vibrate assertions below need getVibrateSetting to return
 * what the app last set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VibrateShadow.class)
public class TabsTest
{
	/**
	 * Instance fields are built again for each test, after Robolectric has created the
	 * application.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(app);
	AudioManager mgr = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * Returns the resource id Robolectric recorded when the drawable was loaded, so icons can be
	 * compared against R.drawable ids.
	 */
	static int drawableId(Drawable drawable)
	{
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Compound drawables come in the order left, top, right, bottom, so index 2 is the right-hand
	 * check mark of a profile button.
	 */
	static int markOf(Button button)
	{
		return drawableId(button.getCompoundDrawables()[2]);
	}

	static MainActivity profilesTab()
	{
		MainActivity main = MainActivityTest.launch();
		// Item 2 is the third tab; the fragment tag "android:switcher:<pager>:2" used later refers
		// to the same position.
		main.getSupportActionBar().setSelectedNavigationItem(2);
		// Runs the work that switching tabs posts to the main thread, so the profile buttons exist
		// and are wired before they are clicked.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return main;
	}

	@Test
	public void volumeServiceCheckboxTogglesTheReceiver()
	{
		// Launching fills the fragments' static widgets that the clicks below use.
		MainActivityTest.launch();
		ComponentName receiver = new ComponentName(app, VolumeChange_Receiver.class);
		// The first click enables the service and the second disables it, so the test relies on
		// the service starting disabled.
		Fragment_VolumeService.ToggleServiceButton.performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(receiver));
		assertTrue(prefrences.getBoolean("IsServiceEnabled", false));
		assertFalse(prefrences.getBoolean("IsVolumeRunning", true));
		assertEquals("2D Volume Popup Service Enabled!", ShadowToast.getTextOfLatestToast());

		Fragment_VolumeService.ToggleServiceButton.performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(receiver));
		assertFalse(prefrences.getBoolean("IsServiceEnabled", true));
		assertEquals("2D Volume Popup Service Disabled!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void audioManagerBarsSetTheStreams()
	{
		MainActivityTest.launch();
		// setProgress fires the bar's listener, which sets the alarm stream and raises
		// ProfileChoose; after one second of main-looper time the flag is expected to be cleared
		// again.
		Fragment_AudioManager.alarm.setProgress(3);
		assertEquals(3, mgr.getStreamVolume(AudioManager.STREAM_ALARM));
		assertTrue(prefrences.getBoolean("ProfileChoose", false));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(prefrences.getBoolean("ProfileChoose", true));

		// Unchecking first means the click always turns vibrate on, whatever state the launch
		// left.
		Fragment_AudioManager.ckbx_Vibrate.setChecked(false);
		Fragment_AudioManager.ckbx_Vibrate.performClick();
		assertEquals(AudioManager.VIBRATE_SETTING_ON, mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		assertEquals(AudioManager.VIBRATE_SETTING_ON, mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		Fragment_AudioManager.ckbx_Vibrate.performClick();
		assertEquals(AudioManager.VIBRATE_SETTING_OFF, mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));

		mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// IsVolumeChanged is called by hand to redraw the ringer icon from the ringer mode set
		// just above.
		Fragment_AudioManager.IsVolumeChanged();
		assertEquals(R.drawable.ic_audio_vol_mute, drawableId(Fragment_AudioManager.Img_Ringer.getDrawable()));
		mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		Fragment_AudioManager.IsVolumeChanged();
		assertEquals(R.drawable.ic_audio_ring_notif_vibrate, drawableId(Fragment_AudioManager.Img_Ringer.getDrawable()));
	}

	@Test
	public void profileButtonsApplyTheirProfile()
	{
		profilesTab();
		// Loud is expected to give ring 7, music 15, normal mode, vibrate on, and CurrentProfile
		// 2.
		Fragment_Profiles.btn_loud.performClick();
		assertEquals(7, mgr.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(15, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, mgr.getRingerMode());
		assertEquals(AudioManager.VIBRATE_SETTING_ON, mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		assertEquals(2, prefrences.getInt("CurrentProfile", 0));
		// The chosen button shows the "on" mark, and the others are reset to the "free" mark.
		assertEquals(R.drawable.btn_checkbox_on_dark, markOf(Fragment_Profiles.btn_loud));
		assertEquals(R.drawable.btn_checkbox_free_dark, markOf(Fragment_Profiles.btn_General));

		Fragment_Profiles.btn_Silent.performClick();
		assertEquals(0, mgr.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(7, mgr.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(AudioManager.RINGER_MODE_SILENT, mgr.getRingerMode());
		assertEquals(AudioManager.VIBRATE_SETTING_OFF, mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		// Applying Silent also has to uncheck the vibrate box on the audio tab.
		assertFalse(Fragment_AudioManager.ckbx_Vibrate.isChecked());
		assertEquals(R.drawable.btn_checkbox_on_dark, markOf(Fragment_Profiles.btn_Silent));
		assertEquals(R.drawable.btn_checkbox_free_dark, markOf(Fragment_Profiles.btn_loud));

		// commit writes synchronously, so the General button reads this ringtone and vibrate flag
		// when clicked. General is expected to report CurrentProfile 1.
		prefrences.edit().putString("General_Ringtone_Sound", "content://media/internal/audio/media/7")
				.putBoolean("General_Vibrate", false).commit();
		Fragment_Profiles.btn_General.performClick();
		assertEquals(6, mgr.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals("content://media/internal/audio/media/7",
				Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		assertEquals(AudioManager.VIBRATE_SETTING_OFF, mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		assertFalse(Fragment_AudioManager.ckbx_Vibrate.isChecked());
		assertEquals(1, prefrences.getInt("CurrentProfile", 0));
	}

	@Test
	public void editButtonEditsTheCurrentProfile()
	{
		MainActivity main = profilesTab();
		// The tag follows the pager adapter's "android:switcher:<viewId>:<position>" form, which
		// gives the profiles fragment instance shown.
		Fragment_Profiles profiles = (Fragment_Profiles) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2");
		Fragment_Profiles.btn_Silent.performClick();
		Fragment_Profiles.btn_EditProfile.performClick();
		// The edit button starts Edit_Profile for a result; the test builds that activity from the
		// same intent.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		Edit_Profile edit = Robolectric.buildActivity(Edit_Profile.class, started.intent).setup().get();
		assertEquals("   Edit \"Silent\" Profile:", edit.Tv_EditTitleName.getText().toString());
		// The sound buttons show the last path segment of the URI: ".../media/10" shows "10", and
		// ".../media/11" shows "11".
		assertEquals("10", edit.Btn_SetRingtone.getText().toString());
		assertEquals("11", edit.Btn_SetNotification.getText().toString());
		assertEquals(10, edit.media.getProgress());

		edit.ring.setProgress(4);
		edit.alarm.setProgress(2);
		edit.ckbx_Vibrate.setChecked(true);
		edit.Btn_SetRingtone.performClick();
		ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		// A picked ".../media/42" should relabel the button "42".
		Uri picked = Uri.parse("content://media/internal/audio/media/42");
		shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
		assertEquals("42", edit.Btn_SetRingtone.getText().toString());
		// Saving finishes the editor and writes only "Silent_" keys. The notification was not
		// picked, so it keeps the device default.
		edit.Btn_SaveProfile.performClick();
		assertTrue(edit.isFinishing());
		assertEquals(4, prefrences.getInt("Silent_Ringer_Value", 0));
		assertEquals(2, prefrences.getInt("Silent_Alarm_Value", 0));
		assertTrue(prefrences.getBoolean("Silent_Vibrate", false));
		assertEquals(picked.toString(), prefrences.getString("Silent_Ringtone_Sound", ""));
		assertEquals(TestDDVolumePlus.NOTIFICATION, prefrences.getString("Silent_Notification_Sound", ""));

		// Returning the result to the main activity reapplies the current profile, Silent, so the
		// streams and the fragment's indicators pick up ring 4, alarm 2 and vibrate on.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(4, mgr.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(2, mgr.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(4, profiles.PGB_Silent_Ringtone_Ind.getProgress());
		assertTrue(profiles.CKB_Silent_Vibrate_Ind.isChecked());

		// A second edit with vibrate off checks that the audio tab's checkbox follows the saved
		// value.
		Fragment_Profiles.btn_EditProfile.performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		edit = Robolectric.buildActivity(Edit_Profile.class, started.intent).setup().get();
		edit.ckbx_Vibrate.setChecked(false);
		edit.Btn_SaveProfile.performClick();
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertFalse(Fragment_AudioManager.ckbx_Vibrate.isChecked());
	}

	@Test
	public void cancelledPickerAndCancelLeaveTheProfile()
	{
		// Built without an intent, the editor loads the profile named by choosedProfileForEdit; 1
		// is General.
		prefrences.edit().putInt("choosedProfileForEdit", 1).commit();
		Edit_Profile edit = Robolectric.buildActivity(Edit_Profile.class).setup().get();
		edit.ring.setProgress(1);
		edit.Btn_SetNotification.performClick();
		ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
		// A cancelled picker must leave IsNotificationChanged false.
		shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertFalse(edit.IsNotificationChanged);
		// Cancel finishes without saving, so General's ringer stays 6 even though the bar was
		// moved to 1.
		edit.Btn_Cancel.performClick();
		assertTrue(edit.isFinishing());
		assertEquals(6, prefrences.getInt("General_Ringer_Value", 0));
		assertEquals(TestDDVolumePlus.NOTIFICATION, prefrences.getString("General_Notification_Sound", ""));
	}

	@Test
	public void saveWritesUnderTheEditedProfilesPrefix()
	{
		// 2 selects Loud; the title and ring value 7 confirm it was loaded.
		prefrences.edit().putInt("choosedProfileForEdit", 2).commit();
		Edit_Profile edit = Robolectric.buildActivity(Edit_Profile.class).setup().get();
		assertEquals("   Edit \"Loud\" Profile:", edit.Tv_EditTitleName.getText().toString());
		assertEquals(7, edit.ring.getProgress());
		edit.media.setProgress(3);
		edit.ckbx_Vibrate.setChecked(false);
		// Saving under "Loud_" must leave the other profiles' media at 10 and keep the untouched
		// ringtone at the device default.
		edit.Btn_SaveProfile.performClick();
		assertEquals(3, prefrences.getInt("Loud_Media_Value", 0));
		assertEquals(7, prefrences.getInt("Loud_Ringer_Value", 0));
		assertFalse(prefrences.getBoolean("Loud_Vibrate", true));
		assertEquals(TestDDVolumePlus.RINGTONE, prefrences.getString("Loud_Ringtone_Sound", ""));
		assertEquals(10, prefrences.getInt("General_Media_Value", 0));
		assertEquals(10, prefrences.getInt("Silent_Media_Value", 0));
	}

	@Test
	public void setProfileCopiesTheChosenProfile()
	{
		// SetProfile(n) copies profile n into the shared keys Stream_Media, SetRingerMode and
		// Vibrate and sets the static vp. The arrays hold the expected values for n = 1, 2, 3 in
		// turn.
		VolumeProfilesClass profiles = new VolumeProfilesClass(app);
		int[] media = {10, 15, 10};
		int[] ringerMode = {1, 1, 2};
		boolean[] vibrate = {true, true, false};
		for (int i = 0; i < 3; i++)
		{
			profiles.SetProfile(i + 1);
			assertEquals(media[i], prefrences.getInt("Stream_Media", -1));
			assertEquals(ringerMode[i], prefrences.getInt("SetRingerMode", -1));
			// The default is the opposite of the expected value, so a missing key fails the test.
			assertEquals(vibrate[i], prefrences.getBoolean("Vibrate", !vibrate[i]));
		}
		// After the loop, n = 3 was last, so vp is Silent and its ring stream 0 is in place.
		assertEquals(VolumeProfilesClass.VolumeProfiles.Silent, VolumeProfilesClass.vp);
		assertEquals(0, prefrences.getInt("Stream_Ringtone", -1));

		// An out-of-range 4 must leave the Silent values and vp as they were.
		profiles.SetProfile(4);
		assertEquals(10, prefrences.getInt("Stream_Media", -1));
		assertEquals(2, prefrences.getInt("SetRingerMode", -1));
		assertEquals(VolumeProfilesClass.VolumeProfiles.Silent, VolumeProfilesClass.vp);
	}
}
