package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A folder (document tree URI) the library scans; its mangas are deleted with it.
 */
@Entity(tableName = "library_roots")
data class LibraryRootEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uri: String,
    @ColumnInfo(name = "displayName") val name: String,
    val lastScanned: Long = 0
)
