// Stand-ins for the ad SDK's ad container, the ad it holds and the engagement an ad's partner asks
// for. The ad's signals only log, as the SDK's requests do here.
package ad.controller

import com.greedygame.core.signals.UiiClickSignal
import extensions.logTag
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

class AdContainer(
    val ad: Ad,
    val expiryDuration: Long = 3_600_000L,
    val loadTime: Long = System.currentTimeMillis(),
    val isClickable: Boolean = true,
) {
    var isValid = true
    val isUiiRequested = AtomicBoolean(false)
    var isImpressionRecorded = false
}

class TemplateMeta(private val version: String?) {
    fun getVersion(): String? = version
}

class Ad(
    val sessionId: String?,
    val campaignId: String?,
    val templateMeta: TemplateMeta = TemplateMeta(null),
    val partner: String? = null,
    val engagementUrl: String? = null,
    val openExternally: Boolean = false,
    val impressionTrackers: List<String>? = null,
    private val clickTrackers: List<String>? = null,
) {
    fun onUiiClick() {
        UiiClickRequest(UiiClickSignal(sessionId = sessionId ?: "null", type = "uii_click", unitId = campaignId ?: "null")).execute()
    }

    fun fireClickTrackers() {
        clickTrackers?.forEach { TrackerRequest(it, LinkedHashMap()).execute() }
    }

    fun sendClickSignal(openedExternally: Boolean, requestTime: Long) {
        Logger.debug(logTag(), "Click signal for $sessionId, opened externally: $openedExternally, requested at $requestTime")
    }
}

enum class EngagementType {
    INTENT_1, INTENT_2, INTENT_3, INTENT_4, URL, NONE;

    companion object {
        /** The engagement named by the ad's partner; NONE when it names none. */
        fun from(partner: String?): EngagementType = values().firstOrNull { it.name == partner } ?: NONE
    }
}
