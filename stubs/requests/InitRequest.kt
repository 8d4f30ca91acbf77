// Stand-in for the ad server's init request. No network: it answers on the main looper with one ad
// made from the request, its unit id and a new session id; a cancelled request, or one whose
// device went offline meanwhile, gets no answer.
package requests

import ad.controller.Ad
import ad.controller.RequestCallback
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.models.core.BidModel
import units.AdUnitConfig
import java.util.UUID

class InitRequest private constructor(
    val unitConfig: AdUnitConfig,
    val initModel: BidModel,
    val prevAdId: String,
    val prevControlledRefresh: Boolean,
    private val callback: RequestCallback,
) {
    private var cancelled = false

    fun execute() {
        Handler(Looper.getMainLooper()).post {
            val connectivity = GreedyGameAds.INSTANCE?.getAppConfig()?.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            @Suppress("DEPRECATION")
            if (!cancelled && connectivity?.activeNetworkInfo?.isConnected == true) {
                callback.onResponse(Ad(sessionId = UUID.randomUUID().toString(), campaignId = unitConfig.unitId))
            }
        }
    }

    fun cancel() {
        cancelled = true
    }

    class Builder {
        var unitConfig: AdUnitConfig? = null
        var initModel: BidModel? = null
        var prevAdId = ""
        var prevControlledRefresh = false
        var callback: RequestCallback? = null

        fun build() = InitRequest(unitConfig!!, initModel!!, prevAdId, prevControlledRefresh, callback!!)
    }
}
