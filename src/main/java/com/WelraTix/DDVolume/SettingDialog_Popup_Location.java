/*
 * Edits the stored popup location for the popup style that LongClicked_PopUp_Index names: 1 Lite,
 * 2 Normal, 3 Advanced. The field is prefilled with the current float. OK parses the text and
 * writes it back under the matching key, which TransparentActivity later reads as the volume
 * dialog's vertical margin.
 */
package com.WelraTix.DDVolume;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SettingDialog_Popup_Location extends Dialog {
	EditText ED_SetPopUp_Location;
	Button Btn_OK, Btn_Cancel;
	SharedPreferences prefrences;
	
	Context cont;
	
	public SettingDialog_Popup_Location(Context context) {
		super(context);
		cont = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("SetLocation :");
		setContentView(R.layout.setting_popup_location);
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		ED_SetPopUp_Location = (EditText) findViewById(R.id.ed_set_popup_location);
		Btn_OK = (Button) findViewById(R.id.btn_location_OK);
		Btn_Cancel = (Button) findViewById(R.id.btn_location_cancel);
		
		// Any other index leaves the field empty and makes OK store nothing.
		switch (prefrences.getInt("LongClicked_PopUp_Index", 0)) {
		case  1:
			ED_SetPopUp_Location.setText(String.valueOf(prefrences.getFloat("PopUp_Lite_Location_Setting", 0)));
		break;
		case  2:
			ED_SetPopUp_Location.setText(String.valueOf(prefrences.getFloat("PopUp_Normal_Location_Setting", 0)));
		break;
		case  3:
			ED_SetPopUp_Location.setText(String.valueOf(prefrences.getFloat("PopUp_Advanced_Location_Setting", 0)));
		break;

		default:
		break;
		}

		Btn_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences.Editor editor = prefrences.edit();
				// Text that is not a float throws before commit, so nothing is saved, and the
				// dialog still closes below.
				try {
					switch (prefrences.getInt("LongClicked_PopUp_Index", 0)) {
					case  1:
						editor.putFloat("PopUp_Lite_Location_Setting" ,Float.parseFloat(ED_SetPopUp_Location.getText().toString()));
					break;
					case  2:
						editor.putFloat("PopUp_Normal_Location_Setting" , Float.parseFloat(ED_SetPopUp_Location.getText().toString()));
					break;
					case  3:
						editor.putFloat("PopUp_Advanced_Location_Setting" , Float.parseFloat(ED_SetPopUp_Location.getText().toString()));
					break;

					default:
					break;
					}
					editor.commit();
				} catch (NumberFormatException e) {
				}

				SettingDialog_Popup_Location.this.dismiss();
			}
		});

		Btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SettingDialog_Popup_Location.this.dismiss();
			}
		});
	}
}
