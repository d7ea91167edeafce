/*
 * Shows the saved-status images as a grid with multi-select and bulk delete, save and share.
 * onStart rebuilds the progress dialog, adapter and thumbnail loader. If the status listing has
 * files, it wires the grid to this fragment and to the scroll and layout listeners; otherwise it
 * shows the empty view. A long press enters selection mode, after which taps toggle items.
 * selectedIds holds the listing indices that DeleteTask, SaveTask and ShareAllClickListener read.
 * The bulk menu items show only while something is selected, and the activity's tab bar is hidden
 * meanwhile.
 */
package com.dalnodor.statussaver.fragments;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnodor.statussaver.ImageDetailActivity;
import com.dalnodor.statussaver.R;
import com.dalnodor.statussaver.helpers.ApiChecker;
import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.ImageCacheParams;
import com.dalnodor.statussaver.helpers.ThumbnailLoader;
import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.util.ArrayList;

public final class ImageGridFragment extends Fragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    /**
     * Static; set in onStart from resources and read by GridLayoutListener to work out the column
     * count.
     */
    public static int thumbnailSize;
    ProgressDialog progressDialog;
    GridActionListener listener;
    GridAdapter adapter;
    int spacing;
    /**
     * Holds boxed Long item ids, that is, indices into the status listing, in the order they were
     * chosen.
     */
    ArrayList selectedIds = new ArrayList();
    ThumbnailLoader imageLoader;
    GridView gridView;
    private ImageView emptyImage;
    private ImageCacheParams cache;
    private ProgressBar progressBar;
    private boolean selectionMode = false;
    private MenuItem deleteAllItem;
    private MenuItem shareAllItem;
    private MenuItem saveAllItem;
    private AppPreferences prefs;
    private LinearLayout emptyLayout;
    private String[] files;

    public ImageGridFragment() {
    }

    /**
     * Half transparency marks a selected cell; deselecting in onItemClick restores full alpha.
     */
    private void selectItem(View view, long position) {
        selectedIds.add(position);
        view.setAlpha(0.5f);
    }

    /**
     * The activity's tab bar is hidden while the bulk items show, and shown again when they go.
     */
    private void setMenuItemsVisible(boolean visible) {
        deleteAllItem.setVisible(visible);
        saveAllItem.setVisible(visible);
        shareAllItem.setVisible(visible);
        getActivity().findViewById(R.id.tabLayout).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement GridActionListener, because DeleteTask calls its refresh after
        // deleting.
        if (activity instanceof GridActionListener) {
            listener = (GridActionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_grid, menu);

        deleteAllItem = menu.findItem(R.id.action_deleteall);
        deleteAllItem.setOnMenuItemClickListener(new DeleteAllClickListener(this));

        saveAllItem = menu.findItem(R.id.action_saveall);
        saveAllItem.setOnMenuItemClickListener(new SaveAllClickListener(this));

        shareAllItem = menu.findItem(R.id.action_shareall);
        shareAllItem.setOnMenuItemClickListener(new ShareAllClickListener(this));
        setMenuItemsVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting an options menu makes onCreateOptionsMenu run, which attaches the three
        // bulk-action listeners.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.image_grid_fragment, container, false);
        prefs = new AppPreferences(getActivity());
        gridView = ((GridView) v.findViewById(R.id.photoGridView));
        // Both the grid and the empty layout start hidden; onStart reveals one of them once the
        // listing is read.
        gridView.setVisibility(View.GONE);
        progressBar = ((ProgressBar) v.findViewById(R.id.progressbar));
        emptyLayout = (LinearLayout) v.findViewById(R.id.llEmptyView);
        emptyLayout.setVisibility(View.GONE);
        emptyImage = ((ImageView) v.findViewById(R.id.emptyView));
        TextView noDataText = ((TextView) v.findViewById(R.id.tvNodata));
        noDataText.setText(prefs.isBusy() ? getActivity().getString(R.string.no_data_whatsapp__bus_picture) : getActivity().getString(R.string.no_data_whatsapp_picture));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onStart never ran, imageLoader is null; the resulting exception is caught and
        // ignored.
        try {
            imageLoader.closeCache();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id) {
        // In selection mode a tap toggles the item. Removing the last selection leaves selection
        // mode and hides the bulk items.
        if (selectionMode) {
            if (selectedIds.contains(id)) {
                // indexOf finds the matching Long through equals, and remove(int) then drops that
                // slot by position, not by object.
                selectedIds.remove(selectedIds.indexOf(id));
                v.setAlpha(1.0f);
                if (selectedIds.isEmpty()) {
                    selectionMode = false;
                    setMenuItemsVisible(false);
                }
            } else {
                selectItem(v, id);
            }

        } else {
            // The item id is the listing index and is passed on as the extra_image extra.
            final int index = ((int) id);
            Intent i = new Intent(getActivity(), ImageDetailActivity.class);
            i.putExtra("extra_image", index);
            // On Jelly Bean and later, the detail screen opens with a scale-up animation from the
            // tapped cell's bounds.
            if (ApiChecker.hasJellyBean()) {
                ActivityOptions options = ActivityOptions
                        .makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                getActivity().startActivity(i, options.toBundle());
            } else {
                startActivity(i);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View v, int position, long id) {
        // A long press only starts selection; once selection mode is on, it does nothing and taps
        // do the toggling. Returning true consumes the press, so no click follows it.
        if (!selectionMode) {
            selectItem(v, id);
            selectionMode = true;
            setMenuItemsVisible(true);
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().b().b();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pausing lifts any loader pause, tells running loads to exit early and flushes the
            // cache; onResume turns early exit back off.
            imageLoader.setPauseWork(false);
            imageLoader.setExitTasksEarly(true);
            imageLoader.flushCache();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            imageLoader.setExitTasksEarly(false);
            // Redrawing on resume picks up the current listing, because the adapter reads it on
            // every call.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A new dialog on each start ties the bulk tasks' progress to the current activity.
        progressDialog = new ProgressDialog(getActivity());

        if (prefs.isImageDeleted()) {
            prefs.setImageDeleted(false);
        }

        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        spacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        adapter = new GridAdapter(this, getActivity());

        cache = new ImageCacheParams(getActivity(), "thumbs");
        // The cache parameters are sized before the loader receives them.
        cache.calculateMemoryCacheSize();

        imageLoader = new ThumbnailLoader(getActivity(), thumbnailSize);
        imageLoader.setLoadingImage(R.drawable.ic_photo_black); //Default Image
        imageLoader.addImageCache(getActivity().b(), cache);
        imageLoader.initCache();

        // This array only decides between showing the grid and the empty view; the adapter and the
        // tasks read the listing again themselves.
        files = StatusListActivity.listStatuses(getActivity(), false);

        if (files.length == 0) {
            gridView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            emptyImage.setImageResource(R.drawable.ic_photo_black);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            gridView.setOnItemLongClickListener(this);
            gridView.setOnScrollListener(new GridScrollListener(this));
            // The header count and cell height arrive later from GridLayoutListener; until it
            // runs, the adapter reports no items.
            gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this));
        }
    }
}
