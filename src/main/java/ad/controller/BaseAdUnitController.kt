/*
 * Drives one ad unit through its life: it registers with the shared AdProvider, answers load
 * requests, and publishes each outcome through ObservableValue fields that observers subscribe to.
 * loadAd first reuses a valid container it already holds, then a valid cached container, then the
 * first unexpired ad in the provider's queue for the unit. Only when none of these is found does
 * it build a bid model and send an init request through initRequest. The listener callbacks
 * onAdContainerReady and onNoFill set containerObservable and the private loadState. Clicks,
 * impressions and the full-screen engagement view (showUii, onUiiOpen, onUiiClose) all act on the
 * container currently held in containerObservable.
 */
package ad.controller

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import browser.openUrl
import clicks.ClickListener
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.greedygame.core.AppConfig
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.models.core.Admob
import com.greedygame.core.models.core.App
import com.greedygame.core.models.core.BidModel
import com.greedygame.core.models.core.Device
import com.greedygame.core.models.core.Fb
import com.greedygame.core.models.core.Geo
import com.greedygame.core.models.core.Mopub
import com.greedygame.core.models.core.Os
import com.greedygame.core.models.core.Play
import com.greedygame.core.models.core.Screen
import com.greedygame.core.models.core.Sdk
import com.greedygame.core.models.core.User
import com.greedygame.core.signals.AdInvalidSignal
import com.greedygame.core.signals.ImpressionSignal
import com.greedygame.core.signals.UiiClickSignal
import com.greedygame.core.uii.GreedyGameActivity
import display.DisplayInfo
import extensions.logTag
import listeners.AdStatusListener
import logging.Logger
import models.AdError
import models.RefreshPolicy
import observables.ObservableValue
import requests.InitRequest
import uii.UiiManager
import units.AdEvent
import units.AdStatus
import units.AdUnitConfig
import units.UiiState

/**
 * Abstract base for ad unit controllers; subclasses may override recordImpression and
 * getRefreshPolicy. The unit id of mUnitConfig is the key for every provider lookup used here:
 * cachedContainers, adQueues, requestCache, listeners and the provider registration itself.
 */
internal abstract class BaseAdUnitController(protected val mUnitConfig: AdUnitConfig) : AdStatusListener, ClickListener, ImpressionRecorder {

    /**
     * Taken from AdProvider.instance when the controller registers, and set back to null by
     * cleanUp. loadAd re-registers whenever it finds this null, so a controller that has been
     * reset can load again.
     */
    private var provider: AdProvider? = null

    private val tag: String = "BaseAdUnitController"

    // 1 = loading, 2 = loaded, 3 = failed, 4 = not loaded
    private var loadState: Int = 4

    /**
     * Read through getRefreshPolicy. In loadAd, MANUAL becomes the prevControlledRefresh flag sent
     * with the init request.
     */
    @JvmField
    protected var refreshPolicy: RefreshPolicy = RefreshPolicy.AUTO

    /**
     * Holds the current container, which getAdContainer returns, so the click, impression, UII and
     * partner-unit paths all act on whatever this holds. Assigning a value does not notify
     * observers; notifyLoadSuccess does that, while onNoFill and resetAd clear the value silently.
     */
    internal val containerObservable: ObservableValue<AdContainer> = ObservableValue()
    internal val failedObservable: ObservableValue<AdError> = ObservableValue()
    /**
     * Used only by cleanUp, which pushes an empty AdRequestEvent to observers and then clears the
     * value again.
     */
    internal val requestObservable: ObservableValue<AdRequestEvent> = ObservableValue()
    internal val statusObservable: ObservableValue<AdStatus> = ObservableValue()
    internal val uiiStateObservable: ObservableValue<UiiState> = ObservableValue()
    /**
     * Receives AdEvent.CLICKED on each onAdClicked call, before any click signal or tracker is
     * sent.
     */
    protected val clickObservable: ObservableValue<AdEvent> = ObservableValue()

    /**
     * Stays -1 until loadAd starts its first network or cache lookup. It is passed as the time
     * argument of the click signal and is subtracted from the current time to get adLoadTime in
     * recordImpression.
     */
    private var requestTime: Long = -1L

    /**
     * Registers for the internal destroy callbacks of GreedyGameAds and with the provider at
     * construction, so the provider knows this unit id before any load is requested.
     */
    init {
        GreedyGameAds.addInternalDestroyListener(this)
        registerWithProvider()
    }

