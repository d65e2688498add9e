/*
 * Runs the same flow as TransparentActivity: DialogVolume is shown over an empty activity, closing
 * the dialog finishes the activity, and pausing the activity closes the dialog. onCreate chooses
 * the window animation from AnimationStyle and the vertical margin from the location stored for
 * the current popup mode. It then raises IsVolumeRunning until onDestroy clears it. If a pause
 * finds another package on top of the most recent task, IsHomePressed is stored and MainActivity
 * is started again.
 */
package com.WelraTix.DDVolume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import java.util.List;

public class TransparentActivityForSetting extends Activity {
	
	public static String VolumeIsShowing = "NO";
	private int currentapiVersion;
	Dialog volumeDialog = null;
	private float height_margin;
	SharedPreferences prefrences;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		prefrences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.i("TransparentAcitivity", "onCreate() is called");
		
		volumeDialog = new DialogVolume(this);
		
		///// Select Animation Type //////
		if (prefrences.getBoolean("AnimationEnabled", false)!=false) {
			if (prefrences.getInt("AnimationStyle", 0)==1) {
				volumeDialog.getWindow().getAttributes().windowAnimations = R.style.SlideDialogAnimation;
			}
			if (prefrences.getInt("AnimationStyle", 0)==2) {
				volumeDialog.getWindow().getAttributes().windowAnimations = R.style.PopupDialogAnimation;
			}
			if (prefrences.getInt("AnimationStyle", 0)==3) {
				volumeDialog.getWindow().getAttributes().windowAnimations = R.style.CenterRotateDialogAnimation;
			}		
		}
		
		
		//// Assign Diffrent Location ////
		int screenSize = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
		
		// The stored location for the current popup mode becomes the margin; an unset mode reads
		// as 2, as in DialogVolume. An unknown mode leaves it at 0.
		switch (prefrences.getInt("Popup_Mode_Setting", 2)) {
		case  1:
			height_margin = prefrences.getFloat("PopUp_Lite_Location_Setting", 0);
		break;
		case  2:
			height_margin = prefrences.getFloat("PopUp_Normal_Location_Setting", 0);
		break;
		case  3:
			height_margin = prefrences.getFloat("PopUp_Advanced_Location_Setting", 0);
		break;

		default:
			
		break;
	}
	
		
		// With only a default case, screen size never changes the result and the shift depends on
		// API level alone: a stored 0.5 becomes 0.4 up to API 10 and 0.44 beyond.
		switch(screenSize) {
		    default:
		        //current API version#
				this.currentapiVersion = android.os.Build.VERSION.SDK_INT;
		
				 if(this.currentapiVersion  <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
					 	height_margin = height_margin - 0.1f ;
				 }		
				else
				  {
					height_margin = height_margin - 0.06f;
				  }
		}
		

		// The margin is a fraction of the screen height, set on the dialog window before show.
		volumeDialog.getWindow().getAttributes().verticalMargin = height_margin;		
		volumeDialog.setCancelable(true);
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("IsVolumeRunning", true);
		editor.commit();
		volumeDialog.show();
		// Set after show, so every later dismissal, by the user or by onPause, ends the activity.
		volumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				Log.i("TransparentAcitivity", "ClosingTransparent Activity");
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		DDVolumePlus.activityResumed();
		Log.i("TransparentActivity", "onResume() is called");		
	}

	@Override
	protected void onPause() {
		super.onPause();
		DDVolumePlus.activityPaused();
		// Triggers the dismiss listener, which finishes the activity whether or not the background
		// check passes.
		volumeDialog.dismiss();
		Log.i("TransparentActivity", "onPause() is called");
		
		//////// Home Button Pressed?!! Back To MainActivity :)) ////////////
		if  (isAppSentToBackground(getBaseContext()))
		{
		  Log.d("Home BUttonnn???!! :))", "Haaa???");
          final SharedPreferences.Editor editor = prefrences.edit();
		  editor.putBoolean("IsHomePressed", true);
		  editor.commit();
		  
	      // The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity; CLEAR_TOP
	      // drops anything above an existing MainActivity.
	      Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
	      homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      getApplicationContext().startActivity(homeIntent);
	      finish();
		}
		finish();
	}  

	 @Override
	protected void onDestroy()
	{
		super.onDestroy();
	    this.volumeDialog.dismiss();
		finish();
		// Looked up again to reset the IsVolumeRunning flag raised in onCreate.
		prefrences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    SharedPreferences.Editor editor = this.prefrences.edit();
	    editor.putBoolean("IsVolumeRunning", false);
	    editor.commit();
	}
	
	
	 
	    @SuppressWarnings("deprecation")
		public static boolean isAppSentToBackground(final Context context) {
	        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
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

	    
	    
}
