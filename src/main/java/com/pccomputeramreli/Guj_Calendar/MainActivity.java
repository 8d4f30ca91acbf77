package com.pccomputeramreli.Guj_Calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;

import ad.controller.InterstitialAdUnit;

import app.calendar.BaseFragment;
import app.calendar.CalendarFragment;
import app.calendar.ChoghadiyaFragment;
import app.calendar.PanchangFragment;
import app.calendar.ScreenFlags;

/**
 * The start: shows the Calendar, Choghadiya and Panchang screens in one container, one button
 * each, opening on the Calendar screen. The app shows its interstitial ad through one ad unit.
 */
public class MainActivity extends Activity {

    static final String AD_UNIT_ID = "guj-calendar-interstitial";

    /**
     * Static so the static callbacks below reach it; each onCreate replaces it with a fresh unit.
     */
    public static InterstitialAdUnit interstitial;

    public BaseFragment shownFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The SDK is set up before the unit is created and starts its first load, so an ad may be
        // ready by the first tap.
        GreedyGameAds.initWith(new AppConfig(this));
        interstitial = new InterstitialAdUnit(AD_UNIT_ID);
        interstitial.loadAd(interstitial);
        findViewById(R.id.calendarButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new CalendarFragment());
            }
        });
        findViewById(R.id.choghadiyaButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new ChoghadiyaFragment());
            }
        });
        findViewById(R.id.panchangButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new PanchangFragment());
            }
        });
        // Goes through show like the buttons, so the keep-screen-on flag is set for the opening
        // screen too.
        show(new CalendarFragment());
    }

    private void show(BaseFragment fragment) {
        // Set before the commit, which runs later; back presses and shouldStayVisible may reach a
        // fragment not yet attached.
        shownFragment = fragment;
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // The screen stays on only while a screen that asks for it is shown.
        if (fragment.shouldStayVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        // The shown screen takes back first; only when it does not is the default done.
        if (!shownFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Called by the Panchang screen before each page load: arms the one-shot page-loaded report.
     */
    public static void onPageRequested() {
        // Stays 1 until the Panchang screen reports the page loaded and clears it.
        ScreenFlags.pageLoadPending = 1;
    }

    /**
     * Calendar month taps, Choghadiya day taps and loaded Panchang pages show the interstitial.
     */
    public static void onMonthButtonClicked() {
        // These throw if called before onCreate has set interstitial.
        interstitial.showOrLoad();
    }

    public static void onButtonClicked() {
        interstitial.showOrLoad();
    }

    public static void onPageLoaded() {
        interstitial.showOrLoad();
    }
}
