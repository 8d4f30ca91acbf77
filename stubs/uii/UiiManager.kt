// Stand-in for the ad SDK's UII manager: the holder that launches the UII activity, the receiver
// that tells an ad unit when the UII opens and closes, and the engagement report, which only logs.
package uii

import ad.controller.AdContainer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.greedygame.core.uii.GreedyGameActivity
import extensions.logTag
import listeners.AdStatusListener
import logging.Logger
import units.AdUnitConfig

object UiiManager {
    enum class LaunchMode { INTERSTITIAL, APP_OPEN, NATIVE }

    class UiiHolder {
        lateinit var context: Context
        var listener: UiiListener? = null

        fun launch(launchMode: LaunchMode, unitConfig: AdUnitConfig) {
            Logger.debug(logTag(), "Launching $launchMode UII for ${unitConfig.unitId}")
            val extras = Bundle().apply { putParcelable("unit_confid", unitConfig) }
            context.startActivity(Intent(context, GreedyGameActivity::class.java).putExtra("bundle", extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        companion object {
            val instance = UiiHolder()
        }
    }

    class UiiListener(private val statusListener: AdStatusListener, private val launchMode: LaunchMode) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "uii-open" -> statusListener.onUiiOpen(launchMode)
                "uii-close" -> {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    statusListener.onUiiClose(launchMode)
                }
            }
        }
    }

    fun reportEngagement(container: AdContainer, unitConfig: AdUnitConfig, engagementType: Int) {
        Logger.debug(logTag(), "Engagement type $engagementType for ${container.ad.sessionId} of ${unitConfig.unitId}")
    }
}
