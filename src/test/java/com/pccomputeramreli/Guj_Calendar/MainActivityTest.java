/*
 * Robolectric tests that pin down how MainActivity switches screens and when it shows its
 * full-screen ad. Each test builds its own activity through the full lifecycle, clicks views by id
 * and then idles the paused main looper so posted work runs before checking. Screen tests read the
 * fragment in R.id.container and the window's keep-screen-on flag. Ad tests treat an ad as shown
 * when the next activity the shadow recorded is GreedyGameActivity.
 */
package com.pccomputeramreli.Guj_Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.WindowManager;

import com.greedygame.core.uii.GreedyGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.calendar.CalendarFragment;
import app.calendar.ChoghadiyaFragment;
import app.calendar.PanchangFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Masks the window's layout flags with FLAG_KEEP_SCREEN_ON, so any nonzero result means the
     * flag is set.
     */
    private static boolean keepsScreenOn(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void opensOnCalendarSwitchesScreensAndLeavesOnBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment);

        activity.findViewById(R.id.choghadiyaButton).performClick();
        // A click's posted work, such as a committed fragment transaction, runs only once the
        // paused main looper is idled, so the check waits for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChoghadiyaFragment);
        assertTrue(keepsScreenOn(activity));

        activity.findViewById(R.id.panchangButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof PanchangFragment);
        assertFalse(keepsScreenOn(activity));

        activity.findViewById(R.id.calendarButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof CalendarFragment);

        // Back from the calendar screen is expected to finish the activity rather than pop to an
        // earlier screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes and returns the oldest recorded intent, so each call checks
     * one launch. When nothing was started it returns null, and the test fails with a
     * NullPointerException rather than an assertion message.
     */
    private static void assertAdShown(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GreedyGameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loadedInterstitialShowsOnMonthTapDayTapAndLoadedPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets work posted during creation run first, such as a load answered on the main looper,
        // so the first tap finds an ad ready.
        idle();
        activity.findViewById(R.id.m02).performClick();
        assertAdShown(activity);

        activity.findViewById(R.id.choghadiyaButton).performClick();
        idle();
        activity.findViewById(R.id.m02).performClick();
        assertAdShown(activity);

        activity.findViewById(R.id.panchangButton).performClick();
        idle();
        activity.findViewById(R.id.m03).performClick();
        // Reads the activity's shownFragment field straight away, so the Panchang fragment and its
        // WebView must already exist after the tap.
        PanchangFragment panchang = (PanchangFragment) activity.shownFragment;
        ShadowWebView web = shadowOf(panchang.webView);
        // Calls the WebView's chrome client by hand: a page load of 80 is expected to show the ad.
        web.getWebChromeClient().onProgressChanged(panchang.webView, 80);
        assertAdShown(activity);
        // A further report at 100 must start nothing more, because the launch at 80 has already
        // been taken from the queue.
        web.getWebChromeClient().onProgressChanged(panchang.webView, 100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapWithoutALoadedAdAsksForOneAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Keeps the current network, then clears it so the activity is created offline and its
        // first ad request gets no answer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Restores the network before any tap, so a new request made by the tap can be answered.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        activity.findViewById(R.id.m02).performClick();
        // With no ad loaded, the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Idling lets the request made by that tap return, so the second tap shows an ad.
        idle();
        activity.findViewById(R.id.m02).performClick();
        assertAdShown(activity);
    }
}
