/*
 * Screen with one checkbox that switches the volume popup service on or off. The box starts from
 * the IsServiceEnabled preference. Toggling it writes IsServiceEnabled, its opposite
 * IsVolumeRunning and a reset FixSetting, then enables or disables the VolumeChange_Receiver
 * component through PackageManager, so the system resumes or stops delivering broadcasts to it.
 */
package com.WelraTix.DDVolume;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

public class Fragment_VolumeService extends SherlockFragment {
	SharedPreferences prefrences;
	/**
	 * Static field shared by every instance and reassigned in each onViewCreated.
	 */
	static CheckBox ToggleServiceButton = null;
	ImageView Img_Arrow = null;

	static Fragment_VolumeService newInstance() {
		return new Fragment_VolumeService();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = null;
		prefrences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Same theme rule as the profiles screen: 1 is dark, 2 is default, and any other value
		// inflates nothing and returns null.
		switch (prefrences.getInt("Application_Themes", 0)) {

		case 1:

			result = inflater.inflate(R.layout.fragment_volume_service_dark,
					container, false);
			break;
		case 2:

			result = inflater.inflate(R.layout.fragment_volume_service_default,
					container, false);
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
		ToggleServiceButton = (CheckBox) getView().findViewById(
				R.id.toggle_volume_service);
		// Set before the listener is attached, so restoring the saved state does not run the
		// enable or disable path or show a toast.
		if (prefrences.getBoolean("IsServiceEnabled", false)) {
			ToggleServiceButton.setChecked(true);
		} else {
			ToggleServiceButton.setChecked(false);
		}

		ToggleServiceButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						prefrences = PreferenceManager
								.getDefaultSharedPreferences(getActivity());
						if (ToggleServiceButton.isChecked()) {
							SharedPreferences.Editor editor = prefrences.edit();
							// IsVolumeRunning is always stored as the opposite of
							// IsServiceEnabled, and FixSetting is reset to false on both paths.
							editor.putBoolean("IsVolumeRunning", false);
							editor.putBoolean("IsServiceEnabled", true);
							editor.putBoolean("FixSetting", false);
							editor.commit();
							PackageManager pm = getActivity()
									.getPackageManager();
							ComponentName componentName = new ComponentName(
									getActivity(), VolumeChange_Receiver.class);
							// DONT_KILL_APP keeps the app process running while the component
							// state changes; the enabled or disabled state stays in effect across
							// restarts until it is changed again.
							pm.setComponentEnabledSetting(
									componentName,
									PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
									PackageManager.DONT_KILL_APP);
							Toast.makeText(getActivity(),
									"2D Volume Popup Service Enabled!",
									Toast.LENGTH_LONG).show();

						} else {
							SharedPreferences.Editor editor = prefrences.edit();
							editor.putBoolean("IsVolumeRunning", true);
							editor.putBoolean("IsServiceEnabled", false);
							editor.putBoolean("FixSetting", false);
							editor.commit();
							PackageManager pm = getActivity()
									.getPackageManager();
							ComponentName componentName = new ComponentName(
									getActivity(), VolumeChange_Receiver.class);
							pm.setComponentEnabledSetting(
									componentName,
									PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
									PackageManager.DONT_KILL_APP);
							Toast.makeText(getActivity(),
									"2D Volume Popup Service Disabled!",
									Toast.LENGTH_LONG).show();
						}

					}
				});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
