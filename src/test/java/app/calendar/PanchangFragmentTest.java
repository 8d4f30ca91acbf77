/*
 * Robolectric tests for the Panchang screen: the month grid highlight, month and year pages opened
 * in the WebView, the wait dialog and page-loaded flag driven by progress, the offline message and
 * retry, the back-press chain from web history to the grid to leaving the app, and links and
 * downloads sent outside the app. Page loads are observed through Robolectric's ShadowWebView, and
 * progress is fed to the registered WebChromeClient by hand. ScreenFlags are static and outlive
 * each activity, so every test starts by zeroing them.
 */
package app.calendar;

import static app.calendar.CalendarFragmentTest.assertClockStopsOnLeaving;
import static app.calendar.CalendarFragmentTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pccomputeramreli.Guj_Calendar.MainActivity;
import com.pccomputeramreli.Guj_Calendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PanchangFragmentTest {
    private static final int[] BUTTONS = {R.id.m01, R.id.m02, R.id.m03, R.id.m04, R.id.m05, R.id.m06, R.id.m07,
            R.id.m08, R.id.m09, R.id.m10, R.id.m11, R.id.m12};
    /**
     * The page the m03 button is expected to load and copy into tempUrlText.
     */
    private static final String MARCH = "https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_90.html?m=1";
    private static final String YEAR = "https://panchang-pages.example/2021/12/panchang-main-page.html?m=1";

    private MainActivity activity;
    private PanchangFragment panchang;
    private ShadowWebView web;

    @Before
    public void openPanchang() {
        // Static flags keep their values across tests, so they are zeroed before the activity is
        // built.
        ScreenFlags.pageLoadPending = ScreenFlags.waitDialogBlocked = ScreenFlags.entranceShown = 0;
        ScreenFlags.goingBack = ScreenFlags.waitDialogAllowed = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.panchangButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panchang = (PanchangFragment) activity.shownFragment;
        // The shadow exposes the last loaded URL, the registered clients and a history that tests
        // can push to.
        web = shadowOf(panchang.webView);
    }

    /**
     * Stands in for the WebView reporting load progress to the screen's chrome client.
     */
    private void progress(int value) {
        web.getWebChromeClient().onProgressChanged(panchang.webView, value);
    }

    private Intent opened() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void monthButtonOpensItsPageAndReportsItLoadedOnce() {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 0; i < 12; i++) {
            assertEquals(i == month ? R.drawable.bt12 : R.drawable.bt11, resId(activity.findViewById(BUTTONS[i]).getBackground()));
        }

        activity.findViewById(R.id.m03).performClick();
        assertEquals(View.GONE, panchang.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, panchang.webLayout.getVisibility());
        assertEquals(MARCH, web.getLastLoadedUrl());
        assertEquals(MARCH, panchang.tempUrlText.getText().toString());
        assertEquals(R.drawable.bt12, resId(activity.findViewById(R.id.m03).getBackground()));
        // MainActivity.onPageRequested armed pageLoadPending before the load.
        assertEquals(1, ScreenFlags.pageLoadPending);

        // At 10 the wait dialog is up; at 80 it is dismissed, the page is shown and
        // pageLoadPending is cleared, so the loaded report happens once.
        progress(10);
        assertTrue(panchang.progressDialog.isShowing());
        progress(80);
        assertFalse(panchang.progressDialog.isShowing());
        assertEquals(View.VISIBLE, panchang.webView.getVisibility());
        assertEquals(0, ScreenFlags.pageLoadPending);
    }

    @Test
    public void yearButtonKeepsTheMonthHighlight() {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        activity.findViewById(R.id.oldnewyear).performClick();
        assertEquals(YEAR, web.getLastLoadedUrl());
        assertEquals(YEAR, panchang.tempUrlText.getText().toString());
        assertEquals(R.drawable.bt12, resId(activity.findViewById(BUTTONS[month]).getBackground()));
    }

    @Test
    public void offlineShowsTheRedMessageAndRetryReloadsTheRememberedPage() {
        activity.findViewById(R.id.m03).performClick();
        // A deeper page is loaded so that retry can be seen reloading the remembered March URL,
        // not the last one loaded.
        panchang.webView.loadUrl("https://panchang-pages.example/deeper.html");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network, progress 80 shows the wait text in red with the retry link, hides the
        // page and leaves pageLoadPending set.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        progress(80);
        assertEquals(View.VISIBLE, panchang.waitText.getVisibility());
        assertEquals(Color.parseColor("#C30000"), panchang.waitText.getCurrentTextColor());
        assertEquals(View.VISIBLE, panchang.tryAgainText.getVisibility());
        assertEquals(View.GONE, panchang.webView.getVisibility());
        assertEquals(1, ScreenFlags.pageLoadPending);

        // Retry hides itself, turns the wait text green and reloads the remembered MARCH page.
        panchang.tryAgainText.performClick();
        assertEquals(View.GONE, panchang.tryAgainText.getVisibility());
        assertEquals(Color.parseColor("#106700"), panchang.waitText.getCurrentTextColor());
        assertEquals(MARCH, web.getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughPagesThenToTheGridThenOut() {
        activity.findViewById(R.id.m03).performClick();
        // History entries are pushed by hand so goBack has an earlier page to return to.
        web.pushEntryToHistory(MARCH);
        panchang.webView.loadUrl("https://panchang-pages.example/deeper.html");
        web.pushEntryToHistory("https://panchang-pages.example/deeper.html");

        // The first back press steps the WebView back to MARCH and sets goingBack, staying on the
        // web layout.
        activity.onBackPressed();
        assertEquals(MARCH, panchang.webView.getUrl());
        assertEquals(1, ScreenFlags.goingBack);
        assertEquals(View.VISIBLE, panchang.webLayout.getVisibility());
        // Neither the back press (waitDialogAllowed cleared) nor the reload of the earlier page (goingBack set)
        // brings up the wait dialog.
        progress(10);
        assertFalse(panchang.progressDialog.isShowing());

        // With no earlier page, back blanks the WebView and returns to the grid without finishing
        // the activity.
        activity.onBackPressed();
        assertEquals("about:blank", web.getLastLoadedUrl());
        assertEquals(View.GONE, panchang.webLayout.getVisibility());
        assertEquals(View.VISIBLE, panchang.mainLayout.getVisibility());
        assertFalse(activity.isFinishing());

        // On the grid the screen no longer takes the back press, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeThePageCommitsReturnsToTheGrid() {
        activity.findViewById(R.id.m03).performClick();
        // A real WebView has no URL until its first page commits; Robolectric's records it at loadUrl.
        ReflectionHelpers.setField(web, "originalUrl", null);
        // With no URL there is no page to step back from, so back goes straight to the grid.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panchang.mainLayout.getVisibility());
        assertEquals(View.GONE, panchang.webLayout.getVisibility());
    }

    @Test
    public void leavingTheScreenStopsItsClock() {
        assertClockStopsOnLeaving(activity, R.id.calendarButton);
    }

    @Test
    public void outsideLinksAndDownloadsOpenOutsideTheApp() {
        WebViewClient client = web.getWebViewClient();
        WebView view = panchang.webView;
        // An intent link with the http scheme opens its http URL outside the app, as do mailto and
        // tel links; a market-scheme intent and a plain https link stay in the WebView, so nothing
        // is started for them.
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://panchang-pages.example/p.html#Intent;scheme=http;end"));
        assertEquals("http://panchang-pages.example/p.html", opened().getData().toString());
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:someone@example.com"));
        assertEquals("mailto:someone@example.com", opened().getData().toString());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertEquals(Intent.ACTION_VIEW, opened().getAction());
        assertFalse(client.shouldOverrideUrlLoading(view, "intent://panchang-pages.example/p.html#Intent;scheme=market;end"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://panchang-pages.example/other.html"));
        assertNull(opened());

        activity.findViewById(R.id.m03).performClick();
        // The download listener hands the file's URL to an outside viewer.
        web.getDownloadListener().onDownloadStart("https://panchang-pages.example/file.pdf", "", "", "application/pdf", 1);
        assertEquals("https://panchang-pages.example/file.pdf", opened().getData().toString());
    }
}
