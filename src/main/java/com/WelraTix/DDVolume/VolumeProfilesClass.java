/*
 * Applies a stored volume profile by copying its saved settings from the default shared
 * preferences into the keys for the active settings. The constructor puts the context in a static
 * field that SetProfile uses to load preferences, so an instance must be built before SetProfile
 * is called.
 */
package com.WelraTix.DDVolume;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class VolumeProfilesClass extends Activity{

	SharedPreferences prefrences;
	static  VolumeProfiles vp;
	static Context cont=null;

	public VolumeProfilesClass(Context con)
	{
		cont=con;
	}

	/**
	 * Parallel to Values_Parameter: index i pairs an active key with a profile suffix, so for
	 * General at i=0, General_Ringer_Value is copied to Stream_Ringtone.
	 */
	static String[] Settings_Parameter={"Stream_Ringtone","Stream_Notification","Stream_Media","Stream_Alarm",
		"Stream_System","Stream_Voice"};
	static String[] Values_Parameter={"Ringer_Value","Notif_Value","Media_Value","Alarm_Value",
		"System_Value","Voice_Value"};

	/**
	 * Each constant's number matches the case number SetProfile uses for it, such as 1 for
	 * General.
	 */
	public enum VolumeProfiles{
		Custom(0),
		General(1),
		Loud(2),
		Silent(3),
		Vibrate(4),
		Meeting(5),
		Mute(6),
		UserDefined1(7);

		private int value;    

		private  VolumeProfiles(int value) {
			this.value = value;
		}

		public int getValue() { 
			return value; 
		}
	}

	public void SetProfile(int ProfileNum)
	{
		/*Load shared preferences*/
		prefrences =  PreferenceManager.getDefaultSharedPreferences(cont);
		SharedPreferences.Editor editor = prefrences.edit();


		// Only 1, 2 and 3 are handled; any other number writes nothing and leaves vp unchanged.
		switch(ProfileNum)
		{
		case 1://General Profile
			// vp records the last profile applied and, being static, is shared by all instances.
			vp=VolumeProfiles.General;
			/*Fill the volume values according to profile*/	

			for(int i=0;i<Settings_Parameter.length;i++)
				editor.putInt(Settings_Parameter[i], prefrences.getInt("General_"+Values_Parameter[i],0));

			// Missing profile entries fall back to an empty sound, vibration off and ringer mode
			// 0.
			editor.putString("Ringtone_Sound", prefrences.getString("General_Ringtone_Sound", ""));
			editor.putString("Notification_Sound", prefrences.getString("General_Notification_Sound", ""));
			editor.putBoolean("Vibrate", prefrences.getBoolean("General_Vibrate", false));
			editor.putInt("SetRingerMode", prefrences.getInt("General_RingerMode", 0));
			editor.commit();
			break;

		case 2://Loud Profile
			vp=VolumeProfiles.Loud;
			/*Fill the volume values according to profile*/
			for(int i=0;i<Settings_Parameter.length;i++)
				editor.putInt(Settings_Parameter[i], prefrences.getInt("Loud_"+Values_Parameter[i],0));

			editor.putString("Ringtone_Sound", prefrences.getString("Loud_Ringtone_Sound", ""));
			editor.putString("Notification_Sound", prefrences.getString("Loud_Notification_Sound", ""));
			editor.putBoolean("Vibrate", prefrences.getBoolean("Loud_Vibrate", false));
			editor.putInt("SetRingerMode", prefrences.getInt("Loud_RingerMode", 0));
			editor.commit();
			break;

		case 3: //Silent Profile
			vp=VolumeProfiles.Silent;
			/*Fill the volume values according to profile*/

			for(int i=0;i<Settings_Parameter.length;i++)
				editor.putInt(Settings_Parameter[i], prefrences.getInt("Silent_"+Values_Parameter[i],0));

			editor.putString("Ringtone_Sound", prefrences.getString("Silent_Ringtone_Sound", ""));
			editor.putString("Notification_Sound", prefrences.getString("Silent_Notification_Sound", ""));
			editor.putBoolean("Vibrate", prefrences.getBoolean("Silent_Vibrate", false));
			editor.putInt("SetRingerMode", prefrences.getInt("Silent_RingerMode", 0));
			editor.commit();
			break;

		}
	}
}
