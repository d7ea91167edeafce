/*
 * Static helpers shared across the app: a centre-cropping bitmap decoder, paths under an app-named
 * folder on external storage, a toast and a feedback dialog, a package presence check, MIME-based
 * file type checks and video thumbnails. It also holds shared string keys and a ThumbnailLoader
 * field that starts as null. The feedback dialog wires its two buttons to EmailFeedbackListener
 * and WhatsAppFeedbackListener, and each of them dismisses the dialog after launching its intent.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnodor.statussaver.R;

import java.io.File;
import java.net.URLConnection;

public final class Utils {

    public static ThumbnailLoader thumbnailLoader = null;
    public static String videoPathKey = "videoPath";
    public static String whatsappKey = "whatsapp";
    public static String whatsappBusKey = "whatsapp_bus";

    /**
     * This is read once when the class loads, so both path helpers share the same root.
     */
    private static File externalStorageDir = Environment.getExternalStorageDirectory();

    /**
     * Returns a bitmap of exactly reqwidth x reqheight, centre-cropped, or null when the file
     * can't be decoded; the decoded source is recycled unless it is itself returned.
     */
    public static Bitmap decodeCroppedBitmap(final String imagePath, int reqwidth, int reqheight) {
        Bitmap source1 = BitmapFactory.decodeFile(imagePath);
        if (source1 == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // If either dimension is smaller than requested, the padding path is taken, even when the
        // other dimension is larger.
        if ((source1.getWidth() - reqwidth) < 0 || (source1.getHeight() - reqheight) < 0) {
            // Source is smaller than requested: center it on a blank bitmap of the requested size
            Bitmap output = Bitmap.createBitmap(reqwidth, reqheight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // For example, a 200x50 source requested at 100x100 gives src (50,0,150,50) and dest
            // (0,25,100,75), centring a 100x50 strip vertically.
            int left = Math.max(0, (source1.getWidth() - reqwidth) / 2);
            int top = Math.max(0, (source1.getHeight() - reqheight) / 2);
            Rect src = new Rect(left, top, Math.min(reqwidth, source1.getWidth()) + left,
                    Math.min(reqheight, source1.getHeight()) + top);
            int destLeft = (reqwidth - src.width()) / 2;
            int destTop = (reqheight - src.height()) / 2;
            Rect dest = new Rect(destLeft, destTop, reqwidth - destLeft, reqheight - destTop);
            canvas.drawBitmap(source1, src, dest, null);
            source1.recycle();
            return output;
        }
        // A source wider than the target ratio is scaled to the requested height, and any other
        // source to the requested width, so the scaled image covers both requested dimensions
        // before cropping; for example, 400x200 at 100x100 has ratio 2 > 1, scale 0.5, giving
        // 200x100.
        if (((float) source1.getWidth() / (float) source1.getHeight()) > ((float) reqwidth / (float) reqheight)) {
            float scale = (float) reqheight / (float) source1.getHeight();
            // Scales from 0.9 to 1.0 inclusive skip resizing, so the crop below then takes the
            // centre of the unscaled bitmap.
            if (scale < 0.9F || scale > 1.0F) {
                matrix.setScale(scale, scale);
            } else {
                matrix = null;
            }
        } else {
            float scale = (float) reqwidth / (float) source1.getWidth();
            if (scale < 0.9F || scale > 1.0F) {
                matrix.setScale(scale, scale);
            } else {
                matrix = null;
            }
        }
        Bitmap source2;
        if (matrix != null) {
            source2 = Bitmap.createBitmap(source1, 0, 0, source1.getWidth(), source1.getHeight(), matrix, true);
        } else source2 = source1;
        // createBitmap can return its own source unchanged, so the source is recycled only when a
        // new bitmap was made.
        if (source2 != source1) {
            source1.recycle();
        }
        int width = source2.getWidth();
        int height = source2.getHeight();
        int width_diff = width - reqwidth;
        int height_diff = height - reqheight;
        // Halving the surplus centres the crop; for example, 200x100 cropped to 100x100 starts at
        // (50,0).
        int cropW = (width_diff / 2);
        cropW = Math.max(0, cropW);
        int cropH = (height_diff / 2);
        cropH = Math.max(0, cropH);
        Bitmap source3 = Bitmap.createBitmap(source2, cropW, cropH, reqwidth, reqheight);
        if (source3 != source2) {
            source2.recycle();
        }
        return source3;
    }

    /**
     * The result is "<external storage root>/<app name>", and getTempDirectoryPath appends "/.tmp"
     * to it.
     */
    public static String getAppFolderPath(final Context context) {
        return externalStorageDir.getAbsolutePath() + '/' + context.getString(R.string.app_name);
    }

    public static void showToast(final String message, final Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // No flags are passed; a NameNotFoundException is the only case treated as not
            // installed.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isImageFile(final String file) {
        // The type is guessed from the name's extension alone, and the file's contents are never
        // read; an unknown extension gives null, which counts as neither image nor video.
        String mimeType = URLConnection.guessContentTypeFromName(file);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static String getTempDirectoryPath(final Context context) {
        return getAppFolderPath(context) + "/.tmp";
    }

    public static boolean isVideoFile(final String file) {
        String mimeType = URLConnection.guessContentTypeFromName(file);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static Bitmap getVideoThumbnail(final String lPath) {
        // The call returns null when no frame can be extracted from the video.
        return ThumbnailUtils.createVideoThumbnail(lPath,
                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    }

    public static void showFeedbackDialog(final Context context) {
        android.support.v7.app.y builder = new android.support.v7.app.y(context);
        builder.a("Feeback");
        builder.b("Contact developer or send feedback.");
        builder.b();
        // Both listeners receive the same context, which they use to read resources and start
        // activities.
        builder.a("Email", new EmailFeedbackListener(context));
        builder.b("WhatsApp", new WhatsAppFeedbackListener(context));
        builder.c().show();
    }
}
