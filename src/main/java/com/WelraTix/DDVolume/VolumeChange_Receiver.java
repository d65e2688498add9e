/*
 * Reacts to a volume-change broadcast by finding which audio stream moved and deciding whether to
 * open the volume popup. CheckVolumeChangedStream compares current levels with a snapshot in the
 * default shared preferences, stores the changed stream as STREAM_TYPE and saves a fresh snapshot.
 * WhichStreamsAllowToLunchVolumeService checks STREAM_TYPE against Popup_Rising_Setting, and
 * CheckDisableTime may re-enable the service before the final launch check.
 */
package com.WelraTix.DDVolume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.format.Time;

public class VolumeChange_Receiver extends BroadcastReceiver {

	SharedPreferences prefrences;
	/**
	 * Only ever set to true, by WhichStreamsAllowToLunchVolumeService; its starting value false
	 * means no launch.
	 */
	Boolean IsEnabled=false;
	Boolean AllowLuanching=false;
	
	AudioManager mgr=null;

    	@Override
    	public void onReceive(Context context, Intent intent) {
	
    		/*Load preferences*/
    		prefrences =  PreferenceManager.getDefaultSharedPreferences(context);
    		
    		/*Call the audio manager*/
    		mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        	
    		/*Check the stram that changed the volume*/
    		CheckVolumeChangedStream();
    	
    		// Must follow CheckVolumeChangedStream, because it reads the STREAM_TYPE committed
    		// there.
    		WhichStreamsAllowToLunchVolumeService();

    		// Re-enables the service once the time stored by the popup's Disable button has passed.
    		Time dtNow = new Time();
    		dtNow.setToNow();
    		// Runs before the launch check, which reads IsServiceEnabled after this commit, so a
    		// service re-enabled here can open the popup on this same broadcast.
    		CheckDisableTime(dtNow.hour, dtNow.minute);
        
    		// The popup opens only if it is not already showing, the service is on, the stream is
    		// allowed, no call is ringing, and FixSetting, ProfileChoose and
    		// DisablePopupForSchedule are all off.
    		if(!prefrences.getBoolean("IsVolumeRunning", false)&& prefrences.getBoolean("IsServiceEnabled", false)
    				&& AllowLuanching && !prefrences.getBoolean("CallStateRinging", false) && !prefrences.getBoolean("FixSetting", false)
    				&& !prefrences.getBoolean("ProfileChoose", false) && !prefrences.getBoolean("DisablePopupForSchedule", false))
    		{	
    				Intent popupIntent = new Intent(context,TransparentActivity.class);
    				// Needed because the activity is started from a receiver's context rather than
    				// from an activity.
    				popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				context.startActivity(popupIntent);
    			
    		}

    	
	
    	}
	
    	private void WhichStreamsAllowToLunchVolumeService()
    	{
    		// Settings 3, 2 and 1 allow successively fewer streams; any other value, including the
    		// default 0 when unset, allows none.
    		switch(prefrences.getInt("Popup_Rising_Setting", 0))
		{
		case 3:if(prefrences.getInt("STREAM_TYPE", 0) != AudioManager.STREAM_VOICE_CALL)
    			AllowLuanching=true;
    			break;
    		case 2: if(prefrences.getInt("STREAM_TYPE", 0) ==AudioManager.STREAM_RING || prefrences.getInt("STREAM_TYPE", 0) ==AudioManager.STREAM_MUSIC
    					|| prefrences.getInt("STREAM_TYPE", 0) ==AudioManager.STREAM_NOTIFICATION)
    				AllowLuanching=true;
    			break;
    		case 1: if(prefrences.getInt("STREAM_TYPE", 0) ==AudioManager.STREAM_RING || prefrences.getInt("STREAM_TYPE", 0) ==AudioManager.STREAM_NOTIFICATION)
    				AllowLuanching=true;
    		}
    	}

	private void CheckVolumeChangedStream()
    	{
    		SharedPreferences.Editor editor = prefrences.edit();
    		// Streams are tested in this fixed order and only the first differing one is recorded;
    		// if none differ, STREAM_TYPE keeps its old value. With no snapshot yet, each stored
    		// level reads as 0.
    		if(mgr.getStreamVolume(AudioManager.STREAM_RING) != prefrences.getInt("STREAM_RING", 0))
    			editor.putInt("STREAM_TYPE", AudioManager.STREAM_RING);
    		else if(mgr.getStreamVolume(AudioManager.STREAM_ALARM) != prefrences.getInt("STREAM_ALARM", 0))
    			editor.putInt("STREAM_TYPE", AudioManager.STREAM_ALARM);
    		else if(mgr.getStreamVolume(AudioManager.STREAM_MUSIC) != prefrences.getInt("STREAM_MUSIC", 0))
    			editor.putInt("STREAM_TYPE", AudioManager.STREAM_MUSIC);
    		else if(mgr.getStreamVolume(AudioManager.STREAM_SYSTEM) != prefrences.getInt("STREAM_SYSTEM", 0))
    			editor.putInt("STREAM_TYPE", AudioManager.STREAM_SYSTEM);
    		else if(mgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL) != prefrences.getInt("STREAM_VOICE_CALL", 0))
    			editor.putInt("STREAM_TYPE", AudioManager.STREAM_VOICE_CALL);
    		else if(mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != prefrences.getInt("STREAM_NOTIFICATION", 0))
    			editor.putInt("STREAM_TYPE",  AudioManager.STREAM_NOTIFICATION);
    	
    		editor.putInt("STREAM_RING",mgr.getStreamVolume(AudioManager.STREAM_RING));
    		editor.putInt("STREAM_ALARM",mgr.getStreamVolume(AudioManager.STREAM_ALARM));
    		editor.putInt("STREAM_MUSIC",mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
    		editor.putInt("STREAM_SYSTEM",mgr.getStreamVolume(AudioManager.STREAM_SYSTEM));
    		editor.putInt("STREAM_VOICE_CALL",mgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    		editor.putInt("STREAM_NOTIFICATION",mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    		editor.commit();
	}
		
		
	private void CheckDisableTime(int HourTime , int MinTime)
	{	
		
		// Only acts while the service is disabled. With a stored time of 14:30, now 15:31 passes
		// the first test (15>=14, 31>=31), 15:10 fails it (10<31), and 9:45 passes the second
		// (9<14, 45>=30).
		if(!prefrences.getBoolean("IsServiceEnabled", false))
		{
			/*Check if timer out*/
			if(  (HourTime>=prefrences.getInt("HourTimeDisable", 0) && MinTime>= prefrences.getInt("MinTimeDisable", 0)+1) //time passed
				  || HourTime <prefrences.getInt("HourTimeDisable", 0) && MinTime>=prefrences.getInt("MinTimeDisable", 0)) //at the next day
			{
				
					SharedPreferences.Editor editor = prefrences.edit();
					editor.putBoolean("IsServiceEnabled", true);
					// Zeroing the stored time and clearing IsVolumeRunning leaves no old disable
					// time behind and lets the popup open again.
					editor.putInt("HourTimeDisable", 0);
					editor.putInt("MinTimeDisable", 0);
					editor.putBoolean("IsVolumeRunning", false);
					// The toggle is updated through the static field, when the main screen made it and
					// is running, before the commit.
					if (Fragment_VolumeService.ToggleServiceButton != null && prefrences.getBoolean("AppIsRunning", false))
						Fragment_VolumeService.ToggleServiceButton.setChecked(true);	
					editor.commit();
		
			}
							
		}
	}

}
