/*
 * Inserts a system category named Local with order -1; CategoryDeleter refuses to delete such a
 * category.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity

class LocalCategoryInserter(private val model: LibraryViewModel) {
    suspend fun insertLocalCategory() {
        model.categoryDao.insertCategory(CategoryEntity(name = "Local", order = -1, isSystem = true))
    }
}
