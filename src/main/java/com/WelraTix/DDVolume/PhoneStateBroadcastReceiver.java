/*
 * Tracks the phone call state in the CallStateRinging preference. Each broadcast received
 * registers a new CustomPhoneStateListener with TelephonyManager for call-state changes and logs
 * the incoming_number extra. The inner listener shares the receiver's preferences, prev_state and
 * incoming_nr fields. Ringing stores true and off-hook stores false. Idle stores false only when
 * the previous state was off-hook or ringing.
 */
package com.WelraTix.DDVolume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver
{
  private static final String TAG = "PhoneStateBroadcastReceiver";
  Context mContext;
  
  SharedPreferences prefrences;
  
  public void onReceive(final Context context, Intent intent)
  {
	prefrences = PreferenceManager.getDefaultSharedPreferences(context);
	mContext = context;
	
	TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	CustomPhoneStateListener customPhoneListener = new CustomPhoneStateListener();
	telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	
	// The number is only logged; the listener gets numbers through its own callback.
	String phoneNr = intent.getExtras().getString("incoming_number");
	Log.v(TAG, "phoneNr: " + phoneNr);
  }


  /**
   * Starts at 0, the value of CALL_STATE_IDLE, so an idle report before any other state changes
   * nothing.
   */
  private int prev_state;
  String incoming_nr;

  public class CustomPhoneStateListener extends PhoneStateListener
  {
    private static final String TAG = "CustomPhoneStateListener";
    
    public void onCallStateChanged(int state, String incomingNumber)
    {
      // Keeps the last non-empty number so the idle log can still show it when idle arrives
      // without one.
      if ((incomingNumber != null) && (incomingNumber.length() > 0)) incoming_nr=incomingNumber;
      
      Editor editor = prefrences.edit();
      
      switch (state)
      {
        case TelephonyManager.CALL_STATE_RINGING:
          editor.putBoolean("CallStateRinging", true);
          prev_state = state;
          break;
          
        case TelephonyManager.CALL_STATE_OFFHOOK:
          Log.d(TAG, "CALL_STATE_OFFHOOK");
          
          editor.putBoolean("CallStateRinging", false);
          prev_state = state;                
          break;
          
        case TelephonyManager.CALL_STATE_IDLE:
          Log.d(TAG, "CALL_STATE_IDLE"+"==>"+incoming_nr);
          // Ringing then idle takes the second branch, off-hook then idle the first; once the
          // first branch sets prev_state to idle, the second no longer matches.
          if ((prev_state == TelephonyManager.CALL_STATE_OFFHOOK)){
            prev_state = state;     
            editor.putBoolean("CallStateRinging", false);
          }
          if ((prev_state == TelephonyManager.CALL_STATE_RINGING)){
            prev_state = state;                             
            editor.putBoolean("CallStateRinging", false);
          }
          break;
      }
      editor.commit();
    }
  }
}
