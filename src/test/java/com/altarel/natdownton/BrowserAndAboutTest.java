/*
 * Robolectric tests for two secondary screens: WebViewActivity, opened with header_title and
 * load_url extras, and About. Each test builds its activity through setup() and checks the title
 * and the shown content. Each then ends with assertUpLeaves, which checks that the action bar
 * shows the up arrow and that selecting android.R.id.home is consumed and finishes the activity.
 */
package com.altarel.natdownton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserAndAboutTest {

    private static void assertUpLeaves(AppCompatActivity activity) {
        // DISPLAY_HOME_AS_UP is a bit flag, so the mask test passes whatever other display options
        // are set.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browserLoadsThePageWithProgressUntilFinished() {
        String url = "https://www.harbourside-property.example/sold/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("header_title", "Just Sold").putExtra("load_url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Just Sold", activity.getTitle().toString());
        WebView page = activity.findViewById(R.id.wvGeneral);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The latest dialog is taken to be the loading one. Robolectric's WebView loads nothing,
        // so onPageFinished is called by hand on the registered client to drive the dismiss.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(progress.isShowing());
        assertUpLeaves(activity);
    }

    @Test
    public void aboutShowsItsText() {
        About activity = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("About Us", activity.getTitle().toString());
        String text = ((TextView) activity.findViewById(R.id.textt)).getText().toString();
        assertTrue(text.startsWith("Our team is young, enthusiastic & continually growing."));
        assertUpLeaves(activity);
    }
}
