/*
 * Robolectric tests for MainActivity's home screen. Each test starts a TokenServer as the JVM http
 * proxy before setup(), which also starts push registration, and stops it afterwards. The helpers
 * walk the view tree instead of using ids: menuList finds the entries, tap clicks the entry with a
 * given label and returns the next started intent, and pick continues through the AlertDialog some
 * entries open. The assert helpers then check where an intent leads: the in-app browser with its
 * extras, a view or dial with its data, or a chooser wrapping a send.
 */
package com.altarel.natdownton;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.agency.TokenServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String SITE = "https://www.harbourside-property.example/";
    private static final String REVIEWS = "https://www.ratemyagent.com.au/real-estate-agency/harbourside-property-ar000/sales/reviews";

    private TokenServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TokenServer.startAsProxy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ViewGroup menuList() {
        // This assumes the layout: the menu pane is child 0 of slidingMenuLayout, the entries sit
        // in the pane's own first child, and every entry is a TextView.
        return (ViewGroup) ((ViewGroup) activity.slidingMenuLayout.getChildAt(0)).getChildAt(0);
    }

    private Intent tap(String label) {
        // menuList() is looked up again on each pass. The return after fail is never reached,
        // because fail throws.
        for (int i = 0; i < menuList().getChildCount(); i++) {
            TextView entry = (TextView) menuList().getChildAt(i);
            if (entry.getText().toString().equals(label)) {
                entry.performClick();
                // getNextStartedActivity takes the oldest unread started intent, so every tap must
                // be read before the next. It gives null when the click only opened a dialog.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        fail("no menu entry " + label);
        return null;
    }

    private Intent pick(String label, String title, String[] items, int which) {
        tap(label);
        // The title and the item list must match exactly and in order, and clicking item which
        // must also dismiss the dialog before the started intent is read.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertArrayEquals(items, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(which);
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPage(Intent intent, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("header_title"));
        assertEquals(url, intent.getStringExtra("load_url"));
    }

    /**
     * The outer intent is ACTION_CHOOSER, and the actual ACTION_SEND travels in EXTRA_INTENT. That
     * inner intent is checked for its MIME type and returned for further checks.
     */
    private static Intent chosen(Intent chooser, String type) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    private static void assertMail(Intent chooser) {
        assertArrayEquals(new String[]{"office@harbourside-property.example"},
                chosen(chooser, "message/rfc822").getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private static void assertView(Intent intent, String action, String uri) {
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void homeScreenOpensWithOneMenuEntryPerHandler() {
        // The first child of android.R.id.content is the root of the inflated layout.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof SlidingMenuLayout);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertTrue(activity.shareMessage.startsWith("Hi, I'd like to refer Harbourside Property's business iCard"));
        assertTrue(activity.shareMessage.contains("store/apps/details?id=com.altarel.natdownton "));
        assertTrue(activity.shareMessageAndroid.endsWith("details?id=com.altarel.natdownton"));
        // Counts public one-argument methods that take a View, the signature of XML onClick
        // handlers, and requires 24 of them and as many menu entries. Adding a handler without an
        // entry, or an entry without a handler, breaks this.
        int handlers = 0;
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == View.class) {
                handlers++;
            }
        }
        assertEquals(24, handlers);
        assertEquals(handlers, menuList().getChildCount());
    }

    @Test
    public void menuTogglesTheMenuPane() {
        View pane = activity.slidingMenuLayout.getChildAt(0);
        // The pane starts GONE because of SlidingMenuLayout.onFinishInflate, and each click on
        // R.id.menu flips it.
        assertEquals(View.GONE, pane.getVisibility());
        activity.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, pane.getVisibility());
        activity.findViewById(R.id.menu).performClick();
        assertEquals(View.GONE, pane.getVisibility());
    }

    @Test
    public void pageEntriesOpenTheInAppBrowser() throws Exception {
        // Each row is a menu label, the expected header_title and the expected load_url. Label and
        // title differ in two rows, and three entries share the reviews URL.
        String[][] pages = {
                {"Privacy Policy", "Privacy Policy", "file:///android_asset/privacy_policy.html"},
                {"Instagram", "Instagram", "https://www.instagram.com/harboursideproperty/"},
                {"Our Ratemyagent Profile", "Harbourside Property Ratemyagent", REVIEWS},
                {"Testimonials", "Testimonials", "http://www.harbourside-property.example/testimonials.php"},
                {"Facebook", "Facebook", "https://www.facebook.com/harboursidepropertytas/"},
                {"Twitter", "Twitter", "https://twitter.com/harboursideproperty"},
                {"RateMyAgent", "RateMyAgent", REVIEWS},
                {"Our Team", "Our Team", SITE + "our-team/"},
                {"Just Sold", "Just Sold", SITE + "sold/"},
                {"Who We Are", "Who we are", SITE + "company-profile/"},
                {"Request Appraisal", "Request Appraisal", SITE + "sale-appraisal/"},
                {"Notifications & Alerts", "Notifications & Alerts", "http://www.agency-marketing.example/app/notifications.php"},
                {"Just Leased", "Just Leased", SITE + "just-leased/"},
                {"Stamp Duty Calculator", "Stamp Duty Calculator", SITE + "stamp-duty-calculator/"},
                {"Reviews", "Reviews", REVIEWS},
                {"Yellow Brick Road", "Yellow Brick Road", "https://www.ybr.com.au/branches/hobart"},
        };
        for (String[] page : pages) {
            assertPage(tap(page[0]), page[1], page[2]);
        }
        // open throws if the asset behind the privacy entry is not packaged.
        activity.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void outsideLinksAreViewed() {
        assertView(tap("Find Us"), Intent.ACTION_VIEW,
                "https://www.google.com/maps/place/1+Example+St,+Hobart+TAS+7000,+Australia/");
        assertView(tap("Agency Marketing"), Intent.ACTION_VIEW, "http://agency-marketing.example/");
    }

    @Test
    public void callDialsTheOffice() {
        assertView(tap("Call the Office"), Intent.ACTION_DIAL, "tel:03 5550 0100");
    }

    @Test
    public void emailOffersMailApps() {
        assertMail(tap("Email the Office"));
    }

    @Test
    public void shareSendsTheShareText() {
        assertEquals(activity.shareMessage, chosen(tap("Share this App"), "text/plain").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openHomesPickList() {
        String[] items = {"Open Homes - Sales", "Open Homes - Rent"};
        // pick is called once per item because clicking an item dismisses the dialog. Index 0
        // gives the sale page and index 1 gives the rent page.
        assertPage(pick("Open Homes", "Open Homes", items, 0), items[0], SITE + "open-sale/");
        assertPage(pick("Open Homes", "Open Homes", items, 1), items[1], SITE + "open-rent/");
    }

    @Test
    public void ourPropertiesPickList() {
        String[] items = {"For Sale", "For Rent"};
        assertPage(pick("Our Properties", "Our Properties", items, 0), items[0], SITE + "for-sale/");
        assertPage(pick("Our Properties", "Our Properties", items, 1), items[1], SITE + "for-rent/");
    }

    @Test
    public void contactPickList() {
        String[] items = {"Office Call", "Email", "Add to Address Book"};
        // The Contact items map, in order, to a dial, a mail chooser and a view of a vcf link.
        assertView(pick("Contact", "Contact", items, 0), Intent.ACTION_DIAL, "tel:03 5550 0100");
        assertMail(pick("Contact", "Contact", items, 1));
        assertView(pick("Contact", "Contact", items, 2), Intent.ACTION_VIEW,
                "http://agency-marketing.example/vcards/contact.vcf");
    }
}
