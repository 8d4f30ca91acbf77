// Stand-in for the ad SDK's UII activity, where an ad shows full screen. The ad's own view is not
// rebuilt: the activity shows the unit's id and tells the ad unit when it opens and closes.
package com.greedygame.core.uii

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import units.AdUnitConfig

class GreedyGameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val unitConfig = intent.getBundleExtra("bundle")?.getParcelable<AdUnitConfig>("unit_confid")
        setContentView(TextView(this).apply { text = unitConfig?.unitId })
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("uii-open"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("uii-close"))
        super.onDestroy()
    }
}
