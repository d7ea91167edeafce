/*
 * Checks that StatusListActivity.listStatuses returns only the requested kind, pictures or videos
 * by its flag, from the folder of the app chosen by the busy preference. A missing folder gives an
 * empty array.
 */
package com.dalnodor.statussaver.statuses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.dalnodor.statussaver.AppTest;
import com.dalnodor.statussaver.helpers.AppPreferences;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class StatusListActivityTest extends AppTest {

    @Test
    public void listsTheRequestedKindFromTheChosenAppsFolder() throws Exception {
        File picture = Statuses.picture(false, "a.jpg", Color.RED);
        File video = Statuses.video(false, "b.mp4");
        // The .nomedia file must appear in neither list.
        new FileOutputStream(new File(Statuses.dir(false), "c.nomedia")).close();
        File business = Statuses.picture(true, "d.png", Color.BLUE);

        assertArrayEquals(new String[]{picture.getAbsolutePath()}, StatusListActivity.listStatuses(app, false));
        assertArrayEquals(new String[]{video.getAbsolutePath()}, StatusListActivity.listStatuses(app, true));
        // The busy flag switches to the business folder, which holds only a picture, so its video
        // list is empty.
        new AppPreferences(app).setBusy(true);
        assertArrayEquals(new String[]{business.getAbsolutePath()}, StatusListActivity.listStatuses(app, false));
        assertEquals(0, StatusListActivity.listStatuses(app, true).length);
    }

    @Test
    public void aMissingFolderListsNothing() {
        // The folder is removed so the listing has no directory to read.
        Statuses.dir(false).delete();
        assertEquals(0, StatusListActivity.listStatuses(app, false).length);
    }
}
