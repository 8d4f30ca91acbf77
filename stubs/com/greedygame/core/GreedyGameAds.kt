// Stand-in for the ad SDK's entry point, its app config and what it knows of the app and the
// device. The SDK itself is not rebuilt: starting it keeps the config and points the UII holder
// at the app.
package com.greedygame.core

import android.content.Context
import android.os.Build
import listeners.AdStatusListener
import uii.UiiManager
import java.util.Locale

class GreedyGameAds private constructor(private val appConfig: AppConfig) {
    val mSDKHelper = SDKHelper(appConfig)

    fun getAppConfig(): AppConfig = appConfig

    companion object {
        @JvmField
        var INSTANCE: GreedyGameAds? = null

        @JvmStatic
        fun initWith(appConfig: AppConfig) {
            INSTANCE = GreedyGameAds(appConfig)
            UiiManager.UiiHolder.instance.context = appConfig.context.applicationContext
        }

        /** The SDK's destroy is not rebuilt, so no listener is kept. */
        fun addInternalDestroyListener(listener: AdStatusListener) {
        }
    }
}

class AppConfig(val context: Context) {
    var appId: String? = null

    /** Seconds an init request may take before it is cancelled; 0 turns the timer off. */
    var initTimeout = 0
    var admobEnabled = false
    var facebookEnabled = false
    var mopubEnabled = false
    var platform: Platform? = null
}

class Platform(val value: String)

class PrivacyConfig {
    var gdprEnabled = false
    var locationOptOut = false
    var coppaEnabled = false
    var ccpaEnabled = false
}

class SDKHelper(val appConfig: AppConfig) {
    val privacyConfig = PrivacyConfig()

    /** What the SDK knows, by key: the app and the device; no location or advertising id here. */
    val info = HashMap<String, String>()

    init {
        val context = appConfig.context
        info["appn"] = context.applicationInfo.loadLabel(context.packageManager).toString()
        @Suppress("DEPRECATION")
        info["appv"] = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        info["bundle"] = context.packageName
        info["locale"] = Locale.getDefault().toString()
        info["manufacturer"] = Build.MANUFACTURER
        info["model"] = Build.MODEL
        info["os_ver"] = Build.VERSION.RELEASE
        info["api_level"] = Build.VERSION.SDK_INT.toString()
        info["di"] = context.resources.displayMetrics.densityDpi.toString()
    }

    fun getInfo(key: String): String? = info[key]
}
