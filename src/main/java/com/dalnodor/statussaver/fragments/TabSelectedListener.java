/*
 * Tab listener for TabsFragment. It records the value of tab.c() as selectedTab, shows the image
 * grid for 0 or the video grid for 1, and stores the value with prefs.setTabPosition, which
 * TabsFragment reads when it adds its tabs.
 */
package com.dalnodor.statussaver.fragments;

import android.support.design.widget.by;
import android.support.design.widget.cd;

final class TabSelectedListener
        implements by
{
    final TabsFragment tabsFragment;

    TabSelectedListener(TabsFragment tab)
    {
        this.tabsFragment = tab;
    }

    public final void a(cd tab) {
        this.tabsFragment.selectedTab = tab.c();

        switch (tab.c())
        {
            case 0:
                this.tabsFragment.showFragment(tabsFragment.gridFragment);
                break;

            case 1:
                this.tabsFragment.showFragment(tabsFragment.videoFragment);
        }
        this.tabsFragment.prefs.setTabPosition(tabsFragment.selectedTab);

    }
}
