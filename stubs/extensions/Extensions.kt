// Stand-in for the ad SDK's extensions: the log tag of an object is its class's simple name.
package extensions

fun Any.logTag(): String = javaClass.simpleName
