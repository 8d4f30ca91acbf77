// Stand-in for Facebook's Audience Network SDK, which is not rebuilt: it only remembers that it
// was initialised.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    private var initialized = false

    fun isInitialized(context: Context): Boolean = initialized

    fun initialize(context: Context) {
        initialized = true
    }
}
