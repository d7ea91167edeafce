/*
 * Shows one status image at full size. newInstance stores the path in the arguments, and onCreate
 * reads it back. onCreateView finds the image view and the spinner. onActivityCreated borrows the
 * ThumbnailLoader from the host ImageDetailActivity and loads the image, passing this fragment as
 * the callback that hides the spinner. The host must implement ImageDetailListener or attaching
 * throws. onDestroy cancels pending loader work on the view and clears its drawable.
 */
package com.dalnodor.statussaver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnodor.statussaver.ImageDetailActivity;
import com.dalnodor.statussaver.R;
import com.dalnodor.statussaver.helpers.ApiChecker;
import com.dalnodor.statussaver.helpers.ImageWorker;
import com.dalnodor.statussaver.helpers.OnImageLoadedListener;
import com.dalnodor.statussaver.helpers.ThumbnailLoader;
import com.dalnodor.statussaver.helpers.Utils;

public final class ImageDetailFragment extends Fragment implements View.OnClickListener, OnImageLoadedListener {

    private String imagePath;
    private ImageView imageView;
    private ThumbnailLoader imageLoader;
    private ImageDetailListener listener;
    private ProgressBar progressBar;

    public static ImageDetailFragment newInstance(String imagePath) {

        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreate reads the path back with.
        args.putString("extra_image_data", imagePath);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onImageLoaded() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only an ImageDetailActivity host supplies a loader; with any other host no image is
        // loaded and imageLoader stays null.
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            imageLoader = ((ImageDetailActivity) getActivity()).getImageLoader();
            try {
                imageLoader.loadImage(imagePath, imageView, this);
            } catch (Exception e) {
                Utils.showToast("Image " + imagePath + " not found", getActivity());
            }
        }


        // Taps on the image go to the host activity's listener, not to this fragment's own
        // onClick.
        if (View.OnClickListener.class.isInstance(getActivity()) && ApiChecker.supportsImageClick()) {
            imageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host without the interface throws as soon as the fragment attaches, so the mistake
        // surfaces when the fragment is added.
        if (activity instanceof ImageDetailListener) {
            listener = (ImageDetailListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments the path stays null, and onActivityCreated still tries to load with
        // it.
        imagePath = getArguments() != null ? getArguments().getString("extra_image_data") : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = ((ImageView) v.findViewById(R.id.imageView));
        progressBar = ((ProgressBar) v.findViewById(R.id.progressbar));

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            // Cancel any pending image work
            ImageWorker.cancelWork(imageView);
            // Clearing the drawable drops the view's hold on the loaded image once the fragment is
            // gone.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to an activity that has gone.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }
}
