/*
 * Supplies one ImageDetailFragment per status. The page count is fixed when the adapter is
 * constructed, and each page's path is read fresh from StatusListActivity.listStatuses by position
 * whenever a fragment is created.
 */
package com.dalnodor.statussaver;

import android.support.v4.app.ac;
import android.support.v4.app.ay;
import android.support.v4.app.m;

import com.dalnodor.statussaver.fragments.ImageDetailFragment;
import com.dalnodor.statussaver.statuses.StatusListActivity;

final class ImagePagerAdapter extends ay {
    private final int count;

    final ImageDetailActivity activity;

    public ImagePagerAdapter(ImageDetailActivity activity, ac fm, int count) {
        super(fm);
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final m a(int position) {
        return ImageDetailFragment.newInstance(StatusListActivity.listStatuses(this.activity.appContext, false)[position]);
    }

    @Override
    public final int c() {
        return this.count;
    }
}
