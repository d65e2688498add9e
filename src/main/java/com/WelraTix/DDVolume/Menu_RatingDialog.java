/*
 * Two-button dialog shown by MainActivity, either from onResume when the launch counter has armed
 * the prompt or from the Rate Us menu item. OK opens the app's store listing and sets IsRated,
 * which stops MainActivity.onStart from counting. Cancel only dismisses, so counting goes on and
 * later thresholds prompt again.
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

public class Menu_RatingDialog extends Dialog
{

	Context cont;
	Button Btn_OK, Btn_Cancel;
	SharedPreferences prefrences;

	public Menu_RatingDialog(Context context)
	{
		super(context);
		// Kept to read preferences and to start the store activity; MainActivity passes itself.
		cont = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Rate Us :");
		// requestWindowFeature has to come before setContentView; it also hides the title set just
		// above.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_rating_dialog);
		prefrences = PreferenceManager.getDefaultSharedPreferences(cont);
		Btn_OK = (Button) findViewById(R.id.btn_location_OK);
		Btn_Cancel = (Button) findViewById(R.id.btn_location_cancel);

		Btn_OK.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Uri uri = Uri
						.parse("market://details?id=com.WelraTix.DDVolume");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Starts from the caller's context, so the listing opens over the activity that
				// showed the dialog.
				cont.startActivity(goToMarket);

				SharedPreferences.Editor editor = prefrences.edit();
				// Committed before dismiss, so the next onStart skips the counter.
				editor.putBoolean("IsRated", true);
				editor.commit();
				dismiss();
			}
		});

		Btn_Cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

	}
}
