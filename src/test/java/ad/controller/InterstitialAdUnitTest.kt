/*
 * Robolectric tests that drive an InterstitialAdUnit through loading, the provider's cache and
 * queue, the init request, its timeout, UII launches, clicks, impressions and UII open and close,
 * reading results from the unit's observables, the shared AdProvider maps and the log. Before each
 * test the provider's cache, queues and request cache are cleared and a MainActivity is set up,
 * whose onCreate initialises the ad SDK the unit relies on. The tests expect a started request to
 * be answered only once the main looper runs, so assertions before and after idle() tell an
 * in-flight request from a delivered ad. Network loss is simulated by clearing the active network
 * info.
 */
package ad.controller

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.uii.GreedyGameActivity
import com.pccomputeramreli.Guj_Calendar.MainActivity
import models.AdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import uii.UiiManager
import units.AdUnitConfig
import units.UiiState
import java.time.Duration
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class InterstitialAdUnitTest {
    /**
     * AdProvider.instance is shared by every unit and every test, so startApp clears its three
     * maps; anything left over would be served as a cached or queued ad in the next test.
     */
    private val provider = AdProvider.instance
    private lateinit var unit: InterstitialAdUnit
    private lateinit var connectivity: ConnectivityManager

    @Before
    fun startApp() {
        provider.cachedContainers.clear()
        provider.adQueues.clear()
        provider.requestCache.clear()
        // Setting up MainActivity creates and loads the activity's own interstitial, whose id
        // differs from UNIT, so its request never sits under requestCache[UNIT].
        Robolectric.buildActivity(MainActivity::class.java).setup()
        unit = InterstitialAdUnit(UNIT)
        connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Runs the main looper's due tasks and moves its clock on by the given seconds; with 0 it only
     * runs what is already due, which is when a pending ad request is answered.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Without active network info the tests expect a load to end in NO_FILL and an in-flight
     * request to go unanswered.
     */
    private fun goOffline() = shadowOf(connectivity).setActiveNetworkInfo(null)

    /**
     * Null when no request was ever started for UNIT; its activeRequest is null once a request has
     * been answered or cancelled.
     */
    private fun requester() = provider.requestCache[UNIT]

    /**
     * Pops the next activity intent the application started, or null when none is left; each call
     * consumes one, so a check for null only covers launches after the last pop.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Messages only, for the given tag; counts include every earlier step of the same test.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Hands a container to the unit as if a load had delivered it, skipping the request path;
     * passing clickable = false gives a container the launch checks treat as not clickable.
     */
    private fun ready(ad: Ad, clickable: Boolean = true): AdContainer {
        val container = AdContainer(ad, isClickable = clickable)
        unit.onAdContainerReady(container)
        return container
    }

    @Test
    fun loadRequestsAnAdThatArrivesAsAReadyContainer() {
        unit.loadAd(unit)
        // A non-null activeRequest straight after loadAd is the in-flight request; the repeated
        // loadAd must leave that same object in place.
        val request = requester()!!.activeRequest!!
        unit.loadAd(unit) // a second load while the first is in flight is ignored
        assertSame(request, requester()!!.activeRequest)
        assertFalse(unit.isAdLoaded())
        // Running the looper answers the request: the delivered container carries UNIT as its
        // campaign id and the requester's active request is cleared.
        idle()
        assertTrue(unit.isAdLoaded())
        val container = unit.containerObservable.value!!
        assertEquals(UNIT, container.ad.campaignId)
        assertNull(requester()!!.activeRequest)

        // Still valid: reported again without a request.
        unit.loadAd(unit)
        assertNull(requester()!!.activeRequest)
        assertSame(container, unit.containerObservable.value)
    }

    @Test
    fun emptyUnitIdFailsAtOnceAndOfflineGetsNoFill() {
        val empty = InterstitialAdUnit("")
        empty.loadAd(empty)
        assertEquals(AdError.EMPTY_UNIT_ID, empty.failedObservable.value)
        assertNull(provider.requestCache[""])

        goOffline()
        // Offline with a container that has turned invalid: loadAd must drop that container rather
        // than report it, ending in NO_FILL with no container and no requester.
        ready(Ad("old", UNIT)).isValid = false
        unit.loadAd(unit)
        assertEquals(AdError.NO_FILL, unit.failedObservable.value)
        assertNull(unit.containerObservable.value)
        assertNull(requester())
        assertFalse(unit.isAdLoaded())
    }

    @Test
    fun cachedContainerIsTakenOutAndDeliveredIfValidElseDiscarded() {
        // A valid cached container is removed from cachedContainers and delivered within loadAd
        // itself, so no idle is needed and no requester is made.
        val valid = AdContainer(Ad("cached", UNIT))
        provider.cachedContainers[UNIT] = valid
        unit.loadAd(unit)
        assertSame(valid, unit.containerObservable.value)
        assertFalse(provider.cachedContainers.containsKey(UNIT))
        assertNull(requester())

        // resetAd clears the delivered container, so the next loadAd looks at the cache again
        // instead of re-reporting it.
        unit.resetAd()
        assertNull(unit.containerObservable.value)
        assertFalse(unit.isAdLoaded())
        val stale = AdContainer(Ad("stale", UNIT)).apply { isValid = false }
        provider.cachedContainers[UNIT] = stale
        unit.loadAd(unit)
        assertFalse(provider.cachedContainers.containsKey(UNIT))
        // A stale cached container is also removed; its ad id, "stale" here, travels as prevAdId
        // on the new request, and idle then delivers a different container.
        assertEquals("stale", requester()!!.activeRequest!!.prevAdId)
        idle()
        assertNotSame(stale, unit.containerObservable.value)
        assertTrue(unit.isAdLoaded())
    }

    @Test
    fun queuedAdsArePolledPastExpiredOnesToTheFirstFreshOne() {
        // Each old entry was loaded 5 s ago with a 1 s expiry, so it expired 4 s ago, while fresh
        // lasts 60 s from now; polling drops both old ones, logging "Ad Expired" for each, and
        // delivers fresh.
        val now = System.currentTimeMillis()
        val fresh = AdContainer(Ad("fresh", UNIT), expiryDuration = 60_000, loadTime = now)
        provider.adQueues[UNIT] = LinkedList(listOf(
            AdContainer(Ad("old1", UNIT), expiryDuration = 1_000, loadTime = now - 5_000),
            AdContainer(Ad("old2", UNIT), expiryDuration = 1_000, loadTime = now - 5_000),
            fresh))
        unit.loadAd(unit)
        assertSame(fresh, unit.containerObservable.value)
        assertEquals(2, logs("AdInvalidRequest").count { it.contains("Ad Expired") })
        assertNull(requester())

        // The emptied queue falls through to an init request.
        unit.resetAd()
        unit.loadAd(unit)
        assertNotNull(requester()!!.activeRequest)
    }

    @Test
    fun initRequestCarriesTheSdkInfoAndLocationOnlyWhenAllowed() {
        // The init request is built from the SDK helper's info map and privacy config; latitude
        // "23.0" must come out as 23.0f in the geo block.
        val helper = GreedyGameAds.INSTANCE!!.mSDKHelper
        helper.info["latitude"] = "23.0"
        helper.info["longitude"] = "72.5"
        unit.loadAd(unit)
        val model = requester()!!.activeRequest!!.initModel
        assertEquals(RuntimeEnvironment.getApplication().packageName, model.app.bundle)
        // The device block carries the API level these tests run under.
        assertEquals(35, model.device.os.apiLevel)
        assertEquals(23.0f, model.geo!!.latitude)
        // gdpr is 0 while GDPR is disabled; enabling it turns gdpr to 1 and drops the geo block.
        assertEquals(0, model.user.gdpr)

        helper.privacyConfig.gdprEnabled = true
        // resetAd before each reload makes loadAd build a new init request instead of reporting
        // the already delivered ad.
        unit.resetAd()
        unit.loadAd(unit)
        val private = requester()!!.activeRequest!!.initModel
        assertNull(private.geo)
        assertEquals(1, private.user.gdpr)

        // With GDPR off again, location opt-out alone is enough to drop geo.
        helper.privacyConfig.gdprEnabled = false
        helper.privacyConfig.locationOptOut = true
        unit.resetAd()
        unit.loadAd(unit)
        assertNull(requester()!!.activeRequest!!.initModel.geo)
    }

    @Test
    fun initTimerCancelsARequestThatDoesNotAnswerInTime() {
        // With a 3 s init timeout, the unanswered request is still active after 2 s and cancelled
        // after 4 s, with NO_FILL reported.
        GreedyGameAds.INSTANCE!!.getAppConfig().initTimeout = 3
        unit.loadAd(unit)
        // Kept so the network can be restored after the timeout check.
        val network = connectivity.activeNetworkInfo
        goOffline() // the request gets no answer
        idle(2)
        assertNotNull(requester()!!.activeRequest)
        idle(2)
        assertNull(requester()!!.activeRequest)
        assertEquals(AdError.NO_FILL, unit.failedObservable.value)
        assertFalse(unit.isAdLoaded())

        // Back online, the next load is taken and answered; its timer no longer fires.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        unit.loadAd(unit)
        // Five seconds runs past the 3 s timeout, yet the ad stays loaded.
        idle(5)
        assertTrue(unit.isAdLoaded())
    }

    @Test
    fun interstitialAndAppOpenLaunchTheUiiHolder() {
        // Both INTERSTITIAL and APP_OPEN start the UII activity, with the unit config parcelled
        // under "unit_confid" inside the "bundle" extra; one container serves both launches.
        ready(Ad("s1", UNIT, partner = "URL"))
        for (mode in listOf(UiiManager.LaunchMode.INTERSTITIAL, UiiManager.LaunchMode.APP_OPEN)) {
            unit.showUii(mode)
            val intent = started()!!
            assertEquals(GreedyGameActivity::class.java.name, intent.component!!.className)
            assertEquals(UNIT, intent.getBundleExtra("bundle")!!.getParcelable<AdUnitConfig>("unit_confid")!!.unitId)
        }
    }

    @Test
    fun otherLaunchesFollowThePartnersEngagement() {
        // For each of the four INTENT partners a NATIVE launch also opens the UII activity,
        // flagged as a new task.
        for (partner in listOf("INTENT_1", "INTENT_2", "INTENT_3", "INTENT_4")) {
            ready(Ad("s-$partner", UNIT, partner = partner))
            unit.showUii(UiiManager.LaunchMode.NATIVE)
            val intent = started()!!
            assertEquals(GreedyGameActivity::class.java.name, intent.component!!.className)
            assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
            assertEquals(UNIT, intent.getBundleExtra("bundle")!!.getParcelable<AdUnitConfig>("unit_confid")!!.unitId)
        }

        // A URL partner with an engagement URL and openExternally opens that URL in an ACTION_VIEW
        // intent and logs "Engagement type 2" once.
        ready(Ad("ext", UNIT, partner = "URL", engagementUrl = "https://ads.example/landing", openExternally = true))
        unit.showUii(UiiManager.LaunchMode.NATIVE)
        val outside = started()!!
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://ads.example/landing", outside.dataString)
        assertEquals(1, logs("UiiManager").count { it.startsWith("Engagement type 2 ") })

        // Without openExternally the same URL partner goes to the UII activity instead.
        ready(Ad("in", UNIT, partner = "URL", engagementUrl = "https://ads.example/landing"))
        unit.showUii(UiiManager.LaunchMode.NATIVE)
        assertEquals(GreedyGameActivity::class.java.name, started()!!.component!!.className)

        // None of the three launches below starts an activity: a URL partner without an engagement
        // URL, an ad with no partner, and a non-clickable container whose INTENT partner would
        // otherwise launch.
        ready(Ad("none", UNIT, partner = "URL"))
        unit.showUii(UiiManager.LaunchMode.NATIVE)
        ready(Ad("nothing", UNIT))
        unit.showUii(UiiManager.LaunchMode.NATIVE)
        ready(Ad("v1", UNIT, templateMeta = TemplateMeta("v1"), partner = "INTENT_1"), clickable = false)
        unit.showUii(UiiManager.LaunchMode.INTERSTITIAL)
        assertNull(started())
    }

    @Test
    fun clickGoesToTheUiiWhenRequestedElseSignalsAndFiresTrackers() {
        // With no UII requested, a click logs a click signal and sends each click tracker, here
        // one, and makes no UII click request.
        val container = ready(Ad("c1", UNIT, clickTrackers = listOf("https://ads.example/click")))
        unit.onAdClicked()
        assertEquals(1, logs("Ad").count { it.startsWith("Click signal for c1") })
        assertEquals(listOf("Sending https://ads.example/click"), logs("TrackerRequest"))
        assertTrue(logs("UiiClickRequest").isEmpty())

        // Once isUiiRequested is set, a click becomes a uii_click request and the trackers are not
        // sent again, so the tracker log stays at one.
        container.isUiiRequested.set(true)
        unit.onAdClicked()
        assertEquals(1, logs("UiiClickRequest").count { it.contains("uii_click") })
        assertEquals(1, logs("TrackerRequest").size)
    }

    @Test
    fun impressionIsRecordedOncePerContainerWithItsTrackers() {
        val container = ready(Ad("i1", UNIT, impressionTrackers = listOf("https://ads.example/imp")))
        // The second call is ignored because the container is already marked, so there is one
        // impression request and one tracker hit.
        unit.recordImpression()
        unit.recordImpression()
        assertTrue(container.isImpressionRecorded)
        assertEquals(1, logs("ImpressionRequest").size)
        assertEquals(listOf("Sending https://ads.example/imp"), logs("TrackerRequest"))
    }

    @Test
    fun uiiOpenAndCloseSignalAndCloseMakesTheNextLoadFetchAFreshAd() {
        // The ad comes through the request path so it has a session id to match the UII logs
        // against.
        unit.loadAd(unit)
        idle()
        val shown = unit.containerObservable.value!!
        unit.showUii(UiiManager.LaunchMode.INTERSTITIAL)
        // The UII activity is built from the intent showUii started; running it must move the
        // unit's UII state to OPEN.
        val uii = Robolectric.buildActivity(GreedyGameActivity::class.java, started()).setup()
        idle()
        assertEquals(UiiState.OPEN, unit.uiiStateObservable.value)
        // Units shown in earlier tests still listen on the shared broadcast manager: count this ad's.
        val session = shown.ad.sessionId!!
        assertEquals(1, logs("UiiOpenRequest").count { it.contains(session) })

        // Destroying the UII activity closes it: state CLOSE, the shown container invalidated and
        // one uii_close request for this session.
        uii.pause().stop().destroy()
        idle()
        assertEquals(UiiState.CLOSE, unit.uiiStateObservable.value)
        assertFalse(shown.isValid)
        assertEquals(1, logs("UiiClickRequest").count { it.contains(session) && it.contains("uii_close") })

        // Because the closed container is invalid, loadAd fetches and delivers a new valid
        // container instead of re-reporting it.
        unit.loadAd(unit)
        idle()
        assertNotSame(shown, unit.containerObservable.value)
        assertTrue(unit.containerObservable.value!!.isValid)
    }

    private companion object {
        /**
         * The unit id every test uses; the provider's maps are keyed by it.
         */
        const val UNIT = "test-unit"
    }
}
