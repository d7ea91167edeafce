package com.dalnodor.statussaver.helpers;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one status file into a folder of the app folder.
 */
public final class FileSaver {
    private final Context context;
    private final String path;

    public FileSaver(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * Copies the file into folderName (made when missing) inside the app folder; true when the
     * copy is whole.
     */
    public boolean saveToFolder(String folderName) {
        File source = new File(path);
        File folder = new File(Utils.getAppFolderPath(context), folderName);
        folder.mkdirs();
        long copied = 0;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(folder, source.getName()))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                copied += n;
            }
        } catch (IOException e) {
            return false;
        }
        return copied == source.length();
    }
}
