/*
 * Moves a capture consent result and a layout mode between components inside a Parcel.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * The screen-capture consent result, sent to FloatingButtonService as the "projection_data"
 * extra.
 */
data class MediaProjectionData(
    val resultCode: Int,
    val data: Intent,
    val layoutMode: Int
) : Parcelable {

    /**
     * Write order is int, Intent, int; createFromParcel reads in the same order, so the two must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeParcelable(data, flags)
        dest.writeInt(layoutMode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaProjectionData> {
        /**
         * The Intent is read with its class's loader, and !! throws if the Parcel carried null in
         * its place.
         */
        override fun createFromParcel(source: Parcel): MediaProjectionData = MediaProjectionData(
            source.readInt(),
            @Suppress("DEPRECATION") source.readParcelable<Intent>(Intent::class.java.classLoader)!!,
            source.readInt()
        )

        override fun newArray(size: Int): Array<MediaProjectionData?> = arrayOfNulls(size)
    }
}
