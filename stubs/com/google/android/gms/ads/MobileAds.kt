// Stand-in for Google's Mobile Ads SDK, which is not rebuilt: initialising completes at once.
package com.google.android.gms.ads

import ad.controller.AdMobInitListener
import android.content.Context

object MobileAds {
    fun initialize(context: Context, listener: AdMobInitListener) {
        listener.onInitializationComplete()
    }

    fun getVersion(): String = "stand-in"
}
