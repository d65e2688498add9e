/*
 * Robolectric tests of application start-up, all reading the default SharedPreferences through the
 * shared field. They cover the first-run defaults, the three-tab main screen and its splash, the
 * rate-us launch counter, the options menu targets, the theme choice and the vibrate setting that
 * is copied at start. The static launch helper starts MainActivity from the manifest's launch
 * intent, and the other test classes reuse it.
 */
package com.WelraTix.DDVolume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(app);

	/** Starts the activity that the manifest names as the launcher. */
	static MainActivity launch()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails the test if the manifest's launcher entry points anywhere other than MainActivity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so the tabs and any
		// start-up dialog exist on return.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void launchesOntoMainScreen()
	{
		// First run: the defaults for Robolectric's 320x470 normal screen and the three profiles.
		assertEquals(320, prefrences.getInt("Reso_X", 0));
		// These checks run before launch(), so the defaults must already be stored by the time the
		// test body starts.
		assertEquals(470, prefrences.getInt("Reso_Y", 0));
		assertEquals(Configuration.SCREENLAYOUT_SIZE_NORMAL, prefrences.getInt("ScreenSize", 0));
		assertEquals(35, prefrences.getInt("DeviceAndroidVersion", 0));
		assertTrue(prefrences.getBoolean("restoreDefaults?", false));
		assertEquals(2, prefrences.getInt("Popup_Mode_Setting", 0));
		assertEquals(0.19f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);
		assertEquals(1, prefrences.getInt("Application_Themes", 0));
		assertEquals(15, prefrences.getInt("Loud_Media_Value", 0));
		assertEquals(TestDDVolumePlus.RINGTONE, prefrences.getString("Silent_Ringtone_Sound", ""));
		assertEquals(TestDDVolumePlus.NOTIFICATION, prefrences.getString("General_Notification_Sound", ""));

		MainActivity main = launch();
		String[] titles = {"Volume Service", "Audio Manager", "Profiles"};
		// Each tab carries a custom view, and its title is read from the action_custom_title text
		// view.
		assertEquals(3, main.getSupportActionBar().getTabCount());
		for (int i = 0; i < 3; i++)
		{
			TextView title = (TextView) main.getSupportActionBar().getTabAt(i).getCustomView()
					.findViewById(R.id.action_custom_title);
			assertEquals(titles[i], title.getText().toString());
		}
		// Selecting the third tab must move the view pager to page 2, which shows that the tabs
		// and the pager are kept in step.
		main.getSupportActionBar().setSelectedNavigationItem(2);
		assertEquals(2, main.mViewPager.getCurrentItem());
		assertTrue(prefrences.getBoolean("AppIsRunning", false));

		// The splash shows on the first start, and its button opens Help.
		SplashDialog splash = (SplashDialog) ShadowDialog.getLatestDialog();
		assertTrue(splash.isShowing());
		// The Help button both starts Menu_Help and closes the splash.
		splash.Btn_GoToHelp.performClick();
		assertEquals(Menu_Help.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(splash.isShowing());

		// Clears Robolectric's record of dialogs so the null check below sees only what the second
		// launch shows: no splash on a later start.
		ShadowDialog.reset();
		launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	@Config(application = DDVolumePlus.class)
	public void launchesOnADeviceWithNoDefaultSounds()
	{
		// With no default ringtone on the emulated device, the stored sound strings are empty and
		// the Edit Profile button shows empty text.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
		assertEquals("", prefrences.getString("General_Ringtone_Sound", null));
		assertEquals("", prefrences.getString("Silent_Notification_Sound", null));
		TabsTest.profilesTab();
		Fragment_Profiles.btn_General.performClick();
		Fragment_Profiles.btn_EditProfile.performClick();
		Edit_Profile edit = Robolectric.buildActivity(Edit_Profile.class).setup().get();
		assertEquals("", edit.Btn_SetRingtone.getText().toString());
	}

	@Test
	public void setDefaultSettingPicksTheResolutionBucket()
	{
		SharedPreferences.Editor editor = prefrences.edit();
		// Stores a 480x800 large screen at version 17, then reruns SetDefaultSetting so the
		// defaults are picked from these values.
		editor.putInt("Reso_X", 480).putInt("Reso_Y", 800).putInt("DeviceAndroidVersion", 17)
				.putInt("ScreenSize", Configuration.SCREENLAYOUT_SIZE_LARGE).commit();
		DDVolumePlus.SetDefaultSetting(app);
		assertEquals(2, prefrences.getInt("Popup_Rising_Setting", 0));
		assertEquals(0.11f, prefrences.getFloat("PopUp_Lite_Location_Setting", 0), 1e-6);
		assertEquals(0.28f, prefrences.getFloat("PopUp_Advanced_Location_Setting", 0), 1e-6);

		// Landscape 1280x720 lands in the 1280x720 branch, not in the 1280x800 one.
		editor.putInt("Reso_X", 1280).putInt("Reso_Y", 720).commit();
		// Reruns the defaults for 1280x720; scale 1.5, rising setting 1 and location 0.05 are what
		// that bucket writes.
		DDVolumePlus.SetDefaultSetting(app);
		assertEquals(1.5f, prefrences.getFloat("CircularSeekBar_Scale", 0), 1e-6);
		assertEquals(1, prefrences.getInt("Popup_Rising_Setting", 0));
		assertEquals(0.05f, prefrences.getFloat("PopUp_Normal_Location_Setting", 0), 1e-6);
	}

	@Test
	public void startCounterRaisesTheRateUsDialog()
	{
		launch();
		// Each launch adds one to the counter, so it goes from 0 to 1.
		assertEquals(1, prefrences.getInt("CounterForRateUs", 0));

		prefrences.edit().putInt("CounterForRateUs", 8).commit();
		// From 8, this launch reaches 9, shows the rating dialog and clears OpenRateUsDialog.
		launch();
		assertEquals(9, prefrences.getInt("CounterForRateUs", 0));
		assertTrue(ShadowDialog.getLatestDialog() instanceof Menu_RatingDialog);
		assertFalse(prefrences.getBoolean("OpenRateUsDialog", true));

		prefrences.edit().putInt("CounterForRateUs", 500).commit();
		// A counter of 500 is set back to 0 on launch.
		launch();
		assertEquals(0, prefrences.getInt("CounterForRateUs", -1));

		prefrences.edit().putBoolean("IsRated", true).commit();
		// Once IsRated is set, launches leave the counter at 0.
		launch();
		assertEquals(0, prefrences.getInt("CounterForRateUs", -1));
	}

	@Test
	public void optionsMenuOpensItsScreens()
	{
		MainActivity main = launch();
		shadowOf(main).clickMenuItem(R.id.action_upgrade);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Menu_UpgradeDialog);
		shadowOf(main).clickMenuItem(R.id.action_rate_us);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Menu_RatingDialog);

		// The two arrays are paired by index: each menu item must start the screen class at the
		// same position.
		int[] items = {R.id.action_about, R.id.action_help, R.id.action_sendfeedback, R.id.action_settings};
		Class<?>[] screens = {Menu_About.class, Menu_Help.class, Menu_SendFeedback.class, Menu_Setting.class};
		for (int i = 0; i < items.length; i++)
		{
			shadowOf(main).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void applicationThemeChoosesTheThemeAndMarks()
	{
		prefrences.edit().putInt("Application_Themes", 2).commit();
		MainActivity main = TabsTest.profilesTab();
		// Stored theme 2 selects Theme_Default, and the checked profile then shows the checkbox_on
		// mark while the others show checkbox_off.
		assertEquals(R.style.Theme_Default, main.getThemeResId());
		Fragment_Profiles.btn_loud.performClick();
		assertEquals(android.R.drawable.checkbox_on_background, TabsTest.markOf(Fragment_Profiles.btn_loud));
		assertEquals(android.R.drawable.checkbox_off_background, TabsTest.markOf(Fragment_Profiles.btn_General));
	}

	@Test
	@Config(shadows = VibrateShadow.class)
	public void launchMirrorsTheRingerVibrateSetting()
	{
		// VibrateShadow.settings is indexed by vibrate type; calling onCreate again makes the
		// application copy the ringer setting into the Vibrate preference.
		VibrateShadow.settings[AudioManager.VIBRATE_TYPE_RINGER] = AudioManager.VIBRATE_SETTING_ON;
		app.onCreate();
		assertTrue(prefrences.getBoolean("Vibrate", false));
		VibrateShadow.settings[AudioManager.VIBRATE_TYPE_RINGER] = AudioManager.VIBRATE_SETTING_OFF;
		app.onCreate();
		assertFalse(prefrences.getBoolean("Vibrate", true));
	}
}
