// Stand-ins for the ad SDK's bid model, which an init request carries to the ad server.
package com.greedygame.core.models.core

data class App(val name: String, val version: Int, val bundle: String, val gameEngine: String, val platform: String?)

data class Os(val name: String, val version: String, val number: String, val apiLevel: Int)

data class Screen(val width: Int, val height: Int, val density: Float, val di: Float?)

data class Device(val os: Os, val manufacturer: String?, val model: String?, val screen: Screen, val locale: String, val mcc: Int)

data class Geo(val latitude: Float, val longitude: Float?, val lla: Float?, val llf: Float?)

data class Admob(val version: String)

data class Fb(val version: String?)

data class Mopub(val version: String?)

data class Play(val version: String)

data class Sdk(val number: Int, val version: String, val admob: Admob?, val mopub: Mopub?, val fb: Fb?, val play: Play)

class User {
    var advertisingId: String? = null
    var ai5: String? = null
    var optOut = 0
    var coppa = 0
    var gdpr = 0
    var ccpa = 0
}

data class BidModel(val user: User, val app: App, val sdk: Sdk, val geo: Geo?, val device: Device) {
    var appId: String? = null
}
