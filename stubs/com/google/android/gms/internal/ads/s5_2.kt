// Stand-in for Google Mobile Ads: writes and reads an optional Parcelable in a parcel.
package com.google.android.gms.internal.ads

import android.os.Parcel
import android.os.Parcelable

object s5_2 {
    @JvmStatic
    fun c(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun <T> a(parcel: Parcel, creator: Parcelable.Creator<T>): T? = if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
