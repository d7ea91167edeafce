/*
 * Shows the video statuses in a grid. A tap plays a video; a long press starts a selection whose
 * menu actions delete, save or share the chosen videos. Each onStart rebuilds the adapter,
 * thumbnail loader, progress dialog and listeners and shows either the grid or an empty view;
 * LayoutListener later fixes the column count. Selection stores adapter ids in selectedIds, and
 * the delete task, save task and share action each use them as indices into a fresh status
 * listing. The helper classes in this package read the package-private fields directly.
 */
package com.dalnodor.statussaver.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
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
import android.widget.Toast;

import com.dalnodor.statussaver.R;
import com.dalnodor.statussaver.VideoPlayActivity;
import com.dalnodor.statussaver.crash.CrashReporter;
import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.ImageCacheParams;
import com.dalnodor.statussaver.helpers.ThumbnailLoader;
import com.dalnodor.statussaver.helpers.Utils;
import com.dalnodor.statussaver.statuses.StatusListActivity;

import java.io.File;
import java.util.ArrayList;

public final class VideoGridFragment extends Fragment implements MenuItem.OnMenuItemClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * True from the first long press until the last selected item is tapped off.
     */
    private boolean selectionMode = false;
    /**
     * Holds boxed Long adapter ids; it is a raw list, so readers cast to Long.
     */
    ArrayList selectedIds = new ArrayList();
    private String[] videoPaths;
    private MenuItem deleteAllItem;
    private MenuItem saveAllItem;
    private MenuItem shareAllItem;
    private AppPreferences settings;
    private ProgressBar progressBar;
    int thumbnailSize;
    int thumbnailSpacing;
    ThumbnailLoader loader;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    VideoGridAdapter adapter;
    GridView gridView;
    ProgressDialog progressDialog;
    FragmentListener listener;

    /**
     * Half opacity marks a selected cell; deselecting restores full opacity.
     */
    private void selectItem(View view, long id) {
        this.selectedIds.add(Long.valueOf(id));
        view.setAlpha(0.5F);
    }

    /**
     * While the actions are shown, the activity's tab layout is hidden, and it returns when they
     * are hidden.
     */
    private void setActionsVisible(boolean visible) {
        this.deleteAllItem.setVisible(visible);
        this.saveAllItem.setVisible(visible);
        this.shareAllItem.setVisible(visible);
        getActivity().findViewById(R.id.tabLayout).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentListener, because DeleteVideosTask calls refresh() on it
        // when a delete finishes.
        if (!(context instanceof FragmentListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        this.listener = (FragmentListener) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_grid, menu);
        this.deleteAllItem = menu.findItem(R.id.action_deleteall);
        this.deleteAllItem.setOnMenuItemClickListener(this);
        this.saveAllItem = menu.findItem(R.id.action_saveall);
        this.saveAllItem.setOnMenuItemClickListener(this);
        this.shareAllItem = menu.findItem(R.id.action_shareall);
        this.shareAllItem.setOnMenuItemClickListener(this);
        // The actions start hidden until a long press enters selection mode.
        setActionsVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.video_grid_fragment, container, false);
        this.settings = new AppPreferences(getActivity());
        // Installs CrashReporter as the process-wide default handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getActivity()));
        this.gridView = ((GridView) view.findViewById(R.id.videoGridView));
        this.gridView.setVisibility(View.GONE);
        this.progressBar = ((ProgressBar) view.findViewById(R.id.progressbar));
        this.emptyLayout = ((LinearLayout) view.findViewById(R.id.llEmptyView));
        this.emptyLayout.setVisibility(View.GONE);
        this.emptyImage = ((ImageView) view.findViewById(R.id.emptyView));
        TextView noDataText = (TextView) view.findViewById(R.id.tvNodata);
        // The empty-state text depends on the isBusy preference.
        if (this.settings.isBusy()) {
            noDataText.setText(getActivity().getString(R.string.no_data_whatsapp_bus_video));
        } else {
            noDataText.setText(getActivity().getString(R.string.no_data_whatsapp_video));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The loader is created in onStart, so the catch also absorbs a loader that was never
            // created.
            this.loader.closeCache();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // In selection mode, a tap toggles the item instead of playing it.
        if (this.selectionMode) {
            if (this.selectedIds.contains(Long.valueOf(id))) {
                // Removes by the index that indexOf finds, so the boxed id is matched with equals.
                this.selectedIds.remove(this.selectedIds.indexOf(Long.valueOf(id)));
                view.setAlpha(1.0F);
                // Deselecting the last item leaves selection mode and hides the actions.
                if (this.selectedIds.isEmpty()) {
                    this.selectionMode = false;
                    setActionsVisible(false);
                }
            } else {
                selectItem(view, id);
                return;
            }
            return;
        } else {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            // id is the adapter id, which is already offset past the leading spacer cells.
            String[] videoPaths = StatusListActivity.listStatuses(getActivity(), true);
            intent.putExtra(Utils.videoPathKey, videoPaths[(int) id]);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // A long press only starts a selection; during one it does nothing. Returning true
        // consumes the press so no tap follows.
        if (!this.selectionMode) {
            selectItem(view, id);
            this.selectionMode = true;
            setActionsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_deleteall) {
            // Both tasks read selectedIds and progressDialog from this fragment. Returning false
            // leaves the click unconsumed.
            new DeleteVideosTask(this).execute();
            return false;
        } else if (itemId == R.id.action_saveall) {
            new SaveVideosTask(this).execute();
            return false;
        } else if (itemId != R.id.action_shareall) {
            return false;
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("video/*");
            ArrayList videoUris = new ArrayList();
            // Each id becomes a content URI from the app's FileProvider authority, and the listing
            // is fetched again for each id.
            for (Object selectedId : this.selectedIds) {
                int i = (int) ((Long) selectedId).longValue();
                String[] videoPaths = StatusListActivity.listStatuses(getActivity(), true);
                File videoFile = new File(videoPaths[i]);
                Uri videoUri = FileProvider.getUriForFile(getActivity(), "com.dalnodor.statussaver.provider", videoFile);
                videoUris.add(videoUri);
            }
            // Lets the chosen app read the shared content URIs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", videoUris);
            try {
                startActivity(Intent.createChooser(intent, "Share videos.."));
                return false;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.no_way_to_share_image, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().b().b();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unpauses the loader, asks pending loads to stop early and flushes the cache. The catch
        // covers a loader that was never created.
        try {
            this.loader.setPauseWork(false);
            this.loader.setExitTasksEarly(true);
            this.loader.flushCache();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clears the early-exit flag and redraws, so visible cells load their thumbnails
            // again.
            this.loader.setExitTasksEarly(false);
            this.adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is recreated on every start. DeleteVideosTask and SaveVideosTask show their
        // progress in it.
        this.progressDialog = new ProgressDialog(getActivity());
        // The image-deleted flag is only cleared here.
        if (this.settings.isImageDeleted()) {
            this.settings.setImageDeleted(false);
        }
        // These sizes feed LayoutListener's column and cell-height arithmetic.
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        adapter = new VideoGridAdapter(this, getActivity());
        ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), "video");
        cacheParams.calculateMemoryCacheSize();
        // The loader is replaced on each start, using the thumbnail size for decoding and the
        // "video" cache parameters.
        loader = new ThumbnailLoader(getActivity(), thumbnailSize);
        loader.setLoadingImage(R.drawable.ic_movie_black);
        loader.addImageCache(getActivity().b(), cacheParams);
        videoPaths = StatusListActivity.listStatuses(getActivity(), true);
        // With no videos, the empty view is shown and the adapter and listeners are never
        // attached.
        if (videoPaths.length == 0) {
            this.gridView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.emptyImage.setImageResource(R.drawable.ic_movie_black);
            this.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnItemLongClickListener(this);
        this.gridView.setOnScrollListener(new ScrollListener(this));
        // The column count and cell height can only be computed once the grid has a measured
        // width.
        this.gridView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }
}
