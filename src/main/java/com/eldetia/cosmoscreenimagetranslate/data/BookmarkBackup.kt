/*
 * Gson backup payload of manga entities and tags, defaulting to format version 1 and the current
 * epoch-millisecond time.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import com.google.gson.annotations.SerializedName

data class BookmarkBackup(
    @SerializedName("version") val version: Int = 1,
    @SerializedName("bookmarks") val bookmarks: List<MangaEntity>,
    @SerializedName("tags") val tags: List<TagEntity>,
    @SerializedName("export_date") val exportDate: Long = System.currentTimeMillis()
)
