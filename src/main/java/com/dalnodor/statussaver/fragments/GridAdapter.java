/*
 * Feeds the thumbnail grid: first a row of blank header cells, then one image cell per entry
 * returned by StatusListActivity.listStatuses. GridLayoutListener sets the header count and the
 * cell height once the grid's width is known; until then getCount returns zero, so nothing is
 * drawn. An item's id is its index into the listing. The fragment and its bulk tasks store these
 * ids and use them to find the files again.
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
import com.dalnodor.statussaver.view.RecyclingImageView;

public final class GridAdapter extends BaseAdapter
{

	private final Context context;

	final ImageGridFragment grid;
	private int headerCount = 0;
	private int itemHeight = 0;
	private int actionBarHeight = 0;

	private AbsListView.LayoutParams layoutParams;

	public GridAdapter(ImageGridFragment gridFragment, Context context)
	{
		this.grid = gridFragment;
		this.context = context;
        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

		TypedValue typedValue = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
			this.actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
	}

	public int getHeaderCount()
	{
		return this.headerCount;
	}

	/**
	 * An unchanged height returns early and avoids a redraw. A new height rebuilds the shared
	 * layout params, resizes the loader's requests and redraws the grid.
	 */
	public void setItemHeight(int height)
	{
		if (height == this.itemHeight){
            return;
        }
		this.itemHeight = height;
		this.layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		this.grid.imageLoader.setImageSize(height);
		notifyDataSetChanged();
	}

	public void setHeaderCount(int count)
	{
		this.headerCount = count;
	}

	public int getCount()
	{
		if (this.headerCount == 0){
            return 0;
        }
		// The listing is fetched again on every call, so the count follows whatever listStatuses
		// returns now. For example, 3 headers and 10 files give 13.
		return this.headerCount + StatusListActivity.listStatuses(this.grid.getActivity(), false).length;
	}

	public Object getItem(int position)
	{
		if (position < this.headerCount){
            return null;
        }
		return StatusListActivity.listStatuses(this.grid.getActivity(), false)[(position - this.headerCount)];
	}

	public long getItemId(int position)
	{
		if (position < this.headerCount) {
            return 0L;
        }
		// For example, position 5 with 3 headers gives id 2, the third file in the listing.
		return position - this.headerCount;
	}
	
	/**
	 * Header cells share id 0 with the first file, so they take no taps or presses.
	 */
	public boolean isEnabled(int position)
	{
		return position >= this.headerCount;
	}

	public int getItemViewType(int position)
	{
		int result;
		// Type 1 is a blank header and type 0 is an image cell. Together with getViewTypeCount
		// returning 2, this keeps recycled views from being handed to the wrong kind of cell.
		if (position < this.headerCount){
			result = 1;
		}
		else{
			result = 0;
		}

		return result;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (position < this.headerCount)
		{
			if (convertView == null)
			{
				return new View(this.context);
			}
			return convertView;
		}

		ImageView imageView;
		if (convertView == null)
		{
			imageView = new RecyclingImageView(this.context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(this.layoutParams);
		}
		else{
			imageView = (ImageView)convertView;
		}

		// A recycled cell still carries the params it had before setItemHeight changed them, so
		// they are replaced here.
		if (imageView.getLayoutParams().height != this.itemHeight){
			imageView.setLayoutParams(this.layoutParams);
		}

		// If the lookup or load throws, for example because the listing shrank after getCount ran,
		// the cell is still returned, only without an image.
		try
		{
			this.grid.imageLoader.loadImage(StatusListActivity.listStatuses(this.grid.getActivity(),false)[position-this.headerCount],imageView);

			return imageView;
		}
		catch (Exception e)
		{

		}
		return imageView;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

}
