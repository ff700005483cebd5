// Stand-in for Google Mobile Ads: the ad cache service interface (parcel in, parcel out).
package com.google.android.gms.internal.ads

import android.os.Parcel

interface e6_2 {
    fun S(): Parcel

    fun r1(data: Parcel, code: Int): Parcel
}
