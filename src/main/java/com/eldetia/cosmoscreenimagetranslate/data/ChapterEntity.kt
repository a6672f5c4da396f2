package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One chapter of a manga: url is an image folder (document tree URI) or an archive. totalPages 0
 * means the count is not resolved yet.
 */
@Entity(
    tableName = "chapters",
    foreignKeys = [ForeignKey(
        entity = MangaEntity::class,
        parentColumns = ["id"],
        childColumns = ["mangaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("mangaId")]
)
data class ChapterEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val mangaId: Long,
    val url: String,
    val name: String,
    val scanlator: String? = null,
    val read: Boolean = false,
    val lastPageRead: Int = 0,
    val totalPages: Int = 0,
    val dateFetch: Long = System.currentTimeMillis(),
    val dateUpload: Long = 0,
    val chapterNumber: Float = -1f,
    val sourceOrder: Int = 0,
    val thumbnailUrl: String? = null
)
