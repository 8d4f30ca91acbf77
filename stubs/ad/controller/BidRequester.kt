// Stand-ins for the ad SDK's bid requester, which one unit's init requests answer to, their
// callback and options, and the init timer, which cancels a request that does not answer in time.
package ad.controller

import android.os.Handler
import android.os.Looper
import com.greedygame.core.AppConfig
import extensions.logTag
import logging.Logger
import models.AdError
import requests.InitRequest
import units.AdUnitConfig

interface AdLoadListener {
    fun onAdLoaded()

    fun onAdLoadFailed(error: AdError)
}

class BidRequester(val appConfig: AppConfig, private val unitConfig: AdUnitConfig, private val provider: AdProvider, private val listener: AdLoadListener) {
    val tag = logTag()
    var activeRequest: InitRequest? = null
    var timer: RequestTimer? = null

    /** The init request's answer reaches the unit through the provider as a ready container. */
    fun onAd(ad: Ad) {
        timer?.cancel()
        activeRequest = null
        listener.onAdLoaded()
        provider.deliverAd(AdContainer(ad), unitConfig.unitId)
    }

    /** The init timer ran out: the request is cancelled and the unit gets no fill. */
    fun onTimeout() {
        Logger.debug(tag, "Init request for ${unitConfig.unitId} timed out. Cancelling $activeRequest")
        activeRequest?.cancel()
        activeRequest = null
        listener.onAdLoadFailed(AdError.NO_FILL)
        provider.listeners[unitConfig.unitId]?.get()?.onNoFill(AdError.NO_FILL)
    }
}

class RequestCallback(options: RequestOptions.Builder, private val requester: BidRequester) {
    fun onResponse(ad: Ad) {
        requester.onAd(ad)
    }
}

class RequestOptions {
    class Builder {
        var timeoutMs = 0
        var retryCount = 0
    }
}

class RequestTimer(private val requester: BidRequester, private val timeoutMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { requester.onTimeout() }

    fun start() {
        handler.postDelayed(timeout, timeoutMs)
    }

    fun cancel() {
        handler.removeCallbacks(timeout)
    }
}
