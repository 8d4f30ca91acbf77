// Stand-in for the ad SDK's logger: writes to the Android log.
package logging

import android.util.Log

object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