    /**
     * registerUnit ties the unit config to this controller as listener; provider may still be null
     * afterwards if AdProvider.instance is null, in which case loadAd's provider block is skipped.
     */
    private fun registerWithProvider() {
        this.provider = AdProvider.instance
        provider?.registerUnit(mUnitConfig, this)
    }

    /**
     * Sends a "uii_open" impression signal for the current ad, with the text "null" standing in
     * for a missing session or campaign id, then sets and notifies OPEN. With no container, only
     * the state change happens.
     */
    override fun onUiiOpen(launchMode: UiiManager.LaunchMode) {
        getAdContainer()?.ad?.let {
            UiiOpenRequest(ImpressionSignal(sessionId = it.sessionId ?: "null", type = "uii_open", unitId = it.campaignId ?: "null")).execute()
        }
        uiiStateObservable.value = UiiState.OPEN
        uiiStateObservable.notifyObservers()
    }

    /**
     * The container is marked invalid before anything else, so the next loadAd will not reuse this
     * ad and goes to the cache, queue or network instead. A "uii_close" click signal follows, then
     * CLOSE is published.
     */
    override fun onUiiClose(launchMode: UiiManager.LaunchMode) {
        getAdContainer()?.isValid = false
        getAdContainer()?.ad?.let {
            UiiClickRequest(UiiClickSignal(sessionId = it.sessionId ?: "null", type = "uii_close", unitId = it.campaignId ?: "null")).execute()
        }
        uiiStateObservable.value = UiiState.CLOSE
        uiiStateObservable.notifyObservers()
    }

    override fun onAdContainerReady(adContainer: AdContainer) {
        containerObservable.value = adContainer
        notifyLoadSuccess()
    }

    /**
     * The error passed in is ignored; observers always receive AdError.NO_FILL, and the cleared
     * container means a later loadAd cannot reuse the old ad.
     */
    override fun onNoFill(error: AdError) {
        containerObservable.value = null
        notifyLoadFailed(AdError.NO_FILL)
    }

    override fun resetAd() {
        containerObservable.value = null
        cleanUp()
    }

    /**
     * Clearing provider forces registerWithProvider on the next loadAd, and resetting loadState to
     * 4 makes isAdLoaded false and lets loadAd run again.
     */
    private fun cleanUp() {
        provider = null
        loadState = 4
        requestObservable.value = AdRequestEvent()
        requestObservable.notifyObservers()
        requestObservable.value = null
    }

