package com.WelraTix.DDVolume;

import android.provider.Settings;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's stand-in for DDVolumePlus in every test: gives the device the default ringtone
 * and notification sound that every phone has and the first run reads, and lets its media player
 * open any sound, as a phone's media player opens the sounds it holds.
 */
public class TestDDVolumePlus extends DDVolumePlus
{
	static final String RINGTONE = "content://media/internal/audio/media/10";
	static final String NOTIFICATION = "content://media/internal/audio/media/11";

	@Override
	public void onCreate()
	{
		Settings.System.putString(getContentResolver(), Settings.System.RINGTONE, RINGTONE);
		Settings.System.putString(getContentResolver(), Settings.System.NOTIFICATION_SOUND, NOTIFICATION);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		super.onCreate();
	}
}
