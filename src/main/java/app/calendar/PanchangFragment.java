/*
 * Builds a calendar screen that shows today's date, a ticking clock and the weekday in Gujarati,
 * marks the current month in a grid of twelve month buttons, and opens a fixed web page for each
 * button in an embedded WebView. onCreateView does all the setup: it fills the date texts, starts
 * the clock and pulse animations, sets the starting highlight, configures the WebView and its
 * clients, and attaches the click listeners. A button click hides the grid, shows the web layout,
 * starts the load and keeps that URL in tempUrlText. The progress callback then clears the wait
 * UI, fades the page in, checks the network and reports the finished page to MainActivity. Shared
 * int flags in ScreenFlags tie the progress callback to the button and back handlers, and
 * onBackPressed either returns to the grid or steps back through the WebView history.
 */
package app.calendar;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pccomputeramreli.Guj_Calendar.MainActivity;
import com.pccomputeramreli.Guj_Calendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views are looked up once in onCreateView and kept in public fields, so the anonymous listeners
 * and onBackPressed all work on the same instances. Their cross-handler state lives in ScreenFlags
 * rather than in this class.
 */
public class PanchangFragment extends BaseFragment {
    /**
     * monthHiddenText holds today's two-digit month and tempUrlText holds the URL most recently
     * loaded by a button. Both are TextViews used as storage: the highlight checks, back handling
     * and retry all read their text back as strings.
     */
    public TextView dateTimeText, timeText, dayText, monthHiddenText, tempUrlText;
    /**
     * Each month button shows one of two backgrounds, bt12 on the current or last-pressed month
     * and bt11 on every other. oldNewYearButton loads a page but never changes these backgrounds.
     */
    public Button oldNewYearButton, month01Button, month02Button, month03Button, month04Button, month05Button, month06Button, month07Button, month08Button, month09Button, month10Button, month11Button, month12Button;
    /**
     * The click handlers hide mainLayout and show webLayout, and onBackPressed swaps them back.
     * Whether mainLayout is shown is the test onBackPressed uses to decide which screen is up.
     */
    public LinearLayout mainLayout, webLayout;
    public WebView webView;
    /**
     * calendar is read only during onCreateView for the date, weekday and month. It is never
     * advanced, so those three texts keep the creation-time values while the clock keeps ticking.
     */
    public Calendar calendar;
    /**
     * The modal wait dialog. The progress callback shows it while a load is at or below 50 percent
     * and dismisses it above that.
     */
    public ProgressDialog progressDialog;
    /**
     * Mirrors WebView load progress, from 0 to 100.
     */
    public ProgressBar progressBar;
    /**
     * waitText carries either the offline message or the retry wait message. tryAgainText is the
     * tappable retry link shown next to the offline message.
     */
    public TextView waitText, tryAgainText;

