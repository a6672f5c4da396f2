/*
 * Deletes one category with its links, but refuses system categories and any named Local ignoring
 * case; if the deleted category was selected, the selection moves on.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity

class CategoryDeleter(private val model: LibraryViewModel, private val category: CategoryEntity) {
    suspend fun delete() {
        if (category.isSystem || category.name.equals("Local", true)) return
        model.categoryDao.deleteCategoryAndLinks(category)
        val current = model._currentCategoryId.value
        if (current != null && current == category.id) {
            // The cached list is filtered by id because it can still hold the deleted entry; if no
            // other category exists, the selection becomes null.
            val next = model.categories.value.firstOrNull { it.id != category.id }
            model._currentCategoryId.value = next?.id
            if (next != null) model.appPreferences.edit().putLong("last_category_id", next.id).apply()
        }
    }
}
