package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One manga of the library (source "Local") or one browser bookmark (source "Web"). tags is a
 * comma-separated list of tag names.
 */
@Entity(
    tableName = "mangas",
    foreignKeys = [ForeignKey(
        entity = LibraryRootEntity::class,
        parentColumns = ["id"],
        childColumns = ["rootId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("rootId")]
)
data class MangaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val rootId: Long? = null,
    val url: String,
    val title: String,
    val artist: String? = null,
    val author: String? = null,
    val description: String? = null,
    val tags: String? = null,
    val status: String? = null,
    val readingStatus: String? = null,
    val score: Int = 0,
    val thumbnailUrl: String? = null,
    val favorite: Boolean = false,
    val lastUpdated: Long = 0,
    val lastRead: Long = 0,
    val category: Int = 0,
    val source: String
)
