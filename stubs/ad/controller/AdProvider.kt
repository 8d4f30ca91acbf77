// Stand-ins for the ad SDK's ad provider (the units registered by id, their cached and queued ads,
// one bid requester per unit), and the SDK's small types the ad unit controller names. Nothing
// fills the cache or the queues here but a caller.
package ad.controller

import android.content.pm.PackageManager
import com.greedygame.core.GreedyGameAds
import extensions.logTag
import listeners.AdStatusListener
import logging.Logger
import units.AdUnitConfig
import java.lang.ref.WeakReference
import java.util.Queue

class AdProvider private constructor() {
    val listeners = HashMap<String, WeakReference<AdStatusListener>>()
    val cachedContainers = HashMap<String, AdContainer>()
    val adQueues = HashMap<String, Queue<AdContainer>>()
    val requestCache = HashMap<String, BidRequester>()
    val partnerUnits = HashMap<String?, PartnerAdUnit>()

    fun registerUnit(unitConfig: AdUnitConfig, listener: AdStatusListener) {
        listeners[unitConfig.unitId] = WeakReference(listener)
    }

    fun deliverAd(container: AdContainer, unitId: String) {
        listeners[unitId]?.get()?.onAdContainerReady(container)
    }

    fun discardAd(container: AdContainer) {
        Logger.debug(logTag(), "Discarding invalid ad ${container.ad.sessionId}")
    }

    fun reportError(message: String) {
        Logger.error(logTag(), message)
    }

    companion object {
        val instance = AdProvider()
    }
}

class PartnerAdUnit

class AdRequestEvent

interface ImpressionRecorder

class AdMobInitListener {
    fun onInitializationComplete() {
        Logger.debug(logTag(), "AdMob initialised")
    }
}

/** The version code of the device's Google Play services; 0 where they are not installed. */
object PlayServicesVersion {
    val code: Int
        @Suppress("DEPRECATION")
        get() = try {
            GreedyGameAds.INSTANCE?.getAppConfig()?.context?.packageManager?.getPackageInfo("com.google.android.gms", 0)?.versionCode ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
}
