// Stand-in for the ad SDK's observable value. The SDK's observers are not rebuilt: nothing
// subscribes here, so notifying reaches no one.
package observables

class ObservableValue<T> {
    var value: T? = null

    fun notifyObservers() {
    }
}
