// Stand-in for the ad SDK's display info: the device's display metrics.
package display

import android.content.res.Resources

object DisplayInfo {
    val width: Int get() = Resources.getSystem().displayMetrics.widthPixels
    val height: Int get() = Resources.getSystem().displayMetrics.heightPixels
    val density: Float get() = Resources.getSystem().displayMetrics.density
}
