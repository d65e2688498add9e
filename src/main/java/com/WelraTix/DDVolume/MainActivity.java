/*
 * Hosts the app's three swipeable pages behind action-bar tabs and keeps the tab bar and the pager
 * in step in both directions. Shared preferences are read before super.onCreate to choose a theme.
 * Flags in those preferences (IsHomePressed, SplashStarted, AppIsRunning, OpenRateUsDialog) are
 * written here and by the menu screens, and they coordinate start-up, the one-time splash, leaving
 * through another app and the rating prompt. onStart counts launches and arms the rating prompt at
 * set counts, and onResume shows it once and clears the flag. Menu items open dialogs or the menu
 * activities.
 */
package com.WelraTix.DDVolume;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class MainActivity extends SherlockFragmentActivity
		implements
			ActionBar.TabListener
{
	/**
	 * Built in onCreate; supplies the three page fragments to the pager.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;
	/**
	 * Assigned first thing in onCreate; onStart, onResume and onPause read it, so they rely on
	 * onCreate having run.
	 */
	SharedPreferences prefrences;
	VolumeProfilesClass volumeProfilesClass;
	public static Context public_context;
	/**
	 * One Audio Manager fragment created with the activity; the adapter hands back this same
	 * object for page 1, while pages 0 and 2 get a new instance on each getItem call.
	 */
	SherlockFragment Frag_Audio_Manager = Fragment_AudioManager.newInstance();
	Boolean IsPageOrientationChanged = false;

	/**
	 * Counts starts until IsRated is set by the rating dialog. The edit is not committed until the
	 * end, so the checks below still see the stored, pre-increment value. Example: stored 7 writes
	 * 8 and the check sees 7, so nothing happens; on the next start stored 8 writes 9, the check
	 * sees 8, and the prompt is armed.
	 */
	protected void onStart()
	{
		super.onStart();

		if (!prefrences.getBoolean("IsRated", false))
		{
			SharedPreferences.Editor editor = prefrences.edit();

			editor.putInt("CounterForRateUs",
					prefrences.getInt("CounterForRateUs", 0) + 1);
			// Logs the stored value, not the pending increment.
			Log.d("Initial",
					String.valueOf(prefrences.getInt("CounterForRateUs", 0)));
			// Counts 8, 30, 100 and 300 arm the prompt; this activity's onResume shows it.
			if (prefrences.getInt("CounterForRateUs", 0) == 8)
			{
				Log.d("Initial", "5 Start");
				editor.putBoolean("OpenRateUsDialog", true);
			}
			else if (prefrences.getInt("CounterForRateUs", 0) == 30)
			{
				editor.putBoolean("OpenRateUsDialog", true);
			}
			else if (prefrences.getInt("CounterForRateUs", 0) == 100)
			{

				editor.putBoolean("OpenRateUsDialog", true);

			}
			else if (prefrences.getInt("CounterForRateUs", 0) == 300)
			{
				editor.putBoolean("OpenRateUsDialog", true);

			}
			else if (prefrences.getInt("CounterForRateUs", 0) == 500)
			{
				// Same key as the increment above, and the later put wins, so the count restarts
				// at 0 and the thresholds repeat.
				editor.putInt("CounterForRateUs", 0);
			}
			// Writes the increment, the reset and any armed flag together, synchronously.
			editor.commit();
		}
	}

	/**
	 * Preference reads and setTheme happen before super.onCreate and setContentView, so the chosen
	 * theme applies to every view inflated below.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// 0 or any other value keeps the theme from the manifest.
		switch (prefrences.getInt("Application_Themes", 0))
		{
			case 1 :
				setTheme(R.style.Theme_Dark);
				break;
			case 2 :
				setTheme(R.style.Theme_Default);
				break;
			default :
				break;

		}

		// A menu screen sets this before restarting this activity when another app came to the
		// front. finish() only marks the activity to close; the method keeps running and builds
		// the layout. Clearing the flag lets the next launch proceed normally.
		if (prefrences.getBoolean("IsHomePressed", false))
		{
			finish();
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("IsHomePressed", false);
			editor.commit();
		}

		// The splash shows only while SplashStarted is false, and this block sets it to true.
		if (!prefrences.getBoolean("SplashStarted", false))
		{
			Dialog splash_dialog = new SplashDialog(MainActivity.this);
			splash_dialog.show();
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("SplashStarted", true);
			editor.commit();
		}

		super.onCreate(savedInstanceState);

		// Indexed by tab position in the loop below, so it needs at least as many entries as there
		// are tabs.
		String[] tabNames = {
				"Volume Service", "Audio Manager", "Profiles"
		};

		setContentView(R.layout.activity_main);

		final ActionBar bar = getSupportActionBar();

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		// Pager to tab direction; onTabSelected covers tab to pager.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				bar.setSelectedNavigationItem(position);
			}
		});

		// For each of the sections in the app, add a tab to the action bar.
		getSupportActionBar()
				.addTab(bar.newTab().setText("Volume Service")
						.setTabListener(this).setTag(0));

		// Each tag equals the tab's position.
		getSupportActionBar().addTab(bar.newTab().setText(" Audio Manager")
				.setTabListener(this).setTag(1));

		getSupportActionBar().addTab(
				bar.newTab().setText("   Profiles   ").setTabListener(this)
						.setTag(2));

		// Replaces each tab's plain text with an inflated custom view whose layout depends on the
		// stored theme and ScreenSize.
		for (int i = 0; i < bar.getTabCount(); i++)
		{

			LayoutInflater l = LayoutInflater.from(MainActivity.this);
			// The normal layout is the fallback for theme 0 and for an undefined ScreenSize. LARGE
			// and XLARGE take the large layout, and both themes pick the same layouts.
			View customView = l.inflate(R.layout.tab_title_normal_white, null);

			switch (prefrences.getInt("Application_Themes", 0))
			{
				case 1 :
					// ScreenSize is compared with the Configuration size constants, so the stored
					// value needs to be one of them to choose a layout.
					switch (prefrences.getInt("ScreenSize", 0))
					{
						case Configuration.SCREENLAYOUT_SIZE_SMALL :
							customView = l.inflate(R.layout.tab_title_normal_white, null);
							break;
						case Configuration.SCREENLAYOUT_SIZE_NORMAL :
							customView = l.inflate(R.layout.tab_title_normal_white, null);
							break;
						case Configuration.SCREENLAYOUT_SIZE_LARGE :
							customView = l.inflate(R.layout.tab_title_large_white, null);
							break;
						case Configuration.SCREENLAYOUT_SIZE_XLARGE :
							customView = l.inflate(R.layout.tab_title_large_white, null);
							break;
						default :
							break;
					}
					break;

				case 2 :
					switch (prefrences.getInt("ScreenSize", 0))
					{
						case Configuration.SCREENLAYOUT_SIZE_SMALL :
							customView = l.inflate(R.layout.tab_title_normal_white, null);
							break;
						case Configuration.SCREENLAYOUT_SIZE_NORMAL :
							customView = l.inflate(R.layout.tab_title_normal_white, null);
							break;
						case Configuration.SCREENLAYOUT_SIZE_LARGE :
							customView = l.inflate(R.layout.tab_title_large_white, null);
							break;
						case Configuration.SCREENLAYOUT_SIZE_XLARGE :
							customView = l.inflate(R.layout.tab_title_large_white, null);
							break;
						default :
							break;
					}
					break;
				default :
					break;
			}

			// Every tab layout used here needs a TextView with id action_custom_title, or title_tv
			// is null.
			TextView title_tv = (TextView) customView.findViewById(R.id.action_custom_title);
			title_tv.setText(tabNames[i]);
			getSupportActionBar().getTabAt(i).setCustomView(customView);

		}

		// The tabs appear only once the action bar is in tab mode.
		getSupportActionBar()
				.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Stays true while this activity lives; onDestroy here and in the menu screens writes
		// false.
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", true);
		editor.commit();

	}

	@Override
	protected void onResume()
	{

		super.onResume();

		// Paired with activityPaused in onPause; each screen in these files makes the same pair of
		// calls.
		DDVolumePlus.activityResumed();

		Log.d("MainActivity", "On Resume Called");
		switch (prefrences.getInt("Application_Themes", 0))
		{
			case 1 :
				Log.d("MainActivity", "Dark");
				setTheme(R.style.Theme_Dark);

				break;
			case 2 :
				Log.d("MainActivity", "Default");
				setTheme(R.style.Theme_Default);

				break;
			default :
				break;

		}
		

		// Armed by onStart's counter. It is cleared right after showing, so each threshold gives
		// one prompt.
		if (prefrences.getBoolean("OpenRateUsDialog", false))
		{
			Dialog RatingDialog = new Menu_RatingDialog(MainActivity.this);
			RatingDialog.show();
			Log.d("Initial", "Rate us Dialog Started");
			SharedPreferences.Editor editor = prefrences.edit();
			editor.putBoolean("OpenRateUsDialog", false);
			editor.commit();
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DDVolumePlus.activityPaused();
		// When another package's task is on top, this activity finishes itself, so coming back
		// runs onCreate again.
		if (isAppSentToBackground(this.getBaseContext()))
		{

			Log.d("Home BUttonnn???!! :))", "Haaa???");

			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		SharedPreferences prefrences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefrences.edit();
		editor.putBoolean("AppIsRunning", false);
		editor.commit();
	}

	/**
	 * FragmentPagerAdapter calls getItem only for a position it has no fragment for yet, and it
	 * keeps the fragments it creates.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter
	{
		public SectionsPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			SherlockFragment fragment = null;
			// Any position other than 0 to 2 returns null; getCount keeps the pager within that
			// range.
			switch (position)
			{
				case 0 :
					fragment = Fragment_VolumeService.newInstance();
					break;
				case 1 :
					fragment = Frag_Audio_Manager;
					break;
				case 2 :
					fragment = Fragment_Profiles.newInstance();
					break;
			}

			return fragment;
		}

		@Override
		public int getCount()
		{
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// No page titles; the action-bar tabs carry the names.
			return null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is
		// present.

		getSupportMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Dialogs are shown over this activity; the other items start separate activities.
		switch (item.getItemId())
		{

			case R.id.action_upgrade :
				Dialog upgrade_Dialog = new Menu_UpgradeDialog(MainActivity.this);
				upgrade_Dialog.show();

				break;

			case R.id.action_about :
				Intent about = new Intent(MainActivity.this, Menu_About.class);
				startActivity(about);

				break;

			case R.id.action_help :
				Intent help = new Intent(MainActivity.this, Menu_Help.class);
				startActivity(help);

				break;
			case R.id.action_rate_us :
				Dialog Rate_Us = new Menu_RatingDialog(MainActivity.this);
				Rate_Us.show();

				break;
			case R.id.action_sendfeedback :

				Intent feedback = new Intent(MainActivity.this,
						Menu_SendFeedback.class);
				startActivity(feedback);

				break;

			case R.id.action_settings :
				Intent settings = new Intent(MainActivity.this, Menu_Setting.class);
				startActivity(settings);

				break;
		}
		// Returns false for every item, including handled ones.
		return false;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
	{
		// Tab to pager direction; the page listener then reselects the same tab.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
	{
	}

	// True when the task on top belongs to another package.
	public static boolean isAppSentToBackground(Context context)
	{
		// getRunningTasks(1) asks for the most recent task only; an empty list gives false.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty())
		{
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName()))
			{
				Log.w(" YES TRUE ", "isAppSentToBackground ");
				return true;
			}
		}
		Log.w(" YES FALSE ", "isAppSentToBackground ");
		return false;
	}
}
