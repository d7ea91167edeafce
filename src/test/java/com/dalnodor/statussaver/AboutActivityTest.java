/*
 * Opens the about screen from the main drawer and checks its headings and version line. It then
 * taps two rows to check the intents they start, and checks that the home item finishes the
 * screen.
 */
package com.dalnodor.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;

public class AboutActivityTest extends AppTest {

    /**
     * FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so the filter keeps only exact
     * matches, and exactly one must remain; every match is cast to a TextView.
     */
    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    @Test
    public void aboutShowsItsGroupsAndStartsAnItemsIntent() {
        MainActivity main = startMain();
        tapDrawerItem(main, R.id.nav_about);
        // The drawer tap only records the start, so the intent is replayed through buildActivity
        // to bring the screen up.
        Intent open = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        View page = about.getWindow().getDecorView();
        for (String group : new String[]{"Version", "Connect with us", "Latest Updates And Beta Testing", "Developer", "Disclaimer"}) {
            text(page, group);
        }
        // The end year is read at run time, so the expected text follows the clock.
        text(page, "Version 1.0\n\n\u00a9 2014-" + Calendar.getInstance().get(Calendar.YEAR) + " ExampleSoft All rights reserved");

        text(page, "Privacy policy.").performClick();
        assertEquals("https://examplesoft.example/policy/com.dalnodor.statussaver", shadowOf(about).getNextStartedActivity().getDataString());
        text(page, about.getString(R.string.email_address)).performClick();
        assertEquals("mailto:" + about.getString(R.string.email_address), shadowOf(about).getNextStartedActivity().getDataString());

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