    /**
     * The load sequence is: reject if a load is in progress, reuse a held valid container, fail on
     * an empty unit id, then under the provider lock try the cache, then the ad queue, and finally
     * the network. A cached or queued hit returns from loadAd right after deliverAd, skipping the
     * init request.
     */
    fun loadAd(listener: AdLoadListener) {
        // State 1 is set only after all early checks pass, so only a load that reached the
        // provider lookup blocks later calls.
        if (loadState == 1) {
            Logger.debug(tag, "Already loading ad. Rejecting Request ${mUnitConfig.unitId}")
            return
        } else if (provider == null)
            registerWithProvider()

        // Reusing a held container never enters state 1 and never touches requestTime; it only
        // re-notifies the container observers.
        if (getAdContainer()?.isValid == true) {
            Logger.debug(tag, "Current ad is valid for ${mUnitConfig.unitId}")
            notifyLoadSuccess()
        } else {
            if (mUnitConfig.unitId.isEmpty()) {
                notifyLoadFailed(AdError.EMPTY_UNIT_ID)
                return
            }

            // requestTime is taken here, before the cache and queue lookups, so the load time
            // recorded at impression includes them.
            requestTime = System.currentTimeMillis()
            loadState = 1
            provider?.apply {
                val appConfig = GreedyGameAds.INSTANCE?.getAppConfig()!!
                var config = this@BaseAdUnitController.mUnitConfig
                val refreshPolicy = this@BaseAdUnitController.getRefreshPolicy()
                // The lock is the provider itself, the receiver of apply, so cache and queue reads
                // for this unit do not interleave with other code that locks the same provider.
                synchronized(this) {
                    // The cached entry is removed whether or not it is valid. A valid entry is
                    // delivered at once; an invalid one is discarded but still passed to
                    // initRequest, where its session id becomes prevAdId.
                    val entry = cachedContainers.remove(config.unitId)
                    if (entry != null) {
                        when {
                            entry.isValid -> {
                                deliverAd(entry, config.unitId)
                                return
                            }
                            else -> {
                                discardAd(entry)
                            }
                        }
                    }
                    // Computed once before the queue is read; both branches below give the same
                    // result, since the refresh policy read above does not change.
                    var isControlledRefresh = refreshPolicy == RefreshPolicy.MANUAL

                    // Polls the queue until it finds an unexpired ad or the queue runs dry.
                    // Example: loadTime 1000, expiryDuration 500, current time 1600 gives 1600 >
                    // 1500, so the ad is reported through AdInvalidRequest with "Ad Expired" and
                    // the next one is polled. At 1400 the same ad would be delivered.
                    if (adQueues.containsKey(config.unitId) && adQueues[config.unitId]?.peek() != null) {
                        var shouldNotInitRequest = true
                        while (shouldNotInitRequest) {
                            val ad = adQueues[config.unitId]?.poll()
                            if (ad != null) {
                                if (System.currentTimeMillis() > ad.expiryDuration + ad.loadTime) {
                                    val unitId = config.unitId
                                    Logger.debug("AdProvider", "AdExpired ${ad.ad.sessionId.toString()} for Unit $unitId. Moving to next Ad")
                                    ad.ad.let {
                                        AdInvalidRequest(AdInvalidSignal(sessionId = it.sessionId ?: "", unitId = it.campaignId ?: "", errorReason = "Ad Expired"), null).execute()
                                    }
                                    continue
                                } else {
                                    Logger.debug("AdProvider", "Ad Found  ${ad.ad.sessionId}. Issuing success callback")
                                    deliverAd(ad, config.unitId)
                                    return
                                }
                            } else {
                                config = this@BaseAdUnitController.mUnitConfig
                                Logger.debug("AdProvider", "Empty Ad Queue for unit ${config.unitId}. Doing Init")
                                shouldNotInitRequest = false
                                isControlledRefresh = refreshPolicy == RefreshPolicy.MANUAL
                            }
                        }
                    } else {
                        config = this@BaseAdUnitController.mUnitConfig
                        Logger.debug("AdProvider", "First Init Request ${config.unitId}. Doing Init")
                    }

                    // Reached only when neither the cache nor the queue produced a usable ad; the
                    // call runs while the provider lock is still held.
                    initRequest(appConfig, config, listener, entry, isControlledRefresh)
                }
            }
        }
    }

