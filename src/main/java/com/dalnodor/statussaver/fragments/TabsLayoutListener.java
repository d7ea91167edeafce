/*
 * Places the tab fragment container below the tab bar once the bar has been laid out, then
 * unregisters itself so it runs only once.
 */
package com.dalnodor.statussaver.fragments;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;


final class TabsLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{
    final FrameLayout container;
    final TabsFragment tabsFragment;

    TabsLayoutListener(TabsFragment tabsFragment, FrameLayout container)
    {
        super();
        this.tabsFragment = tabsFragment;
        this.container = container;
    }

    public final void onGlobalLayout()
    {
        int h = this.tabsFragment.tabLayout.getHeight();

        android.view.Display display = this.tabsFragment.getActivity().getWindowManager().getDefaultDisplay();
        android.graphics.Point screenSize = new android.graphics.Point();
        display.getSize(screenSize);
        int width = screenSize.x;
        int height = screenSize.y;

        // The container spans the full screen width and the screen height minus the bar, pushed
        // down by the bar's height. For example, a 1920-pixel screen with a 168-pixel bar gives a
        // container 1752 pixels tall starting at 168.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height - h);//Height  - h
        layoutParams.topMargin = h;
        this.container.setLayoutParams(layoutParams);

        // Before Jelly Bean only removeGlobalOnLayoutListener exists, so the API level picks which
        // removal method is called.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            this.tabsFragment.tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        else
            this.tabsFragment.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


}
