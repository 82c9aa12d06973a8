/*
 * Follows the app's launch path: the splash activity must start MainActivity and finish itself.
 * MainActivity, built from that same intent, must then show the category and content lists loaded
 * from the local server and report the user as logged out.
 */
package com.syrevik.brametia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrevik.brametia.activities.MainActivity;
import com.syrevik.brametia.activities.OneSplashActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher opens the main screen, whose home lists fill from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherOpensHomeWithTheServersLists() throws Exception {
        Activity splash = Robolectric.buildActivity(OneSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash's own intent is passed on, so MainActivity receives exactly what the splash
        // sent; settle waits for the home requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.settle();
        List<String> home = TestServer.texts(main.findViewById(R.id.fragment_container));
        assertTrue(home.toString(), home.contains("Puzzle"));
        assertTrue(home.toString(), home.contains("Game 50"));
        assertEquals("Not Login", MainActivity.loginStatus);
    }
}