    /**
     * Extension on AdProvider so it can use the provider's requestCache and listeners directly.
     * When online, it reuses or creates one BidRequester per unit id, fills an InitRequest with a
     * BidModel, cancels any request still active on that requester, then executes the new one and
     * starts its timer. When offline, it reports no fill to the registered listener instead.
     */
    private fun AdProvider.initRequest(appConfig: AppConfig, config: AdUnitConfig, listener: AdLoadListener, removedEntry: AdContainer?, prevControlledRefresh: Boolean) {
        val connectivityManager = appConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true

        if (isConnected) {
            // A requester is created once per unit id and kept in requestCache; the listener
            // passed to a later load is not attached to an existing requester.
            var requester = requestCache[config.unitId]
            if (requester == null) {
                requester = BidRequester(appConfig, config, this@initRequest, listener)
                requestCache[config.unitId] = requester
            }

            val builder = InitRequest.Builder()
            builder.unitConfig = config

            val sdkHelper = GreedyGameAds.INSTANCE!!.mSDKHelper
            // Missing string values from getInfo fall back to an empty string, while manufacturer
            // and deviceModel are passed on as possibly null.
            val appName = sdkHelper.getInfo("appn") ?: ""
            val appVersion = Numbers.toIntOrZero(sdkHelper.getInfo("appv"))
            val bundle = sdkHelper.getInfo("bundle") ?: ""
            val gameEngine = sdkHelper.getInfo("game-eng") ?: ""
            val app = App(appName, appVersion, bundle, gameEngine, sdkHelper.appConfig.platform?.value)

            val mcc = Numbers.toIntOrZero(sdkHelper.getInfo("mcc"))
            val locale = sdkHelper.getInfo("locale") ?: ""
            val manufacturer = sdkHelper.getInfo("manufacturer")
            val deviceModel = sdkHelper.getInfo("model")
            val osVersion = sdkHelper.getInfo("os_ver") ?: ""
            val osNumber = sdkHelper.getInfo("os_num") ?: ""
            val os = Os("android", osVersion, osNumber, Numbers.toIntOrZero(sdkHelper.getInfo("api_level")))
            val density = DisplayInfo.density
            val di = sdkHelper.getInfo("di")?.toFloatOrNull()
            val screen = Screen(DisplayInfo.width, DisplayInfo.height, density, di)
            val device = Device(os, manufacturer, deviceModel, screen, locale, mcc)

            // Each location value becomes null when missing or not parseable as a Float. Only
            // latitude is tested below, so Geo can carry null longitude, lla or llf.
            val latitude = sdkHelper.getInfo("latitude")?.toFloatOrNull()
            val longitude = sdkHelper.getInfo("longitude")?.toFloatOrNull()
            val lla = sdkHelper.getInfo("lla")?.toFloatOrNull()
            val llf = sdkHelper.getInfo("llf")?.toFloatOrNull()
            val privacy = sdkHelper.privacyConfig
            // Location is only sent when the privacy settings allow it
            val geo = if (!privacy.gdprEnabled && !privacy.locationOptOut && latitude != null) {
                Geo(latitude, longitude, lla, llf)
            } else {
                null
            }

            val adMobConfig = sdkHelper.appConfig
            // When AdMob is enabled, the Play services code is compared with a fixed threshold. At
            // or above it, MobileAds is initialized on every init request and its version
            // reported; below it, an error is logged and the version is sent as "unknown".
            val admob: Admob? = if (adMobConfig.admobEnabled) {
                if (PlayServicesVersion.code >= 12451000) {
                    MobileAds.initialize(adMobConfig.context, AdMobInitListener())
                    val version = MobileAds.getVersion().toString()
                    Admob(version)
                } else {
                    Logger.error("SDKHlpr", "AdMob ads are enabled but AdMob SDK was not found. Add AdMob SDK or disable AdMob ads in AppConfig.Builder to resolve this error.")
                    Admob("unknown")
                }
            } else {
                null
            }

            val facebookConfig = sdkHelper.appConfig
            // runCatching catches any throwable from the Audience Network calls, including missing
            // classes. In that case Fb("unknown") is sent instead of the version; initialization
            // runs only when the library reports it is not yet initialized.
            val fb: Fb? = if (facebookConfig.facebookEnabled) {
                var facebook: Fb? = null
                val result = runCatching {
                    if (!AudienceNetworkAds.isInitialized(facebookConfig.context)) {
                        AudienceNetworkAds.initialize(sdkHelper.appConfig.context)
                    }
                    facebook = Fb(sdkHelper.getInfo("facebook_version"))
                }
                if (result.exceptionOrNull() != null) {
                    Logger.error("SDKHlpr", "Facebook ads are enabled but Facebook SDK was not found. Add Facebook SDK or disable Facebook ads in AppConfig.Builder to resolve this error.")
                    Fb("unknown")
                } else {
                    facebook
                }
            } else {
                null
            }

            val mopub: Mopub? = if (sdkHelper.appConfig.mopubEnabled) {
                Mopub(sdkHelper.getInfo("mopub_version"))
            } else {
                null
            }

            val play = Play(sdkHelper.getInfo("play_version") ?: "")
            val sdkNumber = sdkHelper.getInfo("sdkn")?.toInt() ?: 0
            val sdk = Sdk(sdkNumber, sdkHelper.getInfo("sdkv") ?: "", admob, mopub, fb, play)

            val user = User()
            user.advertisingId = sdkHelper.getInfo("advid")
            user.ai5 = sdkHelper.getInfo("ai5")
            val optOut = sdkHelper.getInfo("optout")
            user.optOut = if (optOut == null) 0 else optOut.toInt()
            // The privacy flags are sent as 1 or 0 integers rather than booleans.
            user.coppa = if (sdkHelper.privacyConfig.coppaEnabled) 1 else 0
            user.gdpr = if (sdkHelper.privacyConfig.gdprEnabled) 1 else 0
            user.ccpa = if (sdkHelper.privacyConfig.ccpaEnabled) 1 else 0

            val bidModel = BidModel(user, app, sdk, geo, device)
            bidModel.appId = sdkHelper.appConfig.appId
            builder.initModel = bidModel
            // prevAdId is the session id of the cache entry removed in loadAd, or an empty string
            // when there was none.
            builder.prevAdId = removedEntry?.ad?.sessionId ?: ""
            builder.prevControlledRefresh = prevControlledRefresh

            // Only one request per requester is in flight: any earlier active request is cancelled
            // before the new one replaces it.
            requester.activeRequest?.let {
                Logger.debug(requester.tag, "Found active request.Cancelling $it")
                it.cancel()
            }
            // Each init request gets a 5000 ms timeout and 3 retries, with results routed back to
            // the requester.
            builder.callback = RequestCallback(RequestOptions.Builder().apply {
                timeoutMs = 5000
                retryCount = 3
            }, requester)
            requester.activeRequest = builder.build()

            val requesterConfig = requester.appConfig
            // initTimeout is multiplied by 1000, so a value of 3 gives a 3000 ms timer. Any
            // previous timer is cancelled before being replaced. A value of 0 leaves
            // requester.timer as it was.
            if (requesterConfig.initTimeout != 0) {
                requester.timer?.cancel()
                requester.timer = null
                requester.timer = RequestTimer(requester, requesterConfig.initTimeout * 1000L)
            }
            // The request is executed before the timer starts, so the timer measures from
            // dispatch.
            requester.activeRequest?.execute()
            requester.timer?.start()
        } else {
            // Offline loads go to whatever listener the provider holds for this unit id rather
            // than to the AdLoadListener passed in.
            val error = AdError.NO_FILL
            listeners[config.unitId]?.get()?.onNoFill(error)
            reportError("Internet not available for init request")
            Logger.error("GreedyGameAds", "[ERROR] Internet not available.")
        }
    }

