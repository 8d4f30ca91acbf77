package ad.controller

import logging.Logger
import models.AdError
import uii.UiiManager
import units.AdUnitConfig

/**
 * The app's one interstitial ad unit, which MainActivity creates and shows its ads through.
 */
internal class InterstitialAdUnit(unitId: String) : BaseAdUnitController(AdUnitConfig(unitId)), AdLoadListener {

    /**
     * Shows the loaded ad; without one, asks for it again.
     */
    fun showOrLoad() {
        if (isAdLoaded()) {
            showUii(UiiManager.LaunchMode.INTERSTITIAL)
        } else {
            // The unit is its own listener, so a load started here only logs its outcome; the ad
            // waits for the next call.
            loadAd(this)
        }
    }

    /**
     * Only logs; showing waits for the next showOrLoad.
     */
    override fun onAdLoaded() {
        Logger.debug("InterstitialAdUnit", "Ad loaded for ${mUnitConfig.unitId}")
    }

    override fun onAdLoadFailed(error: AdError) {
        Logger.debug("InterstitialAdUnit", "Ad load failed for ${mUnitConfig.unitId}: $error")
    }
}
