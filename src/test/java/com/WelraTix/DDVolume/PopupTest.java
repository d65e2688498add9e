/*
 * Tests of the volume popup path: a volume change broadcast reaches VolumeChange_Receiver, which
 * decides from preference flags whether to start TransparentActivity, and that activity shows a
 * DialogVolume. changeVolume returns the activity the receiver started, or null when it started
 * nothing. openPopup enables the service, changes the ring volume, builds the host activity from
 * the started intent and returns the shown dialog, keeping the host's controller in host. The
 * tests then drive the dialog's controls, countdown, disable and schedule buttons, the call-state
 * and disable-time flags, and the dial arithmetic of CircularSeekBar.
 */
package com.WelraTix.DDVolume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupTest
{
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefrences = PreferenceManager.getDefaultSharedPreferences(app);
	AudioManager mgr = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	ComponentName receiver = new ComponentName(app, VolumeChange_Receiver.class);
	/**
	 * Set by openPopup so tests can check whether the popup's host is finishing and can take it
	 * through pause, stop and destroy.
	 */
	ActivityController<TransparentActivity> host;

	/**
	 * Changes a stream as a volume key does and hands the broadcast to a new receiver, as Android
	 * does for a receiver of the manifest (Robolectric keeps one).
	 */
	Intent changeVolume(int stream, int volume)
	{
		// Clearing first means the returned intent, or null, comes only from this one change.
		shadowOf(app).clearNextStartedActivities();
		mgr.setStreamVolume(stream, volume, 0);
		new VolumeChange_Receiver().onReceive(app, new Intent("android.media.VOLUME_CHANGED_ACTION"));
		return shadowOf(app).getNextStartedActivity();
	}

	DialogVolume openPopup()
	{
		// Without IsServiceEnabled the receiver starts nothing, as the first check in
		// flagsKeepThePopupShut shows.
		prefrences.edit().putBoolean("IsServiceEnabled", true).commit();
		Intent started = changeVolume(AudioManager.STREAM_RING, 3);
		assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
		host = Robolectric.buildActivity(TransparentActivity.class, started).setup();
		// Runs the work posted to the main looper so the dialog is shown before it is fetched.
		ShadowLooper.idleMainLooper();
		return (DialogVolume) ShadowDialog.getLatestDialog();
	}

	@Test
	public void volumeChangeOpensThePopup()
	{
		MainActivityTest.launch();
		Fragment_VolumeService.ToggleServiceButton.performClick();
		mgr.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		// Unlike changeVolume, this goes through the receiver registered with the application;
		// STREAM_TYPE then records which stream changed.
		app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AudioManager.STREAM_RING, prefrences.getInt("STREAM_TYPE", -1));
		host = Robolectric.buildActivity(TransparentActivity.class, started).setup();
		ShadowLooper.idleMainLooper();
		DialogVolume popup = (DialogVolume) ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertTrue(prefrences.getBoolean("IsVolumeRunning", false));
		assertEquals(R.style.PopupDialogAnimation, popup.getWindow().getAttributes().windowAnimations);
		// The first-run Normal location of 0.19, less 0.06, gives a vertical margin of 0.13.
		assertEquals(0.19f - 0.06f, popup.getWindow().getAttributes().verticalMargin, 1e-6);
		assertEquals(3, popup.ring.getProgress());
		assertEquals(mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC), popup.media.getMax());
		assertEquals(2, popup.RingerMode.getSelectedItemPosition());

		// A key release starts the countdown; when it ends, the receiver is enabled again.
		app.getPackageManager().setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		popup.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		// Advances the main looper 3.2 s past the key release, long enough for the countdown to
		// dismiss the popup, finish the host and enable the receiver that was disabled just
		// before.
		ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
		assertFalse(popup.isShowing());
		assertTrue(host.get().isFinishing());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(receiver));
	}

	@Test
	public void popupOpensWithItsModeAndThemeUnset()
	{
		// With both keys missing, the popup still opens and uses the same ring value and 0.13
		// margin as with the defaults.
		prefrences.edit().remove("Popup_Mode_Setting").remove("PopUp_Themes").commit();
		DialogVolume popup = openPopup();
		assertTrue(popup.isShowing());
		assertEquals(3, popup.ring.getProgress());
		assertEquals(0.19f - 0.06f, popup.getWindow().getAttributes().verticalMargin, 1e-6);
	}

	@Test
	public void flagsKeepThePopupShut()
	{
		// The service flag is still off here, so nothing is started.
		assertNull(changeVolume(AudioManager.STREAM_RING, 3));

		prefrences.edit().putBoolean("IsServiceEnabled", true).commit();
		Intent call = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "5550100");
		app.sendBroadcast(call);
		ShadowLooper.idleMainLooper();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The ringing call state sets CallStateRinging, and a volume change while it is set starts
		// no popup; going back to idle clears the flag and the popup opens again.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		ShadowLooper.idleMainLooper();
		assertTrue(prefrences.getBoolean("CallStateRinging", false));
		assertNull(changeVolume(AudioManager.STREAM_RING, 4));

		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		ShadowLooper.idleMainLooper();
		assertFalse(prefrences.getBoolean("CallStateRinging", true));
		assertNotNull(changeVolume(AudioManager.STREAM_RING, 5));
	}

	@Test
	public void popupControlsSetTheAudio()
	{
		MainActivityTest.launch();
		prefrences.edit().putBoolean("Loud_Vibrate", false).commit();
		DialogVolume popup = openPopup();
		// The media bar writes the music stream volume directly.
		popup.media.setProgress(5);
		assertEquals(5, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));

		// In this spinner position 1 sets silent and position 0 sets vibrate.
		popup.RingerMode.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(AudioManager.RINGER_MODE_SILENT, mgr.getRingerMode());
		popup.RingerMode.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, mgr.getRingerMode());

		// Position 1 makes profile 2 current; music goes to 15, the Loud_Media_Value default
		// checked at first run, and vibrate stays off because Loud_Vibrate was set false.
		popup.ProfileMode.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, prefrences.getInt("CurrentProfile", 0));
		assertEquals(15, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(15, popup.media.getProgress());
		assertFalse(Fragment_AudioManager.ckbx_Vibrate.isChecked());
	}

	@Test
	public void settingAndDisableButtons()
	{
		DialogVolume popup = openPopup();
		shadowOf(app).clearNextStartedActivities();
		popup.btn_Setting.performClick();
		ShadowLooper.idleMainLooper();
		// The Setting button sets FixSetting, starts Menu_Setting and finishes the host;
		// destroying the host then clears IsVolumeRunning.
		assertTrue(prefrences.getBoolean("FixSetting", false));
		assertEquals(Menu_Setting.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(host.get().isFinishing());
		host.pause().stop().destroy();
		assertFalse(prefrences.getBoolean("IsVolumeRunning", true));

		prefrences.edit().putBoolean("FixSetting", false).commit();
		popup = openPopup();
		popup.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		// Disable is pressed after a key release has started the countdown; the popup is gone
		// after 3.2 s and the receiver is disabled.
		popup.btn_Disable.performClick();
		ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
		Time now = new Time();
		now.setToNow();
		assertFalse(prefrences.getBoolean("IsServiceEnabled", true));
		// The disable time is stored as the current hour and minute.
		assertEquals(now.hour, prefrences.getInt("HourTimeDisable", -1));
		assertEquals(now.minute, prefrences.getInt("MinTimeDisable", -1));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(receiver));
		assertFalse(popup.isShowing());
	}

	@Test
	public void scheduleAppliesFromNowAndToWhenTheAlarmFires() throws Exception
	{
		MainActivityTest.launch();
		prefrences.edit().putBoolean("Loud_Vibrate", false).commit();
		DialogVolume popup = openPopup();
		popup.btn_Schedule.performClick();
		ScheduleDialog schedule = (ScheduleDialog) ShadowDialog.getLatestDialog();
		assertFalse(popup.isShowing());
		schedule.Spn_ScheduleFrom.setSelection(1);
		schedule.Spn_ScheduleTo.setSelection(2);
		ShadowLooper.idleMainLooper();
		// Progress 3 gives the 1:30 in the toast, the same 90 minutes a max of 24 gives in
		// dialStandsForHalfHourSteps.
		schedule.circularSeekbar.setProgress(3);
		long before = System.currentTimeMillis();
		schedule.btn_Schedule_Start.performClick();
		assertEquals("Profile Scheduled! for 1:30 Hour Later", ShadowToast.getTextOfLatestToast());
		// The From profile is applied at once: profile 2 with music at 15.
		assertEquals(2, prefrences.getInt("CurrentProfile", 0));
		assertEquals(15, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(Fragment_AudioManager.ckbx_Vibrate.isChecked());
		// DisablePopupForSchedule is set while the profile is applied and is false again after 3 s
		// of looper time.
		assertTrue(prefrences.getBoolean("DisablePopupForSchedule", false));

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		long delay = alarm.triggerAtTime - before;
		// The alarm must fire 90 minutes after the click; the extra 5 s allow for the time between
		// reading before and the alarm being set.
		assertTrue(delay >= 90 * 60000 && delay < 90 * 60000 + 5000);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(prefrences.getBoolean("DisablePopupForSchedule", true));

		assertNull(changeVolume(AudioManager.STREAM_RING, 1));
		// Firing the alarm's PendingIntent applies the To profile: profile 3 with ring 0 and music
		// 10, a toast, and the same 3 s popup block.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefrences.getInt("CurrentProfile", 0));
		assertEquals(0, mgr.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(10, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Profile Returned to Default Profile", ShadowToast.getTextOfLatestToast());
		assertFalse(Fragment_AudioManager.ckbx_Vibrate.isChecked());
		assertTrue(prefrences.getBoolean("DisablePopupForSchedule", false));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(prefrences.getBoolean("DisablePopupForSchedule", true));
	}

	@Test
	public void risingSettingChoosesTheStreamsThatOpenIt()
	{
		prefrences.edit().putBoolean("IsServiceEnabled", true).putInt("Popup_Rising_Setting", 1).commit();
		// With rising setting 1, a music change opens nothing, yet STREAM_TYPE is still recorded;
		// a notification change does open the popup.
		assertNull(changeVolume(AudioManager.STREAM_MUSIC, 7));
		assertEquals(AudioManager.STREAM_MUSIC, prefrences.getInt("STREAM_TYPE", -1));
		assertNotNull(changeVolume(AudioManager.STREAM_NOTIFICATION, 2));
		// Two streams changed: ring is looked at first.
		mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, 6, 0);
		// System and ring both changed before this broadcast, and ring is the stream recorded.
		assertNotNull(changeVolume(AudioManager.STREAM_RING, 2));
		assertEquals(AudioManager.STREAM_RING, prefrences.getInt("STREAM_TYPE", -1));

		prefrences.edit().putInt("Popup_Rising_Setting", 2).commit();
		// Setting 2 adds music but not alarm; setting 3 below opens for system but not for voice
		// call.
		assertNotNull(changeVolume(AudioManager.STREAM_MUSIC, 3));
		assertNull(changeVolume(AudioManager.STREAM_ALARM, 3));

		prefrences.edit().putInt("Popup_Rising_Setting", 3).commit();
		assertNotNull(changeVolume(AudioManager.STREAM_SYSTEM, 2));
		assertNull(changeVolume(AudioManager.STREAM_VOICE_CALL, 2));
	}

	@Test
	public void serviceComesBackOnceTheDisableTimeHasPassed()
	{
		MainActivityTest.launch();
		Time now = new Time();
		now.setToNow();
		prefrences.edit().putInt("HourTimeDisable", now.hour).putInt("MinTimeDisable", now.minute).commit();
		// A disable time equal to the current minute keeps the service off.
		assertNull(changeVolume(AudioManager.STREAM_RING, 2));
		assertFalse(Fragment_VolumeService.ToggleServiceButton.isChecked());

		prefrences.edit().putInt("MinTimeDisable", now.minute - 1).commit();
		// A disable time one minute in the past turns the service back on, resets the stored
		// minute to 0, checks the toggle and enables the receiver.
		assertNotNull(changeVolume(AudioManager.STREAM_RING, 3));
		assertTrue(prefrences.getBoolean("IsServiceEnabled", false));
		assertEquals(0, prefrences.getInt("MinTimeDisable", -1));
		assertTrue(Fragment_VolumeService.ToggleServiceButton.isChecked());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				app.getPackageManager().getComponentEnabledSetting(receiver));
	}

	@Test
	public void dialStandsForHalfHourSteps()
	{
		CircularSeekBar dial = new CircularSeekBar(app);
		// With a max of 24, each step is half an hour: 3 steps give 1:30 and 24 give 12:00.
		dial.setMaxProgress(24);
		dial.setProgress(3);
		assertEquals(1, dial.Hour);
		assertEquals(30, dial.Min);
		dial.setProgress(24);
		assertEquals(12, dial.Hour);
		assertEquals(0, dial.Min);

		final int[] told = {-1};
		dial.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener()
		{
			@Override
			public void onProgressChange(CircularSeekBar view, int newProgress)
			{
				told[0] = newProgress;
			}
		});
		dial.layout(0, 0, 220, 220);
		// A touch at the right middle of a 220 by 220 dial is 90 degrees, so progress 6, Hour 3,
		// and the listener receives 6.
		dial.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 220, 110, 0));
		assertEquals(6, dial.getProgress());
		assertEquals(6, told[0]);
		assertEquals(3, dial.Hour);
		// The left middle is 270 degrees, giving 270*24/360 = 18, so Hour 9.
		dial.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 110, 0));
		assertEquals(18, dial.getProgress());
		assertEquals(9, dial.Hour);
	}
}
