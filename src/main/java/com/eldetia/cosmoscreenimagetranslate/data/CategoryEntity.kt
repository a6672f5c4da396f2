package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A library category. isSystem marks the "Local" category made by the scanner.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val order: Int = 0,
    val isSystem: Boolean = false
)
