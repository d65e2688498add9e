/*
 * Title-less dialog whose one button opens a store details page through an ACTION_VIEW intent and
 * then closes the dialog.
 */
package com.WelraTix.DDVolume;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Menu_UpgradeDialog extends Dialog {

	SharedPreferences prefrences;

	Context cont;
	Button Btn_Upgrade;

	public Menu_UpgradeDialog(Context context) {
		super(context);
		// The context is kept for both the preferences lookup and starting the store activity from
		// the button.
		cont = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_upgrade_dialog);
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);

		Btn_Upgrade = (Button) findViewById(R.id.btn_upgrade);
		Btn_Upgrade.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri uri = Uri
						.parse("market://details?id=com.WelraTix.DDVolumePlus");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// In the shown callers this context is the calling activity.
				cont.startActivity(intent);
				dismiss();
			}
		});
	}

}
