/*
 * Shows a two-button dialog: one button opens the Menu_Help activity and closes the dialog, the
 * other only closes it.
 */
package com.WelraTix.DDVolume;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class SplashDialog extends Dialog {
	Button Btn_GoToHelp, Btn_Cancel;
	SharedPreferences prefrences;
	
	Context cont;
	
	public SplashDialog(Context context) {
		super(context);
		cont = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("Rate Us :");
		// Must come before setContentView; it removes the title bar, so the title set just above
		// is not displayed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_dialog);
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		Btn_GoToHelp = (Button) findViewById(R.id.btn_go_to_help);
		Btn_Cancel = (Button) findViewById(R.id.btn_cancel);

		Btn_GoToHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			   Intent helpIntent = new Intent(cont,Menu_Help.class);
			   cont.startActivity(helpIntent);
			   
				// Dismissed after launching, so the dialog is gone when the user comes back.
				SplashDialog.this.dismiss();
			}
		});

		Btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SplashDialog.this.dismiss();
			}
		});
	}
}
