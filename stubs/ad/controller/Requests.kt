// Stand-ins for the ad SDK's signal requests. No network: each request only logs its signal.
package ad.controller

import com.greedygame.core.signals.AdInvalidSignal
import com.greedygame.core.signals.ImpressionSignal
import com.greedygame.core.signals.UiiClickSignal
import extensions.logTag
import logging.Logger

open class SignalRequest(private val signal: Any) {
    fun execute() {
        Logger.debug(logTag(), "Sending $signal")
    }
}

class UiiOpenRequest(signal: ImpressionSignal) : SignalRequest(signal)

class UiiClickRequest(signal: UiiClickSignal) : SignalRequest(signal)

class AdInvalidRequest(signal: AdInvalidSignal, callback: RequestCallback?) : SignalRequest(signal)

class ImpressionRequest(signal: ImpressionSignal) : SignalRequest(signal)

class TrackerRequest(url: String, headers: LinkedHashMap<String, String>) : SignalRequest(url)
