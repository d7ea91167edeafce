/*
 * Feeds the video grid from the status listing. It puts one blank spacer cell per column ahead of
 * the videos. Positions below columnCount are plain spacer views of view type 1. Every other
 * position maps to listing index position - columnCount, and that index is also the item id the
 * fragment and tasks use. The adapter reports no items until LayoutListener sets a column count.
 * setItemHeight resizes the cells and the loader's image size together.
 */
package com.dalnodor.statussaver.fragments;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalnodor.statussaver.statuses.StatusListActivity;
import com.dalnodor.statussaver.view.PlayOverlayImageView;

final class VideoGridAdapter extends BaseAdapter {
    final VideoGridFragment videoGridFragment;
    private final Context context;
    private int actionBarSize = 0;
    private int columnCount = 0;
    private int itemHeight = 0;
    /**
     * Shared by every video cell. A new object is made when the height changes, and getView
     * compares heights to decide when a recycled cell needs the current params.
     */
    private AbsListView.LayoutParams layoutParams;

    public VideoGridAdapter(VideoGridFragment videoGridFragment, Context context) {
        this.videoGridFragment = videoGridFragment;
        this.context = context;
        this.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            this.actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setItemHeight(int height) {
        // Repeated layout passes that report the same height skip the reallocation, the loader
        // resize and the full redraw.
        if (height == this.itemHeight) {
            return;
        }
        this.itemHeight = height;
        this.layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight);
        this.videoGridFragment.loader.setImageSize(height);
        notifyDataSetChanged();
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    @Override
    public int getCount() {
        // Before the first layout pass, the grid shows nothing.
        if (this.columnCount == 0) {
            return 0;
        }
        // one empty leading cell per column, then the videos
        return StatusListActivity.listStatuses(this.videoGridFragment.getActivity(), true).length + this.columnCount;
    }

    @Override
    public Object getItem(int position) {
        if (position < this.columnCount) {
            return null;
        }
        // Example with 3 columns: position 5 returns listing entry 2.
        return StatusListActivity.listStatuses(this.videoGridFragment.getActivity(), true)[(position - this.columnCount)];
    }

    @Override
    public long getItemId(int position) {
        if (position < this.columnCount) {
            return 0L;
        }
        // Example with 3 columns: position 3 gets id 0, the first video.
        return position - this.columnCount;
    }

    /**
     * The spacer cells share id 0 with the first video, so they take no taps or presses.
     */
    @Override
    public boolean isEnabled(int position) {
        return position >= this.columnCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < this.columnCount) {
            return 1;
        }
        return 0;
    }

    /**
     * The two view types keep spacer and video views from being recycled into each other, so the
     * cast below sees only PlayOverlayImageView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < this.columnCount) {
            if (convertView == null) {
                convertView = new View(this.context);
            }
            return convertView;
        }
        PlayOverlayImageView imageView;
        if (convertView == null) {
            imageView = new PlayOverlayImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(this.layoutParams);
        } else {
            imageView = (PlayOverlayImageView) convertView;
        }
        imageView.loadDrawables();
        // A recycled cell may still carry a height from before setItemHeight last changed it.
        if (imageView.getLayoutParams().height != this.itemHeight) {
            imageView.setLayoutParams(this.layoutParams);
        }
        // The listing is fetched again for every bound cell.
        String path = StatusListActivity.listStatuses(this.videoGridFragment.getActivity(), true)[(position - this.columnCount)];
        this.videoGridFragment.loader.loadImage(path, imageView);
        return imageView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Ids are listing indices, so they move when files are added to or removed from the listing.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }
}