    /**
     * Everything is set up in one pass, and some steps depend on the order. The weekday text must
     * be set before the English-to-Gujarati checks read it, and monthHiddenText must be set before
     * the highlight checks compare it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Inflating with no parent leaves the view unattached. The fragment host attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.panchang, null);
        
        // Resetting entranceShown when the view is created means the first page to pass 50 percent
        // plays the WebView entrance animation.
        ScreenFlags.entranceShown = 0;
        
        // Each lookup must match an id in R.layout.panchang. A missing id gives null, and the
        // first later use of that field throws.
        dateTimeText = v.findViewById(R.id.dateTimeDisplay);
        timeText = v.findViewById(R.id.time);
        dayText = v.findViewById(R.id.day);
        monthHiddenText = v.findViewById(R.id.monthhide);
        tempUrlText = v.findViewById(R.id.tempUrl);
        month01Button = v.findViewById(R.id.m01);
        month02Button = v.findViewById(R.id.m02);
        month03Button = v.findViewById(R.id.m03);
        month04Button = v.findViewById(R.id.m04);
        month05Button = v.findViewById(R.id.m05);
        month06Button = v.findViewById(R.id.m06);
        month07Button = v.findViewById(R.id.m07);
        month08Button = v.findViewById(R.id.m08);
        month09Button = v.findViewById(R.id.m09);
        month10Button = v.findViewById(R.id.m10);
        month11Button = v.findViewById(R.id.m11);
        month12Button = v.findViewById(R.id.m12);
        oldNewYearButton = v.findViewById(R.id.oldnewyear);
        mainLayout = v.findViewById(R.id.mainlayout);
        webLayout = v.findViewById(R.id.weblayout);

        // Calendar.getInstance gives the current moment in the device's default time zone. All
        // three formats below read the same moment, so date, weekday and month agree.
        calendar = Calendar.getInstance();
        // Without a locale argument this pattern uses the device default locale, so the text is a
        // two-digit day followed by the month's full name in the device language.
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd MMMM");
        String strDt = simpleDate.format(calendar.getTime());
        dateTimeText.setText(strDt);

        // The weekday is forced to US English so that the seven equals checks below can match it
        // whatever the device language is.
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("EEEE", Locale.US);
        String day = simpleDate2.format(calendar.getTime());
        dayText.setText(day);

        // In the US locale, "MM" gives a two-digit month from "01" to "12" in ASCII digits.
        // The checks below compare against those two-digit strings.
        SimpleDateFormat simpleDate3 = new SimpleDateFormat("MM", Locale.US);
        String month = simpleDate3.format(calendar.getTime());
        // The twelve checks below compare this text. Only the two-digit values 01 to 12 match a
        // block, and each value matches exactly one.
        monthHiddenText.setText(month);

        // The clock handler uses the main looper because it updates a TextView. It reposts itself
        // every 1000 ms until onDestroyView removes it.
        final Handler handler = clockHandler;
        // The first tick is posted after 10 ms so the clock fills in almost at once instead of
        // after a full second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hh is the 12-hour hour from 01 to 12, and a appends the AM/PM marker in the
                // default locale. For example, 13:05:09 shows as 01:05:09 PM.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");  //hh:mm:ss a
                String currentTime = sdf.format(new Date());
                timeText.setText(currentTime);
            // Reposting from inside run keeps a single pending tick. Each tick formats the current
            // time afresh rather than adding a second, so a late tick shows the right time and
            // does not drift.
            handler.postDelayed(this, 1000);
            }
        }, 10);

        // Fetched once and captured by every button listener for a short vibration on each press.
        final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // The alpha runs from 0.4 to full opacity over 1000 ms. With REVERSE and INFINITE repeat
        // it pulses 0.4, 1, 0.4 and so on for as long as the view lives.
        Animation animation = new AlphaAnimation(0.4f, 1.0f);
        animation.setDuration(1000);
        // The 1 ms start offset delays only the first pass of the pulse.
        animation.setStartOffset(1);
        animation.setRepeatMode(Animation.REVERSE);

        animation.setRepeatCount(Animation.INFINITE);
        dateTimeText.startAnimation(animation);

        // The weekday pulse starts 333 ms after the date pulse, so the two texts blink out of
        // step. A Handler built with no argument binds to the calling thread's looper, which is
        // the main thread inside onCreateView.
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A second Animation with the same settings gives the weekday its own start
                    // time, 333 ms after the date's.
                    Animation animation2 = new AlphaAnimation(0.4f, 1.0f);
                    animation2.setDuration(1000);
                    animation2.setStartOffset(1);
                    animation2.setRepeatMode(Animation.REVERSE);
                    animation2.setRepeatCount(Animation.INFINITE);
                    dayText.startAnimation(animation2);
                }
            }, 333);

        // Each check rereads the current text. Once a name is replaced by its Gujarati form, none
        // of the later English checks can match, so at most one replacement happens. For example,
        // Monday is replaced at the first check and the other six checks then fail.
        if (dayText.getText().toString().equals("Monday")) {
            dayText.setText("સોમવાર");
        }
        if (dayText.getText().toString().equals("Tuesday")) {
            dayText.setText("મંગળવાર");
        }
        if (dayText.getText().toString().equals("Wednesday")) {
            dayText.setText("બુધવાર");
        }
        if (dayText.getText().toString().equals("Thursday")) {
            dayText.setText("ગુરૂવાર");
        }
        if (dayText.getText().toString().equals("Friday")) {
            dayText.setText("શુક્રવાર");
        }
        if (dayText.getText().toString().equals("Saturday")) {
            dayText.setText("શનિવાર");
        }
        if (dayText.getText().toString().equals("Sunday")) {
            dayText.setText("રવિવાર");
        }

        // For the current month this block and the eleven after it put bt12 on that month's button
        // and bt11 on the other eleven. For example, a month string of 03 matches only the third
        // block, so only month03Button is marked.
        if (monthHiddenText.getText().toString().equals("01")) {
            month01Button.setBackgroundResource(R.drawable.bt12);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        // Same pattern for the second month. Only month02Button gets bt12.
        if (monthHiddenText.getText().toString().equals("02")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt12);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("03")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt12);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("04")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt12);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("05")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt12);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("06")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt12);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("07")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt12);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("08")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt12);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("09")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt12);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("10")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt12);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        if (monthHiddenText.getText().toString().equals("11")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt12);
            month12Button.setBackgroundResource(R.drawable.bt11);
        }
        // Last of the twelve exclusive checks. No else branch follows, so a month string outside
        // 01 to 12 leaves every button on its layout background.
        if (monthHiddenText.getText().toString().equals("12")) {
            month01Button.setBackgroundResource(R.drawable.bt11);
            month02Button.setBackgroundResource(R.drawable.bt11);
            month03Button.setBackgroundResource(R.drawable.bt11);
            month04Button.setBackgroundResource(R.drawable.bt11);
            month05Button.setBackgroundResource(R.drawable.bt11);
            month06Button.setBackgroundResource(R.drawable.bt11);
            month07Button.setBackgroundResource(R.drawable.bt11);
            month08Button.setBackgroundResource(R.drawable.bt11);
            month09Button.setBackgroundResource(R.drawable.bt11);
            month10Button.setBackgroundResource(R.drawable.bt11);
            month11Button.setBackgroundResource(R.drawable.bt11);
            month12Button.setBackgroundResource(R.drawable.bt12);
        }

        progressBar = v.findViewById(R.id.progressBar);
        // WebChromeClient reports progress from 0 to 100, so a maximum of 100 maps each value
        // straight onto the bar.
        progressBar.setMax(100);
        // The dialog context is the host's context, and is null while the fragment is detached.
        progressDialog = new ProgressDialog(getContext());

        // The WebView and the two status texts share webLayout. The progress and retry handlers
        // toggle which of them is visible.
        webView = v.findViewById(R.id.myweb);
        waitText  = v.findViewById(R.id.waittext);
        tryAgainText  = v.findViewById(R.id.tryagain);

        // JavaScript is switched on for the loaded pages, because the WebView leaves it off by
        // default.
        webView.getSettings().setJavaScriptEnabled(true);
        // Built-in pinch zoom is enabled while the on-screen zoom buttons stay hidden. Together
        // the two settings give gesture-only zoom.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // Overview mode starts a page zoomed out to fit its content width on screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        // Keeps page text at the normal 100 percent size regardless of any other text-size
        // default.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // For each link the client decides who handles it. Returning true means the app dealt with
        // it and the WebView stays put. Returning false lets the WebView load the URL itself.
        webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Open intent:// links with an http scheme, and mail/phone links, outside the WebView
                    if (url.startsWith("intent://") && url.contains("scheme=http")) {
                        // The URL is percent-decoded first, so the pattern sees plain characters
                        // such as # instead of their escaped forms.
                        String decodedUrl = Uri.decode(url);
                        Pattern pattern = Pattern.compile("intent://(.*?)#");
                        Matcher matcher = pattern.matcher(decodedUrl);
                        // With no # in the decoded URL the pattern fails. Control falls out of the
                        // if to the final return false, and the WebView then tries the intent URL
                        // itself.
                        if (matcher.find()) {
                            String extractedUrl = matcher.group(1);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + extractedUrl)));
                            return true;
                        }
                    } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                        // mail and phone links go to an outside handler. When no installed app
                        // accepts the intent, the link is dropped.
                        try {
                            // ACTION_VIEW on a mailto or tel URI lets the system pick a mail or
                            // dialer app. The empty catch only swallows the case where none is
                            // installed.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                        }
                        // Returning true even after a failed start keeps the WebView from trying
                        // to load mailto or tel itself.
                        return true;
                    }
                // Every other URL, including ordinary http and https links, loads inside the
                // WebView.
                return false;
                }
            });

            // Progress updates drive all visible state for a load, whether it came from a button,
            // retry or back: the bar, the wait dialog, the entrance fade, the offline message and
            // the load report.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                    // The bar tracks every update, in both branches below.
                    progressBar.setProgress(progress);
                    // The message is set on each update but matters only while the dialog is up,
                    // which only the else branch brings about.
                    progressDialog.setMessage("\tથોડીવાર રાહ જુવો...");  // "please wait a moment."

                // 50 splits each load in two. Above it the page is treated as usable and the wait
                // UI is cleared; at or below it the wait dialog may appear. A load that climbs
                // from low to high therefore passes through the else branch first and this branch
                // afterwards.
                if (progress > 50) {

                    // Clearing goingBack after a load passes the threshold allows the wait dialog
                    // again. The back handler sets goingBack to 1 after goBack, which keeps the
                    // dialog away until the previous page passes 50.
                    ScreenFlags.goingBack = 0;

                    // dismiss does nothing when the dialog is not showing, so it can run on every
                    // update above 50. The status texts are hidden here too, and they come back
                    // below only if the network check fails.
                    progressDialog.dismiss();
                    waitText.setVisibility(View.GONE);
                    tryAgainText.setVisibility(View.GONE);

                    // The entrance animation runs only when entranceShown is 0. It is set to 1
                    // right below, so later progress updates of the same load do not restart the
                    // fade from alpha 0.
                    if (ScreenFlags.entranceShown == 0) {
                        // The WebView starts fully transparent at 120 percent scale and animates
                        // to opaque and normal size over 500 ms, so the page appears to settle
                        // into place.
                        webView.setVisibility(View.VISIBLE);
                        webView.setAlpha(0.0F);
                        webView.setScaleX(1.2F);
                        webView.setScaleY(1.2F);
                        webView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(500L).start();
                    }
                    // entranceShown stays 1 until a later progress value of 50 or below resets it
                    // in the else branch.
                    ScreenFlags.entranceShown = 1;

                    // Connectivity is checked on every update above 50, after the fade has
                    // started. On a lost connection the WebView is hidden again within the same
                    // update.
                    ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    // A null active network counts as offline. The network must also be both
                    // connected and available for the page path to run.
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();

                    // The offline state hides the WebView and shows the message with the retry
                    // link. Each further update above 50 repeats this while the network stays
                    // down.
                    if (!isConnected) {
                        waitText.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        waitText.setText("ઓહ...!\n\nતમારા મોબાઈલમાં ઇન્ટરનેટ બંધ છે..!\n\nમોબાઈલ ડેટા અથવા WIFI ચાલુ કરો.");
                        // The error colour marks the offline message. The retry handler switches
                        // waitText to a different colour for its own wait message.
                        waitText.setTextColor(Color.parseColor("#C30000"));
                    } else {
                        // pageLoadPending is a one-shot flag. It is cleared before onPageLoaded is
                        // called, so repeated progress events of the same load report the page
                        // only once.
                        if (ScreenFlags.pageLoadPending == 1) {
                            // Clearing the flag before the call means a second update above 50 in
                            // the same load, which is common, skips this block.
                            ScreenFlags.pageLoadPending = 0;
                            // Reached only when a load is past 50, the network check passes and
                            // the one-shot flag was still set.
                            MainActivity.onPageLoaded();
                        }
                    }
                }  else {
                    // Any progress of 50 or below clears entranceShown. The next page that passes
                    // the threshold therefore plays the fade-and-zoom entrance again.
                    ScreenFlags.entranceShown = 0;
                    // The wait dialog shows only when all three shared flags agree:
                    // waitDialogBlocked is 0, goingBack is 0 and waitDialogAllowed is 1. The back
                    // handler sets goingBack to 1 and the month buttons set waitDialogAllowed to
                    // 1, so this condition depends on the order of those calls.
                    if (ScreenFlags.waitDialogBlocked == 0 && ScreenFlags.goingBack == 0 && ScreenFlags.waitDialogAllowed == 1) {
                        // Calling show on a dialog that is already showing leaves that one dialog
                        // up, so repeated low progress values do not stack dialogs.
                        progressDialog.show();
                    }
                }
            }
        });


        // Any URL the WebView treats as a download ends up here instead of being rendered in the
        // page.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The download URL is opened in an outside app, which fetches the file.
                Uri source = Uri.parse(url);
                // The download URL is handed to whichever app accepts ACTION_VIEW for it. The
                // WebView neither fetches nor shows it.
                startActivity(new Intent(Intent.ACTION_VIEW, source));
            }
        });

        month01Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Every month button follows the same order. It notifies the activity,
                    // vibrates for 40 ms and sets waitDialogAllowed to 1 so the wait dialog may
                    // show. Then it swaps the grid for the web layout and loads the URL, saving
                    // that URL so back and retry can find the entry page. Last, it moves the bt12
                    // highlight to the button that was pressed.
                    MainActivity.onPageRequested();
                    // 40 ms is short enough to feel like a tap rather than a buzz.
                    vibrator.vibrate(40);   // vibration length in milliseconds

                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    // loadUrl starts the load asynchronously. Progress then comes back through
                    // onProgressChanged, where the wait dialog, fade and load report are handled.
                    webView.loadUrl("https://panchang-pages.example/2021/12/blog-post.html?m=1");
                    // tempUrlText must hold exactly the string passed to loadUrl. onBackPressed
                    // compares the WebView URL with it character by character, and retry reloads
                    // it.
                    tempUrlText.setText("https://panchang-pages.example/2021/12/blog-post.html?m=1");

                    // The pressed month takes bt12 and the rest bt11. This mirrors the startup
                    // highlight, so the grid shows the chosen month when back returns to it.
                    month01Button.setBackgroundResource(R.drawable.bt12);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            // Same steps as the first month button, with its own page and bt12 moved to the second
            // button.
            month02Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_28.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_28.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt12);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            // Same steps again, with bt12 on the third button.
            month03Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_90.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_90.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt12);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            // Same steps, with bt12 on the fourth button.
            month04Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_60.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2021/12/function-checkinput-var-query-new-date_60.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt12);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            month05Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt12);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            month06Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_8.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_8.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt12);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            month07Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_17.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_17.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt12);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            month08Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_19.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_19.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt12);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            // Same steps, with bt12 on the ninth button.
            month09Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_2.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_2.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt12);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            month10Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_26.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_26.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt12);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            month11Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);
                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_20.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_20.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt12);
                    month12Button.setBackgroundResource(R.drawable.bt11);
                }
            });

            // Last month button. It runs the same steps as the others, with bt12 on the twelfth
            // button.
            month12Button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);

                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_74.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2022/01/function-checkinput-var-query-new-date_74.html?m=1");

                    month01Button.setBackgroundResource(R.drawable.bt11);
                    month02Button.setBackgroundResource(R.drawable.bt11);
                    month03Button.setBackgroundResource(R.drawable.bt11);
                    month04Button.setBackgroundResource(R.drawable.bt11);
                    month05Button.setBackgroundResource(R.drawable.bt11);
                    month06Button.setBackgroundResource(R.drawable.bt11);
                    month07Button.setBackgroundResource(R.drawable.bt11);
                    month08Button.setBackgroundResource(R.drawable.bt11);
                    month09Button.setBackgroundResource(R.drawable.bt11);
                    month10Button.setBackgroundResource(R.drawable.bt11);
                    month11Button.setBackgroundResource(R.drawable.bt11);
                    month12Button.setBackgroundResource(R.drawable.bt12);
                }
            });

        // Follows the month-button order for notify, vibrate, flag, layout swap, load and saved
        // URL, but leaves the month highlights as they were.
        oldNewYearButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.onPageRequested();
                    vibrator.vibrate(40);

                    ScreenFlags.waitDialogAllowed = 1;
                    mainLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl("https://panchang-pages.example/2021/12/panchang-main-page.html?m=1");
                    tempUrlText.setText("https://panchang-pages.example/2021/12/panchang-main-page.html?m=1");
                }
            });

            // Shown only with the offline message, so retry restarts the page saved by the last
            // button press.
            tryAgainText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tryAgainText.setVisibility(View.GONE);
                    waitText.setVisibility(View.VISIBLE);
                    // The WebView stays hidden until the reload passes 50. Early progress values
                    // reset entranceShown, so the page fades back in at that point, or hides again
                    // if the network is still down.
                    webView.setVisibility(View.GONE);
                    waitText.setText("થોડી વાર રાહ જુઓ...");
                    waitText.setTextColor(Color.parseColor("#106700"));
                    // Reloading the saved URL, rather than calling reload, restarts from the
                    // button's page even after in-page navigation.
                    webView.loadUrl(tempUrlText.getText().toString());
                }
            });

        // The inflated root is returned for the host to attach. All the listeners above hold
        // references to views inside it.
        return (v);
    }

    /**
     * Returns true when it dealt with back itself, and false to let the host handle it. False
     * happens only while mainLayout is shown.
     */
    @Override
    public final boolean onBackPressed() {

            // Clearing waitDialogAllowed on any back press keeps the progress handler from showing
            // the wait dialog until a month or year button sets it to 1 again.
            ScreenFlags.waitDialogAllowed = 0;

            // isShown is false whenever mainLayout or any ancestor is not visible. Whenever the
            // grid has been hidden by a button, back is therefore handled here.
            if (!mainLayout.isShown()) {
                // When the WebView still shows the URL last chosen by a button, back returns to
                // the month grid. Otherwise back steps through the WebView history. The check
                // compares strings exactly, so a redirect or a changed query makes it fall to
                // goBack instead. Before the first page commits there is no URL yet, and back
                // returns to the grid too.
                if (webView.getUrl() == null || webView.getUrl().equals(tempUrlText.getText().toString())) {      //go to main-page

                    // Loading about:blank replaces the current page, so no old page stays rendered
                    // behind the grid and the next button load starts from an empty view.
                    webView.loadUrl("about:blank");
                    // The grid comes back with the same fade-and-zoom entrance as the WebView:
                    // from alpha 0 at 120 percent scale to opaque at normal size over 500 ms.
                    webLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    mainLayout.setAlpha(0.0F);
                    mainLayout.setScaleX(1.2F);
                    mainLayout.setScaleY(1.2F);
                    mainLayout.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(500L).start();
                } else {
                    // Steps one entry back in the WebView history. Repeated presses eventually
                    // reach the saved URL again, and the next press then takes the grid branch
                    // above.
                    webView.goBack();
                    // goingBack is set to 1 after goBack so the reload of the earlier page does not
                    // bring up the wait dialog. The progress handler clears it again once that
                    // page passes 50.
                    ScreenFlags.goingBack = 1;
                }
                // Consumes the press whether the grid was restored or the WebView stepped back.
                return true;
            }
        // Reached only while the grid is visible, leaving back to the host.
        return false;
    }
}
