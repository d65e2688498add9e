/*
 * Replaces AudioManager's vibrate methods with a static two-slot array indexed by vibrate type, so
 * settings written by the app read back in tests.
 */
package com.WelraTix.DDVolume;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Keeps the vibrate settings, which Robolectric's AudioManager drops, for the tests that check
 * them.
 */
@Implements(AudioManager.class)
public class VibrateShadow extends ShadowAudioManager
{
	/**
	 * Slot 0 is the ringer and slot 1 the notification; zero equals VIBRATE_SETTING_OFF.
	 */
	static int[] settings = new int[2];

	@Implementation
	protected void setVibrateSetting(int vibrateType, int vibrateSetting)
	{
		settings[vibrateType] = vibrateSetting;
	}

	@Implementation
	protected int getVibrateSetting(int vibrateType)
	{
		return settings[vibrateType];
	}

	@Implementation
	protected boolean shouldVibrate(int vibrateType)
	{
		return settings[vibrateType] == AudioManager.VIBRATE_SETTING_ON;
	}

	/**
	 * Robolectric calls this between tests; it clears the static array so settings do not leak
	 * into the next test.
	 */
	@Resetter
	public static void reset()
	{
		ShadowAudioManager.reset();
		settings = new int[2];
	}
}
