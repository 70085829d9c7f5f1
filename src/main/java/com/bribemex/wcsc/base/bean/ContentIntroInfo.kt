/*
 * Writes the title, the cover key and the summary as three strings and reads them back in the same
 * order. coverUrl is non-null, so the reader asserts it with !!, while the nullable title and
 * summary come back as written.
 */
package com.bribemex.wcsc.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The title, cover (an OSS object key) and summary of a content.
 */
data class ContentIntroInfo(
    val title: String?,
    val coverUrl: String,
    val summaryInfo: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContentIntroInfo> {
        override fun createFromParcel(source: Parcel): ContentIntroInfo {
            return ContentIntroInfo(source.readString(), source.readString()!!, source.readString())
        }

        override fun newArray(size: Int): Array<ContentIntroInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // This write must stay second, because the reader takes the second string as the non-null
        // cover.
        dest.writeString(coverUrl)
        dest.writeString(summaryInfo)
    }
}
