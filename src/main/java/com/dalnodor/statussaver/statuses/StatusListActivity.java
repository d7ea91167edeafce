/*
 * Lists the absolute paths of either video or image files found in one of two fixed status folders
 * under external storage. A preference flag from AppPreferences picks the folder, and Utils
 * decides each file's type from its path. Any failure while listing, including a null listing when
 * the folder is missing or unreadable, is swallowed and gives an empty array.
 */
package com.dalnodor.statussaver.statuses;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.dalnodor.statussaver.helpers.AppPreferences;
import com.dalnodor.statussaver.helpers.Utils;

import java.io.File;
import java.util.ArrayList;

public final class StatusListActivity extends Activity{

  static File statusesDir = new File(Environment.getExternalStorageDirectory()+"/WhatsApp/Media/.Statuses/");
  static File businessStatusesDir = new File(Environment.getExternalStorageDirectory()+"/WhatsApp Business/Media/.Statuses/");
  
  public static String[] listStatuses(Context context, boolean isVideo) {
    AppPreferences appPreferences = new AppPreferences(context);
    ArrayList<String> arrayList = new ArrayList<>();
    File dir = appPreferences.isBusy() ? businessStatusesDir:statusesDir;
    
    try {
      File[] files = dir.listFiles();
      if (files.length > 0) {
        for (File file : files) {
          String path = file.getAbsolutePath();
          // Since && binds tighter than ||, a file is kept when videos are asked for and it is a
          // video, or images are asked for and it is an image.
          if (isVideo && Utils.isVideoFile(path) || !isVideo && Utils.isImageFile(path)) {
            arrayList.add(path);
          }
        }
      }
    } catch (Exception e) {
    }

    return arrayList.toArray(new String[arrayList.size()]);
  }

}
