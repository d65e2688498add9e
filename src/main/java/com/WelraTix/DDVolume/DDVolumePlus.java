/*
 * Sets up app-wide state when the process starts, keeping all of it in the default
 * SharedPreferences. On every launch it resets a fixed group of keys and records telephony
 * support, the platform API level and the ringer vibrate setting. On first launch it also measures
 * the screen and seeds the layout and profile defaults. The static prefrences field holds the
 * preferences instance that the static helpers read and write, so other components can call them
 * without an instance. getResolution must run before SetDefaultSetting, because SetDefaultSetting
 * picks its values only from the stored Reso_X, Reso_Y, ScreenSize and DeviceAndroidVersion keys
 * and sets the restoreDefaults? flag that ends the first-launch path.
 */
package com.WelraTix.DDVolume;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DDVolumePlus extends Application 
{
	/**
	 * Shared by the instance and static methods. It is assigned in onCreate and again in
	 * SetDefaultSetting and is null until one of them runs, so SetDefault_Profile_Parameter, which
	 * uses it without reassigning it, depends on one of those having run earlier in the same
	 * process.
	 */
	static SharedPreferences prefrences;
	/**
	 * Used only in onCreate, to ask whether the device reports the telephony feature.
	 */
	private PackageManager pm;
	/**
	 * Process-wide foreground flag. It is false until activityResumed is called and is set back by
	 * activityPaused; being static, it starts false again whenever the process is recreated.
	 */
	private static boolean activityVisible;

	//Preference String Parameters Defining 
	static String[] Profile_Parameter = {"General", "Silent", "Loud", "Vibrate", "Meeting"};
	/**
	 * Six preference keys, one per audio stream, that onCreate resets by index 0 to 5 on every
	 * launch; shortening the array would make those index reads throw
	 * ArrayIndexOutOfBoundsException, and reordering it only changes which key sits at which
	 * index.
	 */
	String[] Settings_Parameter =  {"Stream_Ringtone", "Stream_Notification", "Stream_Media", "Stream_Alarm", "Stream_System", "Stream_Voice"};

	/**
	 * Null until onCreate fetches the audio service, so nothing should read it before the
	 * application has been created.
	 */
	AudioManager mgr = null;

	@Override
	public void onCreate() 
	{
		// The framework requires the superclass call; everything after it may use the application
		// context.
		super.onCreate();

		//Check to see If the device SUPPORTS Voice Calls or not!
		pm = getApplicationContext().getPackageManager();

		// Stores the instance in the static field so the static helpers below work on the same
		// preferences the rest of this method writes.
		prefrences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefrences.edit();

		// Written on every launch, so the stored value always reflects the current device rather
		// than whatever it was on first install.
		editor.putBoolean("IsDeviceSupportSIM",pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));//Check to see IF the device has telephony support
		// The six stream keys are zeroed at every process start, not only on first launch, so
		// values from an earlier process never carry over.
		editor.putInt(Settings_Parameter[0],0);
		editor.putInt(Settings_Parameter[1],0);
		editor.putInt(Settings_Parameter[2],0);
		editor.putInt(Settings_Parameter[3],0);
		editor.putInt(Settings_Parameter[4],0);
		editor.putInt(Settings_Parameter[5],0);
		// Cleared at each process start so that a true value left from an earlier process does not
		// survive into this one.
		editor.putBoolean("ServiceIsRunning",false );
		// Refreshed on every launch. SetDefaultSetting compares it against GINGERBREAD_MR1 (10), so
		// level 11 and up get the newer-API layout values.
		editor.putInt("DeviceAndroidVersion", Build.VERSION.SDK_INT);//See what android version is on the device using Build.VERSION.SDK_INT

		// commit updates the in-memory map and writes to disk before returning, so the getInt just
		// below and the resolution tables in SetDefaultSetting both see this launch's
		// DeviceAndroidVersion.
		editor.commit();

		Log.d("Android Version", String.valueOf(prefrences.getInt("DeviceAndroidVersion", 0)));

		// The key is absent on a fresh install and getBoolean then yields false; SetDefaultSetting
		// writes it as true, so this block repeats on later launches only if that commit never
		// happened.
		if(prefrences.getBoolean("restoreDefaults?", false) == false)//If pref is false (Which means App is first time launched)
		{
			//Reset the rating state
			editor.putInt("CounterForRateUs", 0); 
			// Rating state is reset only on first launch, so the counter keeps growing across
			// later launches.
			editor.putBoolean("IsRated", false); 

			// Written before getResolution, which opens its own editor and commits separately.
			editor.commit();

			// Must come before SetDefaultSetting, which chooses every layout value from the
			// Reso_X, Reso_Y and ScreenSize keys this call stores; with those keys absent it would
			// read 0 for both axes and always pick the smallest-screen values.
			getResolution();//Store screen resolution and size

			Log.d("Initial", "App Started");//App started message 

			//Restore default values by calling set...._Defaults functions
			SetDefaultSetting(getApplicationContext());
			// Relies on prefrences having been assigned earlier in this method; it seeds the
			// per-profile volumes and sounds.
			SetDefault_Profile_Parameter(getApplicationContext());
		}

		Log.d("DDVolume Main Application", "app launched!");


		// Fetched on every launch, whether or not the first-launch block ran.
		mgr = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE); //Setup an instance of AudioManager

		//Store the system's ringer vibrate setting
		//if in built Vibrate is False
		if(mgr.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER) == false)
		{

			Log.d("DDVolume Main Application", mgr.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER) + " Set True");
			// Records the system's current ringer vibrate decision under "Vibrate"; because the
			// check repeats at every launch, changes made outside the app are picked up on the
			// next start.
			editor.putBoolean("Vibrate", false);

		}

		else if(mgr.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER) == true)
		{
			// shouldVibrate returns a plain boolean, so this branch covers every case the first
			// one misses and exactly one of the two puts runs.
			editor.putBoolean("Vibrate", true);
			Log.d("DDVolume Main Application", mgr.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER) + " Set False");
		}

		// The editor from the start of the method is reused; puts made after its earlier commits
		// stay pending until this commit writes them.
		editor.commit();
	}


	private void getResolution()
	{
		// Queried here with the window service from this Application context.
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Depends on prefrences being assigned first, which onCreate does before calling this
		// method.
		SharedPreferences.Editor editor = prefrences.edit();

		//FIND SCREEN RESOLUTION
		editor.putInt("Reso_X", display.getWidth());
		// Width and height follow the orientation at launch, so a landscape start stores Reso_X
		// greater than Reso_Y; SetDefaultSetting handles that case with mirrored ranges.
		editor.putInt("Reso_Y", display.getHeight());
		//FIND SCREEN SIZE!
		editor.putInt("ScreenSize", getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);


		// The size class is the screenLayout bits under SCREENLAYOUT_SIZE_MASK, compared later
		// against SCREENLAYOUT_SIZE_NORMAL and SCREENLAYOUT_SIZE_LARGE.
		editor.commit();
	}

	
	//Set default values for Settings prefs
	static void SetDefaultSetting(Context cont)
	{
		// Reassigns the static field so this works from any Context. Each resolution key reads as
		// 0 when absent, and 0 by 0 counts as portrait and lands in the first range, getting the
		// 240x320 values.
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);

		//Based on the values we have so far by getResolution(), we will determine the default settings of the phone.
		//define :
		//PopUp_Location_Setting
		//Popup_Rising_Setting (1 for UP, 2 for DOWN)
		//Popup_Mode_Setting (from Left/Right: 1/2)
		//CircularSeekBar_Scale 
		//	CircularSeekBar_ZaribLocation_X
		//	CircularSeekBar_ZaribLocation_Y

		SharedPreferences.Editor editor = prefrences.edit();

		
		//Set these values right there, no other switch things
		editor.putBoolean("restoreDefaults?", true);//Marks that the defaults have been set
		// These theme and animation defaults are written the same way for every resolution, before
		// the branches below.
		editor.putInt("PopUp_Themes", 1);//Set default Themes
		editor.putInt("Application_Themes", 1);
		editor.putBoolean("AnimationEnabled", true);
		editor.putInt("AnimationStyle", 2);

		/*Using an old method of comparison for resolution matching */


		//1-240x320
		if(prefrences.getInt("Reso_X", 0) <= prefrences.getInt("Reso_Y", 0))
		{
			// Reso_X not exceeding Reso_Y means portrait. The ranges are tested top to bottom and
			// the first match wins; 240x320 passes both limits here.
			if(prefrences.getInt("Reso_X", 0) <= 280 && prefrences.getInt("Reso_Y", 0) <= 340)//PORTRAIT
			{
				Log.d("Device Resolution","240x320");

				editor.putInt("Popup_Rising_Setting", 1);//UP
				editor.putInt("Popup_Mode_Setting", 2);//RIGHT
				// SDK_INT above 10 means API level 11 or higher; in this range the two branches
				// differ only in the three PopUp location floats.
				if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 0.5);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.05);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.05);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.16);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.28);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.3);
				}
				else
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 0.5);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.05);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.05);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.21);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.33);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.3);
				}
			}

			//2-320x480
			else if(prefrences.getInt("Reso_X", 0) <= 360 && prefrences.getInt("Reso_X", 0) > 280 && prefrences.getInt("Reso_Y", 0) <= 600 && prefrences.getInt("Reso_Y", 0) > 340)
			{
				// Entered for widths 281 to 360 with heights 341 to 600, so 320x480 lands here
				// after failing the first range's width limit of 280.
				Log.d("Device Resolution","320x480");


				editor.putInt("Popup_Rising_Setting", 1);//UP
				editor.putInt("Popup_Mode_Setting", 2);//RIGHT

				// Same API split as above; scale and ZaribLocation stay equal on both sides, only
				// the location floats change.
				if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 0.7);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.35);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.35);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.1);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.19);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.3);
				}
				else
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 0.7);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.35);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.35);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.15);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.24);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.35000002);
				}
			}

			//3-480x800/854
			else if(prefrences.getInt("Reso_X", 0) <= 510 && prefrences.getInt("Reso_X", 0) > 360 && prefrences.getInt("Reso_Y", 0) <= 860 && prefrences.getInt("Reso_Y", 0) > 600)
			{
				// Entered for widths 361 to 510 with heights 601 to 860, such as 480x800 or
				// 480x854. Only NORMAL and LARGE write keys here; any other size class writes none
				// of these keys, leaving any values already stored.
				switch(prefrences.getInt("ScreenSize", 0))
				{
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					editor.putInt("Popup_Mode_Setting", 2);
					editor.putInt("Popup_Rising_Setting", 1);
					// NORMAL screens get rising setting 1 (UP) and LARGE screens get 2 (DOWN),
					// both with mode 2.
					if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
					{

						editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
						editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.030000001);
						editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.11);
						editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.20);
					}
					else
					{
						editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
						editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.1);
						editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.16);
						editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.25);
					}
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					editor.putInt("Popup_Mode_Setting", 2);
					editor.putInt("Popup_Rising_Setting", 2);
					if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
					{
						editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
						editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.11);
						editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.20);
						editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.28);
					}

					else
					{
						editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
						editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
						editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.17);
						editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.25);
						editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.33);
					}
					break;
				}
				// Logged after the switch, whatever size class matched.
				Log.d("Device Resolution","480x800 or 480x854");
			}


			//4-540x960
			else if(prefrences.getInt("Reso_X", 0) <= 620 && prefrences.getInt("Reso_X", 0) > 510 && prefrences.getInt("Reso_Y", 0) <= 990 && prefrences.getInt("Reso_Y", 0) > 860)
			{
				// Entered for widths 511 to 620 with heights 861 to 990, so 540x960 matches on
				// both axes.
				Log.d("Device Resolution","960x540");

				if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.9);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.9);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.009999998);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.060000002);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.14);
				}
				else
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.9);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.9);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.040000003);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.11);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.19);
				} 


				editor.putInt("Popup_Mode_Setting", 2);//RIGHT
				editor.putInt("Popup_Rising_Setting", 1);//UP
			}		


			//5-1024x600
			else if(prefrences.getInt("Reso_X", 0) <= 640 && prefrences.getInt("Reso_X", 0) > 580 && prefrences.getInt("Reso_Y", 0) <= 1050 && prefrences.getInt("Reso_Y", 0) > 1000)
			{
				// Entered for widths 581 to 640 with heights 1001 to 1050, such as 600x1024; the
				// previous range caps height at 990, so the two never both match.
				editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);

				Log.d("Device Resolution","1024x600");

				editor.putInt("Popup_Mode_Setting", 2);//RIGHT
				editor.putInt("Popup_Rising_Setting", 2);//DOWN
				editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.009999998);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.05);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.14);
			}

			//6-1280x720
			else if(prefrences.getInt("Reso_X", 0) <= 740 && prefrences.getInt("Reso_X", 0) > 620 && prefrences.getInt("Reso_Y", 0) <= 1300 && prefrences.getInt("Reso_Y", 0) > 990)
			{
				// Entered for widths 621 to 740 with heights 991 to 1300. For 720x1280, every
				// earlier range fails on its width limit, while 720 lies in 621 to 740 and 1280 in
				// 991 to 1300, giving scale 1.5.
				editor.putFloat("CircularSeekBar_Scale", (float) 1.5);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.6);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.6);

				Log.d("Device Resolution","1280x720");

				editor.putInt("Popup_Mode_Setting", 2);//RIGHT
				editor.putInt("Popup_Rising_Setting", 1);//UP
				editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.009999998);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.05);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.14);
			}  	

			//7-1280x800 or 1280x854
			else if(prefrences.getInt("Reso_X", 0) <= 840 && prefrences.getInt("Reso_X", 0) > 620 && prefrences.getInt("Reso_Y", 0) <= 1300 && prefrences.getInt("Reso_Y", 0) > 990)
			{
				// Shares the height range of the range above and its width floor of 620, so
				// because that range is tested first only widths 741 to 840 reach here; 800x1280
				// is one such screen.
				editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);

				Log.d("Device Resolution","1280x800");

				editor.putInt("Popup_Mode_Setting", 2);//RIGHT
				editor.putInt("Popup_Rising_Setting", 2);//DOWN
				editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.06);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.020000001);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.09);
			}

			//8-larger than 1280x800
			else if(prefrences.getInt("Reso_X", 0) > 800 && prefrences.getInt("Reso_Y", 0) > 1280)
			{
				// Needs width above 800 and height above 1280, so 1080x1920 matches, but 1080x1280
				// does not because its height is not above 1280.
				editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);

				Log.d("Device Resolution","Upper than 1280x800");

				editor.putInt("Popup_Rising_Setting", 2);
				editor.putInt("Popup_Mode_Setting", 2);	
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.04);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.120000005);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.15);
			}


			//9-other
			else
			{
				// Catches any portrait size none of the ranges above accept. For 600x1200, the
				// width rules out the first three ranges and the 621-and-up ranges, and the height
				// rules out the 540x960 and 1024x600 ranges.
				editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);



				// NORMAL and LARGE write the same rising and mode values; other size classes write
				// neither key in this pass.
				switch(prefrences.getInt("ScreenSize",0))
				{
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					editor.putInt("Popup_Rising_Setting", 2);
					editor.putInt("Popup_Mode_Setting", 2);
					break; 
				case Configuration.SCREENLAYOUT_SIZE_LARGE: 
					editor.putInt("Popup_Rising_Setting", 2);
					editor.putInt("Popup_Mode_Setting", 2);
					break;
				}
				// Written after the switch, so these location floats are stored for every size
				// class in this fallback.
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.04);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.120000005);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.15);
				Log.d("Device Resolution","other");
			}
		}
		//LANDSCAPE!!! 

		else if(prefrences.getInt("Reso_Y", 0) <= 280 && prefrences.getInt("Reso_X", 0) <= 340)
		{

			// Landscape: the same ranges are tested with the axes swapped, so 320x240 lands here
			// and gets the same values as a 240x320 portrait screen.
			Log.d("Device Resolution","240x320");

			editor.putInt("Popup_Rising_Setting", 1);//UP
			editor.putInt("Popup_Mode_Setting", 2);//RIGHT
			// The API split mirrors the portrait branch for this range value for value.
			if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
			{
				editor.putFloat("CircularSeekBar_Scale", (float) 0.5);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.05);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.05);
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.16);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.28);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.3);
			}
			else
			{
				editor.putFloat("CircularSeekBar_Scale", (float) 0.5);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.05);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.05);
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.21);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.33);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.3);
			}
		}

		//2-320x480
		else if(prefrences.getInt("Reso_Y", 0) <= 360 && prefrences.getInt("Reso_Y", 0) > 280 && prefrences.getInt("Reso_X", 0) <= 600 && prefrences.getInt("Reso_X", 0) > 340)
		{
			// Mirror of the 320x480 portrait range, for heights 281 to 360 and widths 341 to 600,
			// e.g. 480x320.
			Log.d("Device Resolution","320x480");


			editor.putInt("Popup_Rising_Setting", 1);//UP
			editor.putInt("Popup_Mode_Setting", 2);//RIGHT

			if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
			{
				editor.putFloat("CircularSeekBar_Scale", (float) 0.7);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.35);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.35);
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.1);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.19);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.3);
			}
			else
			{
				editor.putFloat("CircularSeekBar_Scale", (float) 0.7);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.35);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.35);
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.15);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.24);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.35000002);
			}
		}

		//3-480x800/854
		else if(prefrences.getInt("Reso_Y", 0) <= 510 && prefrences.getInt("Reso_Y", 0) > 360 && prefrences.getInt("Reso_X", 0) <= 860 && prefrences.getInt("Reso_X", 0) > 600)
		{
			// Mirror of the 480x800 portrait range, e.g. 800x480; again only NORMAL and LARGE
			// write keys.
			switch(prefrences.getInt("ScreenSize", 0))
			{
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				editor.putInt("Popup_Mode_Setting", 2);
				editor.putInt("Popup_Rising_Setting", 1);
				if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
				{

					editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.030000001);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.11);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.20);
				}
				else
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.1);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.16);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.25);
				}
				break;									
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				editor.putInt("Popup_Mode_Setting", 2);
				editor.putInt("Popup_Rising_Setting", 2);
				if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
					// Unlike the portrait LARGE case, the API 11-and-up lite location here is
					// 0.120000005 rather than 0.11.
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.120000005);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.20);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.28);
				}

				else
				{
					editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.0);
					editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.0);
					editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.17);
					editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.25);
					editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.33);
				}
				break;
			}
			// Logged after the switch, whatever size class matched.
			Log.d("Device Resolution","480x800 or 480x854");
		}

		//4-540x960
		else if(prefrences.getInt("Reso_Y", 0) <= 620 && prefrences.getInt("Reso_Y", 0) > 510 && prefrences.getInt("Reso_X", 0) <= 990 && prefrences.getInt("Reso_X", 0) > 860)
		{
			// Mirror of the 540x960 portrait range, e.g. 960x540.
			Log.d("Device Resolution","960x540");

			if(prefrences.getInt("DeviceAndroidVersion", 0) > Build.VERSION_CODES.GINGERBREAD_MR1)//above API level 10
			{
				editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.9);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.9);
				editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.009999998);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.060000002);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.14);
			}
			else
			{
				editor.putFloat("CircularSeekBar_Scale", (float) 1.0);
				editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 0.9);
				editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.9);
				editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.040000003);
				editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.11);
				editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.19);
			}


			editor.putInt("Popup_Mode_Setting", 2);//RIGHT
			editor.putInt("Popup_Rising_Setting", 1);//UP
		}

		//5-1024x600
		else if(prefrences.getInt("Reso_Y", 0) <= 640 && prefrences.getInt("Reso_Y", 0) > 580 && prefrences.getInt("Reso_X", 0) <= 1050 && prefrences.getInt("Reso_X", 0) > 1000)
		{
			// Mirror of the 1024x600 portrait range: height 600 falls in 581 to 640 and width 1024
			// in 1001 to 1050.
			editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
			editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
			editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);

			Log.d("Device Resolution","1024x600");

			editor.putInt("Popup_Mode_Setting", 2);//RIGHT
			editor.putInt("Popup_Rising_Setting", 2);//DOWN

			editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.009999998);
			editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.05);
			editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.14);
		}

		//6-1280x720
		else if(prefrences.getInt("Reso_Y", 0) <= 740 && prefrences.getInt("Reso_Y", 0) > 620 && prefrences.getInt("Reso_X", 0) <= 1300 && prefrences.getInt("Reso_X", 0) > 990)
		{
			// For 1280x720, height 720 falls in 621 to 740 and width 1280 in 991 to 1300, so this
			// range matches and the scale is 1.5.
			editor.putFloat("CircularSeekBar_Scale", (float) 1.5);
			editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.6);
			editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 1.6);

			Log.d("Device Resolution","1280x720");

			editor.putInt("Popup_Mode_Setting", 2);//RIGHT
			editor.putInt("Popup_Rising_Setting", 1);//UP

			editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.009999998);
			editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.05);
			editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.14);
		}  	


		//7-1280x800 or 1280x854
		else if(prefrences.getInt("Reso_Y", 0) <= 840 && prefrences.getInt("Reso_Y", 0) > 620 && prefrences.getInt("Reso_X", 0) <= 1300 && prefrences.getInt("Reso_X", 0) > 990)
		{
			// For 1280x800, height 800 fails the range above (not at most 740) but falls in 621 to
			// 840 with width 1280 in 991 to 1300, so this range matches.
			editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
			editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
			editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);


			Log.d("Device Resolution","1280x800");

			editor.putInt("Popup_Mode_Setting", 2);//RIGHT
			editor.putInt("Popup_Rising_Setting", 2);//DOWN.


			editor.putFloat("PopUp_Lite_Location_Setting", (float) -0.06);
			editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.020000001);
			editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.09);
		}

		//8-larger than 1280x800
		else if(prefrences.getInt("Reso_Y", 0) > 800 && prefrences.getInt("Reso_X", 0) > 1280)
		{
			// Needs height above 800 and width above 1280, e.g. 1920x1080.
			editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
			editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
			editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);

			Log.d("Device Resolution","Upper than 1280x800");

			editor.putInt("Popup_Rising_Setting", 2);
			editor.putInt("Popup_Mode_Setting", 2);

			editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.04);
			editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.120000005);
			editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.15);
		}


		//9-other
		else
		{

			// Landscape fallback, with the same values as the portrait fallback.
			editor.putFloat("CircularSeekBar_Scale", (float) 0.8);
			editor.putFloat("CircularSeekBar_ZaribLocation_X", (float) 1.3);
			editor.putFloat("CircularSeekBar_ZaribLocation_Y", (float) 0.3);

			// As in the portrait fallback, only NORMAL and LARGE write the rising and mode keys.
			switch(prefrences.getInt("ScreenSize", 0))
			{
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				editor.putInt("Popup_Rising_Setting", 2);
				editor.putInt("Popup_Mode_Setting", 2);
				break; 
			case Configuration.SCREENLAYOUT_SIZE_LARGE: 
				editor.putInt("Popup_Rising_Setting", 2);
				editor.putInt("Popup_Mode_Setting", 2);
				break;
			}

			editor.putFloat("PopUp_Lite_Location_Setting", (float) 0.04);
			editor.putFloat("PopUp_Normal_Location_Setting", (float) 0.120000005);
			editor.putFloat("PopUp_Advanced_Location_Setting", (float) 0.15);
			Log.d("Device Resolution","other");
		}



		// One commit writes every key chosen above together with restoreDefaults? set to true, so
		// onCreate's first-launch block stops running from here on.
		editor.commit();
	}

	
	/* 	Front Of Application */
	public static boolean isActivityVisible()
	{
		// Returns the flag as last set by activityResumed or activityPaused, and false if neither
		// has been called in this process.
		return activityVisible;
	}
	public static void activityResumed()
	{
		// Whichever of activityResumed and activityPaused ran last decides what isActivityVisible
		// reports.
		activityVisible = true;
	}
	public static void activityPaused() 
	{
		activityVisible = false;
	}


	//Set default values for Profile Groups:

	//Calling the RingtoneManager.getActualDefaultRingtoneUri will Get us the default Ringtone and Notification sounds,
	//which are used as the starting values of every profile's Ringtone and Notification sounds.

	
	public static void SetDefault_Profile_Parameter(Context cont)
	{
		// Uses the static field without reassigning it, so prefrences must already be set by
		// onCreate or SetDefaultSetting.
		SharedPreferences.Editor editor = prefrences.edit();

		// Each call returns the system's current default for its type, or null when none is set.
		Uri uri_Ringtone = RingtoneManager.getActualDefaultRingtoneUri(cont, RingtoneManager.TYPE_RINGTONE);
		Uri uri_Notification = RingtoneManager.getActualDefaultRingtoneUri(cont, RingtoneManager.TYPE_NOTIFICATION);
		// A device with no default sound set gives null, which is stored as an empty string.
		if (uri_Ringtone == null) uri_Ringtone = Uri.EMPTY;
		if (uri_Notification == null) uri_Notification = Uri.EMPTY;

		//general
		editor.putInt("General_Ringer_Value", 6);
		// The General profile starts at ringer and notification level 6, media 10, and alarm,
		// system and voice level 5.
		editor.putInt("General_Notif_Value", 6);
		editor.putInt("General_Media_Value", 10);
		editor.putInt("General_Alarm_Value", 5);
		editor.putInt("General_System_Value", 5);
		editor.putInt("General_Voice_Value", 5);
		editor.putBoolean("General_Vibrate", true);
		editor.putInt("General_RingerMode", 1);
		// The same two sound strings go to every profile, so each one starts with the system
		// defaults read above; changing the defaults later does not update these stored copies.
		editor.putString("General_Ringtone_Sound", uri_Ringtone.toString());
		editor.putString("General_Notification_Sound", uri_Notification.toString());

		//loud
		editor.putInt("Loud_Ringer_Value", 7);
		// Loud raises ringer, notification, alarm and system to 7 and media to 15, keeping voice
		// at 5.
		editor.putInt("Loud_Notif_Value", 7);
		editor.putInt("Loud_Media_Value", 15);
		editor.putInt("Loud_Alarm_Value", 7);
		editor.putInt("Loud_System_Value", 7);
		editor.putInt("Loud_Voice_Value", 5);
		editor.putBoolean("Loud_Vibrate", true);
		editor.putInt("Loud_RingerMode", 1);
		editor.putString("Loud_Ringtone_Sound", uri_Ringtone.toString());
		editor.putString("Loud_Notification_Sound", uri_Notification.toString());

		//silent
		editor.putInt("Silent_Ringer_Value", 0);
		// Silent zeroes ringer, notification and system while keeping media at 10 and alarm at 7.
		editor.putInt("Silent_Notif_Value", 0);
		editor.putInt("Silent_Media_Value", 10);
		editor.putInt("Silent_Alarm_Value", 7);
		editor.putInt("Silent_System_Value", 0);
		editor.putInt("Silent_Voice_Value", 5);
		editor.putBoolean("Silent_Vibrate", false);
		// Silent stores ringer mode 2, where General and Loud store 1.
		editor.putInt("Silent_RingerMode", 2);
		editor.putString("Silent_Ringtone_Sound", uri_Ringtone.toString());
		editor.putString("Silent_Notification_Sound", uri_Notification.toString());

		// A single commit writes all three profiles' keys together.
		editor.commit();
	} 
}
