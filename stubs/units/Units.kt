// Stand-ins for the ad SDK's unit types: a unit's config (passed to the UII activity), its
// measurements, and the events and states a unit publishes.
package units

import android.os.Parcel
import android.os.Parcelable

class Measurements {
    var adLoadTime: Long = 0
}

class AdUnitConfig(val unitId: String) : Parcelable {
    val measurements = Measurements()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unitId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdUnitConfig> {
            override fun createFromParcel(source: Parcel) = AdUnitConfig(source.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<AdUnitConfig>(size)
        }
    }
}

enum class AdEvent { CLICKED }

enum class AdStatus

enum class UiiState { OPEN, CLOSE }
