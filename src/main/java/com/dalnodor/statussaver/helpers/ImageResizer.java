/*
 * Decodes images scaled down toward a square target size set by setImageSize. processBitmap treats
 * the request data as a drawable resource id, reads only the bounds first, picks a power-of-two
 * inSampleSize and then decodes; decodeSampledBitmapFromDescriptor does the same from a file
 * descriptor. When ApiChecker.hasHoneycomb is true the decode may reuse a bitmap taken from the
 * ImageCache reusable set.
 */
package com.dalnodor.statussaver.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.FileDescriptor;

public class ImageResizer extends ImageWorker {
    protected int imageWidth;
    protected int imageHeight;

    public ImageResizer(Context context, int imageSize) {
       
        super(context);
        setImageSize(imageSize);
        
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

           
            // Doubles while both halved dimensions still exceed the request: for a 4000x3000 image
            // and a 500x500 target, the halves 1500 and 2000 pass at 1 and at 2 (750, 1000) but
            // fail at 4 (375), so inSampleSize becomes 4.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            
            // Continuing the example, 12000000 / 4 = 3000000 pixels against a cap of 500000
            // doubles the sample size three more times (1500000, 750000, 375000), ending at 32.
            long totalPixels = width * height / inSampleSize;

           
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            // keep halving until the pixel count fits twice the requested area
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }

   public static Bitmap decodeSampledBitmapFromDescriptor(
            FileDescriptor fileDescriptor, int reqWidth, int reqHeight, ImageCache cache) {

        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, which calculateInSampleSize needs
        // before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        
        options.inJustDecodeBounds = false;

        if (ApiChecker.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void addInBitmapOptions(BitmapFactory.Options options,
            ImageCache cache) {
        
        // inBitmap reuse requires mutable bitmaps, so the decoded result is made mutable and can
        // later serve as a reuse candidate itself.
        options.inMutable = true;

        if (cache != null) {
           
            final Bitmap inBitmap = cache.getBitmapFromReusableSet(options);

            if (inBitmap != null) {
                options.inBitmap = inBitmap;
            }
        }
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        
        // Data that is not a decimal integer throws NumberFormatException here.
        final int resId = Integer.parseInt(String.valueOf(data));
        final Resources resources = this.resources;
        final int reqWidth = imageWidth;
        final int reqHeight = imageHeight;
        final ImageCache cache = getImageCache();

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

       
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        
        if (ApiChecker.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public void setImageSize(int size) {
        imageWidth = size;
        imageHeight = size;
    }

}
