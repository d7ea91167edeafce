/*
 * Hosts the image and video grids under the activity's tab bar, running fragment transactions on
 * tab_fragment_container through showFragment. onStart reads prefs, finds the tab bar and the
 * container, and registers a TabsLayoutListener and a TabSelectedListener. Unless tabs are already
 * set up, it then creates both grid fragments and adds the two tabs, comparing the saved tab
 * position against each tab's index. onPause calls tabLayout.d() and clears tabsInitialized, so
 * the next start creates fresh fragments and tabs.
 */
package com.dalnodor.statussaver.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.cd;
import android.support.v4.app.Fragment;
import android.support.v4.app.az;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnodor.statussaver.R;
import com.dalnodor.statussaver.helpers.AppPreferences;

public class TabsFragment extends Fragment
{

	private String tag = TabsFragment.class.getSimpleName();
	private boolean tabsInitialized;
	int selectedTab;
	AppPreferences prefs;
	ImageGridFragment gridFragment;
	VideoGridFragment videoFragment;
	TabLayout tabLayout;

	/**
	 * Runs a fragment transaction on the tab container with the given fragment;
	 * TabSelectedListener calls this for the chosen tab.
	 */
	final void showFragment(Fragment fragment)
	{
		az transaction = getActivity().b().a();
		transaction.b(R.id.tab_fragment_container, fragment);
		transaction.a();
		transaction.d();


	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_tabs,
				container, false);
	}

	public void onPause()
	{
		super.onPause();
		tabLayout.d();
		tabsInitialized = false;
	}

	public void onStart()
	{
		super.onStart();
		prefs = new AppPreferences(getActivity());
		tabLayout = (TabLayout)getActivity().findViewById(R.id.tabLayout);
		final FrameLayout container = (FrameLayout) getActivity().findViewById(R.id.tab_fragment_container);
		// Registered on every start; the layout listener removes itself after a single pass.
		tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TabsLayoutListener(this, container));
		tabLayout.a(new TabSelectedListener(this));



		if (tabsInitialized) {
			return;
        }
		this.gridFragment = new ImageGridFragment();
		this.videoFragment = new VideoGridFragment();
		final cd imageTab = this.tabLayout.a().b(R.drawable.ic_photo_white);
		this.tabLayout.a(imageTab, this.prefs.getTabPosition() == 0);
		final cd videoTab = this.tabLayout.a().b(R.drawable.ic_movie_white);
		this.tabLayout.a(videoTab, this.prefs.getTabPosition() == 1);

		tabsInitialized = true;

	}
}
