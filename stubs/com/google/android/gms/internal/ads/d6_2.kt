// Stand-in for Google Mobile Ads: ad cache lookup parameters, written to a parcel.
package com.google.android.gms.internal.ads

import android.os.Parcel
import android.os.Parcelable

class d6_2(val url: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }
}