    /**
     * Returns silently when there is no container or no GreedyGameAds instance, and when a "v1"
     * template is not clickable. Otherwise it registers a UiiListener for "uii-open" and
     * "uii-close" local broadcasts. Interstitial and app-open modes are handed to holder.launch;
     * other modes pick an action from the ad partner's engagement type.
     */
    internal fun showUii(launchMode: UiiManager.LaunchMode) {
        val ctr = getAdContainer() ?: return
        val ads = GreedyGameAds.INSTANCE ?: return
        ads.getAppConfig()
        UiiManager.UiiHolder.instance.let { holder ->
            val unitConfig = mUnitConfig
            Logger.debug("UiiMngr", "ShowUII Called for ${unitConfig.unitId}")

            if (ctr.ad.templateMeta.getVersion() == "v1" && !ctr.isClickable) {
                Logger.debug("UiiMngr", "Ad not a clickable unit")
                return
            } else {
                UiiManager.UiiListener(this@BaseAdUnitController, launchMode).apply { holder.listener = this }.let { listener ->
                    val broadcastManager = LocalBroadcastManager.getInstance(holder.context)
                    IntentFilter().apply {
                        addAction("uii-close")
                        addAction("uii-open")
                    }.let {
                        broadcastManager.registerReceiver(listener, it)
                    }
                }

                when (launchMode) {
                    UiiManager.LaunchMode.INTERSTITIAL -> holder.launch(UiiManager.LaunchMode.INTERSTITIAL, unitConfig)
                    UiiManager.LaunchMode.APP_OPEN -> holder.launch(UiiManager.LaunchMode.APP_OPEN, unitConfig)
                    else -> {
                        // Intent types open GreedyGameActivity with the unit config stored under
                        // "unit_confid" in a "bundle" extra. FLAG_ACTIVITY_NEW_TASK is required by
                        // Android when starting an activity from a context that is not an
                        // Activity. Opening the activity is reported as engagement code 1.
                        when (EngagementType.from(ctr.ad.partner)) {
                            EngagementType.INTENT_2, EngagementType.INTENT_3, EngagementType.INTENT_1 -> {
                                Intent(holder.context, GreedyGameActivity::class.java).apply {
                                    val extras = Bundle().apply { putParcelable("unit_confid", unitConfig) }
                                    putExtra("bundle", extras)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    holder.context.startActivity(this)
                                    UiiManager.reportEngagement(ctr, unitConfig, 1)
                                }
                            }

                            EngagementType.URL -> {
                                val ad = ctr.ad
                                val url = ad.engagementUrl
                                if (url == null || url.isEmpty()) {
                                    Logger.debug("UiiMngr", "[ERROR] Engagement url not available")
                                } else {
                                    // External opening reports engagement code 2 before the URL is
                                    // opened; the in-app path reports code 1 after the activity
                                    // starts. A null or empty URL is only logged.
                                    if (ad.openExternally) {
                                        UiiManager.reportEngagement(ctr, unitConfig, 2)
                                        holder.context.openUrl(url)
                                    } else {
                                        Intent(holder.context, GreedyGameActivity::class.java).apply {
                                            val intentBundle = Bundle().apply { putParcelable("unit_confid", unitConfig) }
                                            putExtra("bundle", intentBundle)
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                            holder.context.startActivity(this)
                                            UiiManager.reportEngagement(ctr, unitConfig, 1)
                                        }
                                    }
                                }
                            }

                            EngagementType.INTENT_4 -> {

                                Intent(holder.context, GreedyGameActivity::class.java).apply {
                                    val extras = Bundle().apply { putParcelable("unit_confid", unitConfig) }
                                    putExtra("bundle", extras)
                                }.let {
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    holder.context.startActivity(it)
                                    UiiManager.reportEngagement(ctr, unitConfig, 1)
                                }
                            }

                            // Default option
                            else -> Logger.debug("UiiMngr", "No matched engagement for the Campaign")
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets state 3 so isAdLoaded stays false and loadAd accepts the next request.
     */
    private fun notifyLoadFailed(error: AdError) {
        Logger.debug(tag, "Ad Loaded Failed ${mUnitConfig.unitId}")
        loadState = 3
        failedObservable.value = error
        failedObservable.notifyObservers()
    }

    /**
     * Notifies with whatever container is held, which for the reuse path in loadAd is the existing
     * one.
     */
    private fun notifyLoadSuccess() {
        Logger.debug(tag, "Ad Loaded Succesfully ${mUnitConfig.unitId}")
        loadState = 2
        containerObservable.notifyObservers()
    }

    protected fun getAdContainer(): AdContainer? {
        return containerObservable.value
    }

    /**
     * Partner units are looked up by the ad's session id; the result is null with no container or
     * after cleanUp has cleared the provider.
     */
    internal fun getPartnerUnit(): PartnerAdUnit? {
        val ad = getAdContainer()?.ad ?: return null
        return provider?.partnerUnits?.get(ad.sessionId)
    }

    /**
     * The click event is always published first. If UII was requested for the container, the ad
     * handles the click itself; otherwise a click signal is sent and click trackers fire. The
     * signal's flag is openExternally for INTENT_1 ads and true for every other engagement type.
     */
    fun onAdClicked() {
        clickObservable.value = AdEvent.CLICKED
        clickObservable.notifyObservers()
        if (getAdContainer()?.isUiiRequested?.get() == true) {
            getAdContainer()?.ad?.onUiiClick()
        } else {
            getAdContainer()?.ad?.apply {
                val currentAd = getAdContainer()?.ad
                sendClickSignal(
                    when (EngagementType.from(currentAd?.partner)) {
                        EngagementType.INTENT_1 -> currentAd?.openExternally == true
                        else -> true
                    }, requestTime
                )
            }
            getAdContainer()?.ad?.fireClickTrackers()
        }
    }

    /**
     * Fires at most once per container, guarded by isImpressionRecorded; with no container the
     * comparison is false and only the "already recorded" log runs. Example: requestTime 10,000
     * and an impression at 12,500 store adLoadTime 2,500 in the unit config's measurements before
     * they are sent.
     */
    open fun recordImpression() {
        if (getAdContainer()?.isImpressionRecorded == false) {
            Logger.debug(tag, "GG Impression Fired for ${getAdContainer()?.ad?.sessionId} for ${mUnitConfig.unitId}")

            val adLoadingTime = System.currentTimeMillis() - requestTime
            val measurements = mUnitConfig.measurements
            measurements.adLoadTime = adLoadingTime
            getAdContainer()?.apply {
                isImpressionRecorded = true

                ad.apply {
                    val tag = this.logTag()
                    val id = this.sessionId
                    Logger.debug(tag, "Partner Impression Fired for $id")

                    ImpressionRequest(ImpressionSignal(sessionId = id ?: "null", unitId = this.campaignId ?: "null", measurements = measurements)).execute()

                    // Each impression tracker URL gets its own TrackerRequest with an empty
                    // parameter map.
                    if (!impressionTrackers.isNullOrEmpty()) {
                        impressionTrackers?.forEach {
                            TrackerRequest(it, LinkedHashMap()).execute()
                        }
                    }
                }
            }
        } else {
            Logger.debug(tag, "GG Impression already recorded for ${getAdContainer()?.ad?.sessionId} for ${mUnitConfig.unitId}")
        }
    }

    /**
     * True only in state 2, set by notifyLoadSuccess; loading, failed and reset states all give
     * false.
     */
    internal fun isAdLoaded(): Boolean {
        return loadState == 2
    }

    /**
     * loadAd reads the policy through this method rather than the field, so a subclass override
     * decides the controlled-refresh flag.
     */
    open fun getRefreshPolicy(): RefreshPolicy {
        return refreshPolicy
    }

}
