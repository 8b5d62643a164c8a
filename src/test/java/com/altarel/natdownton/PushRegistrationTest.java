/*
 * Tests the registration path that MainActivity's setup() starts. GCMClientManager gets an id, and
 * the app sends it to the token server through the proxy and logs the server's reply under the
 * Save Token tag. The tests read Robolectric's captured logs rather than app state. They poll with
 * awaitLogs because registration runs off the main thread and its callbacks are queued on the main
 * looper.
 */
package com.altarel.natdownton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import example.agency.TokenServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private TokenServer server;

    /** Runs the main looper until the tag has logged count lines or more, for ten seconds at most. */
    static List<LogItem> awaitLogs(String tag, int count) throws InterruptedException {
        // The sleep lets worker threads progress, and idle() then runs the UI-thread callbacks
        // they posted. A list that is still short is returned as is, so a caller's get fails.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(tag).size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowLog.getLogsForTag(tag);
    }

    @Before
    public void setUp() throws Exception {
        server = TokenServer.startAsProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tokenIsRegisteredSavedAndKeptForTheNextStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Token saved successfully", awaitLogs("Save Token", 1).get(0).msg);
        String id = ShadowLog.getLogsForTag("Registration id").get(0).msg;
        // The server must hold exactly this id, with device type "0".
        assertEquals(Collections.singletonMap(id, "0"), server.tokens);

        // The second activity shares the app's preferences, so the kept id is sent again and the
        // server keeps a single entry.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Token already saved", awaitLogs("Save Token", 2).get(1).msg);
        assertEquals(id, ShadowLog.getLogsForTag("Registration id").get(1).msg);
        assertEquals(1, server.tokens.size());
    }

    @Test
    public void serverNotAnsweringKeepsTheDefaultText() throws Exception {
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The failed read is logged first, then the text that is kept.
        assertEquals("Error while saving token in the database, please try again",
                awaitLogs("Save Token", 2).get(1).msg);
    }

    @Test
    public void emptySenderIdFails() throws Exception {
        // get() without setup() never runs onCreate, so the activity's own registration does not
        // start. Only this manager logs under GCMClientManager, through the default onFailure.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        new GCMClientManager(activity, "").registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                fail("registered " + registrationId);
            }
        });
        assertTrue(awaitLogs("GCMClientManager", 1).get(0).msg.contains("INVALID_SENDER"));
    }
}
