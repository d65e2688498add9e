/*
 * Shows six volume bars (alarm, music, ring, notification, system and voice call), a vibrate
 * checkbox and a ringer icon, all held in static fields so that static methods can refresh them.
 * onCreateView inflates a layout picked by the saved theme. onViewCreated then gets the audio
 * service and the views, and ChangeVolume syncs each bar through initBar and sets the icon and
 * checkbox from the ringer mode. Moving a bar sets that stream's volume and sets "ProfileChoose"
 * to true in the default preferences. A shared Handler resets the flag one second after the last
 * change.
 */
package com.WelraTix.DDVolume;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.actionbarsherlock.app.SherlockFragment;

public class Fragment_AudioManager extends SherlockFragment {

	public static CheckBox ckbx_Vibrate = null;
	 Context cont;
	 static SeekBar alarm = null;
	 static SeekBar media = null;
	 static SeekBar ring = null;
	 static SeekBar notification = null;
	 static SeekBar system = null;
	 static SeekBar voice = null;
	 static AudioManager mgr = null;
	 static ImageView Img_Ringer=null;
	 SharedPreferences prefrences;
	 /**
	  * Static copy of the default preferences for the static runnable and bar listeners. It is set
	  * only in onCreateView, so that must run before either of them fires.
	  */
	 static SharedPreferences Staticprefrences;
	 /**
	  * Set to true by a touch on any bar and cleared by IsVolumeChanged.
	  */
	 public static boolean makeChange=false;
	 


	 
	 private static View.OnTouchListener listen= new View.OnTouchListener()
	 {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			makeChange=true;
			// Returning false leaves the touch unconsumed, so the SeekBar still handles the drag
			// itself.
			return false;
		}
		 
	 };
	 /**
	  * Created when the class loads, so it uses the Looper of the thread that first loads the
	  * class.
	  */
	 private static  Handler handler=new Handler();
		 
		 /**
		  * Resets "ProfileChoose" to false. It is posted with a one-second delay after each bar
		  * change.
		  */
		 final static Runnable clearProfileChoose=new Runnable(){
	         public void run() {
	        	 SharedPreferences.Editor editor = Staticprefrences.edit();
			        editor.putBoolean("ProfileChoose", false);
			        editor.commit();
	        	
	        	
	         }
		 };
	


	static Fragment_AudioManager newInstance() {
		
	        return new Fragment_AudioManager();
	    }

	/**
	 * Clears the touch flag and re-reads every stream into the bars. The static views and mgr must
	 * already have been set by onViewCreated.
	 */
	public static void IsVolumeChanged(){
		makeChange=false;
		ChangeVolume();
		}
	@Override
	public void onDetach() {
		super.onDetach();
		
		
	}





	
	
	
	
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 
	
		

		View result = null;
		 
		 prefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		 Staticprefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	
		

		  // Theme 1 inflates the dark layout and 2 the default one. Any other value, including the
		  // missing-key default 0, leaves result null.
		  switch (prefrences.getInt("Application_Themes", 0)) {
			  
			    case 1:
			       result = inflater.inflate(R.layout.fragment_audio_manager_dark,container, false);
			     break;
			    case 2:
			       result = inflater.inflate(R.layout.fragment_audio_manager_default,container, false);
			      break;
			    
			  }
		  return result;
	

	
		
	
		
		
		
	}
	
	@Override
	public void onResume() {
		 
		 super.onResume();
		
		
	}
	
	
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	

		super.onViewCreated(view, savedInstanceState);
		prefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		 // mgr has to be set before MakeUI, because ChangeVolume reads volumes and the ringer mode
		 // from it.
		 mgr = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		 Img_Ringer = (ImageView)getView().findViewById(R.id.ic_ringtone);
		  
		 
	
		MakeUI();
		
			
		
		
		
		// Runs after MakeUI, so the saved "Vibrate" preference overrides the checkbox state that
		// ChangeVolume derived from the ringer mode.
		if (prefrences.getBoolean("Vibrate", false)){
			
			ckbx_Vibrate.setChecked(true);
			
			
		}
		else{
			ckbx_Vibrate.setChecked(false);
			
		}
		
			// setChecked above does not trigger this click listener, so loading the view never
			// changes the system vibrate setting. Only a user click applies it to both the ringer
			// and notification types.
			ckbx_Vibrate.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					
					
					
					if(ckbx_Vibrate.isChecked()){
						
						
						//Enable Vibrate
						mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
						mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
						
					}
					else{
					
						//Disable Vibrate
						mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
						mgr.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
						
					}
					
				
					
					
				}});
			
			ckbx_Vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					
					
                	
					
				}
				});
			

			
		
	}

	
	/**
	 * Relies on getView() returning the layout from onCreateView, so it works only from
	 * onViewCreated or later.
	 */
	private void MakeUI(){
		media = (SeekBar)getView().findViewById(R.id.music);
		notification = (SeekBar)getView().findViewById(R.id.notification);
		alarm =  (SeekBar)getView().findViewById(R.id.alarm);
		ring =  (SeekBar)getView().findViewById(R.id.ringtone);
		system =  (SeekBar)getView().findViewById(R.id.system);
		voice =  (SeekBar)getView().findViewById(R.id.voice);
		ckbx_Vibrate = (CheckBox)getView().findViewById(R.id.ckbx_vibrate);
		ChangeVolume();
		
	}
	private static void ChangeVolume(){
		
		 initBar(alarm, AudioManager.STREAM_ALARM);
		initBar(media, AudioManager.STREAM_MUSIC);
	
		initBar(ring, AudioManager.STREAM_RING);
		
		initBar(notification, AudioManager.STREAM_NOTIFICATION);
	
		initBar(system, AudioManager.STREAM_SYSTEM);
	
		initBar(voice, AudioManager.STREAM_VOICE_CALL);
		
		alarm.setOnTouchListener(listen);
	
		media.setOnTouchListener(listen);
	
		ring.setOnTouchListener(listen);
	
		notification.setOnTouchListener(listen);
	
		system.setOnTouchListener(listen);
	
		voice.setOnTouchListener(listen);
		
		
        // Vibrate mode checks the box and silent mode unchecks it. Normal mode checks it too. Both
        // theme cases pick the same drawable, and any other theme value leaves the icon as it is.
        if(mgr.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE){
        		
        	
			
		  switch (Staticprefrences.getInt("Application_Themes", 0)) {
		  
		    case 1:
		     
		      Img_Ringer.setImageResource(R.drawable.ic_audio_ring_notif_vibrate);
		      
		      break;
		    case 2:
		      
		    	Img_Ringer.setImageResource(R.drawable.ic_audio_ring_notif_vibrate);
		      
		      break;
		    
		  }
		
			ckbx_Vibrate.setChecked(true);
			
			

		
        	
        	
        }else if(mgr.getRingerMode()==AudioManager.RINGER_MODE_SILENT){
    			
    			
    			
    		  switch (Staticprefrences.getInt("Application_Themes", 0)) {
  		  
  		    case 1:
  		     
  		      Img_Ringer.setImageResource(R.drawable.ic_audio_vol_mute);
  		      
  		      break;
  		    case 2:
  		      
  		    	Img_Ringer.setImageResource(R.drawable.ic_audio_vol_mute);
  		      
  		      break;
  		    
  		  }
    			
    			ckbx_Vibrate.setChecked(false);
    			
    			

    		
        	
        	
        }else if(mgr.getRingerMode()==AudioManager.RINGER_MODE_NORMAL){
        	
        	  switch (Staticprefrences.getInt("Application_Themes", 0)) {
    		  
		    case 1:
		     
		      Img_Ringer.setImageResource(R.drawable.ic_audio_ring_notif);
		      
		      break;
		    case 2:
		      
		    	Img_Ringer.setImageResource(R.drawable.ic_audio_ring_notif);
		      
		      break;
		    
		  }
      
			ckbx_Vibrate.setChecked(true);
			
        	
        	
        }
		
	
	}

  /**
   * The bar range matches the stream's volume steps, e.g. a stream max of 7 gives a bar of 0..7.
   * Progress is set while the bar has no listener, so loading writes nothing.
   */
  private static void initBar(SeekBar bar, final int stream) {
    bar.setOnSeekBarChangeListener(null);
    bar.setMax(mgr.getStreamMaxVolume(stream));
    bar.setProgress(mgr.getStreamVolume(stream));

    bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress,
                                    boolean fromUser) {
    			 // fromUser is ignored, so any progress change made after initBar attaches this
    			 // listener writes the flag and sets the volume.
    			 SharedPreferences.Editor editor = Staticprefrences.edit();
			        editor.putBoolean("ProfileChoose", true);
			        // commit writes the preference synchronously before the volume is changed.
			        editor.commit();
        	
      
        		// FLAG_PLAY_SOUND makes the system play a sound at the new level on each step.
        		mgr.setStreamVolume(stream, progress,
        								AudioManager.FLAG_PLAY_SOUND);
          
          
        	// Removing the pending reset before posting it restarts the one-second window. For
        	// example, changes at 0 ms and 600 ms clear the flag at 1600 ms, not at 1000 ms.
        	handler.removeCallbacks(clearProfileChoose);
        	handler.postDelayed(clearProfileChoose, 1000);
          
          
         Log.d("Fragment Audio Manager",String.valueOf(mgr.getStreamVolume(stream)));
       
        
      }

      @Override
      public void onStartTrackingTouch(SeekBar bar) {
        // no-op
      }

      @Override
      
      public void onStopTrackingTouch(SeekBar bar) {
        // no-op
      }
    });
  }
}
