// Stand-in for the ad SDK's ad status listener: how the provider and the UII reach an ad unit.
package listeners

import ad.controller.AdContainer
import models.AdError
import uii.UiiManager

interface AdStatusListener {
    fun onUiiOpen(launchMode: UiiManager.LaunchMode)

    fun onUiiClose(launchMode: UiiManager.LaunchMode)

    fun onAdContainerReady(adContainer: AdContainer)

    fun onNoFill(error: AdError)

    fun resetAd()
}
