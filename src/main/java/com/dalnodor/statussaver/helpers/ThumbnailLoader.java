package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads a status file's picture: a frame for a video, the sampled image for a picture.
 */
public class ThumbnailLoader extends ImageResizer {

    public ThumbnailLoader(Context context, int size) {
        super(context, size);
    }

    /**
     * data is the file's path; an unreadable file gives null.
     */
    @Override
    protected Bitmap processBitmap(Object data) {
        String path = String.valueOf(data);
        if (Utils.isVideoFile(path)) {
            return Utils.getVideoThumbnail(path);
        }
        try (FileInputStream in = new FileInputStream(path)) {
            return decodeSampledBitmapFromDescriptor(in.getFD(), imageWidth, imageHeight, getImageCache());
        } catch (IOException e) {
            return null;
        }
    }
}
