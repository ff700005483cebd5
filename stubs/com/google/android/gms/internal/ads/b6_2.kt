// Stand-in for Google Mobile Ads: an ad cache entry: its contents' descriptor, length and flags.
package com.google.android.gms.internal.ads

import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable

class b6_2(
    private val contents: ParcelFileDescriptor?, @JvmField var D: Boolean, private val readable: Boolean,
    @JvmField var F: Long, private val complete: Boolean
) : Parcelable {
    fun b() = contents

    fun c() = contents != null

    fun d() = complete

    fun f() = readable

    override fun describeContents() = Parcelable.CONTENTS_FILE_DESCRIPTOR

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedObject(contents, flags)
        dest.writeBoolean(D)
        dest.writeBoolean(readable)
        dest.writeLong(F)
        dest.writeBoolean(complete)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<b6_2> {
            override fun createFromParcel(p: Parcel) =
                b6_2(p.readTypedObject(ParcelFileDescriptor.CREATOR), p.readBoolean(), p.readBoolean(), p.readLong(), p.readBoolean())

            override fun newArray(size: Int) = arrayOfNulls<b6_2>(size)
        }
    }
}
