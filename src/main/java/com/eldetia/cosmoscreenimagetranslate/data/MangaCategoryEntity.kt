/*
 * Join-table rows linking a manga to a category; the pair is the primary key, so a link exists
 * once, and deleting the manga or the category removes it.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Links a manga to a category.
 */
@Entity(
    tableName = "manga_category",
    primaryKeys = ["mangaId", "categoryId"],
    foreignKeys = [
        ForeignKey(entity = MangaEntity::class, parentColumns = ["id"], childColumns = ["mangaId"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = CategoryEntity::class, parentColumns = ["id"], childColumns = ["categoryId"], onDelete = ForeignKey.CASCADE)
    ],
    indices = [Index("categoryId")]
)
data class MangaCategoryEntity(
    val mangaId: Long,
    val categoryId: Long
)
