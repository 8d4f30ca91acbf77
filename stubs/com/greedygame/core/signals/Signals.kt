// Stand-ins for the ad SDK's signals, which its requests send to the ad server.
package com.greedygame.core.signals

import units.Measurements

data class ImpressionSignal(val sessionId: String, val type: String = "impression", val unitId: String, val measurements: Measurements? = null)

data class UiiClickSignal(val sessionId: String, val type: String, val unitId: String)

data class AdInvalidSignal(val sessionId: String, val unitId: String, val errorReason: String)
