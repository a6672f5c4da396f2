/*
 * For each group of categories in the map, keeps one and deletes the rest: a system category is
 * kept when the group has one, otherwise the first.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity

class DuplicateCategoryRemover(private val model: LibraryViewModel, private val duplicates: Map<String, List<CategoryEntity>>) {
    suspend fun removeDuplicates() {
        duplicates.values.forEach { list ->
            val keep = list.firstOrNull { it.isSystem } ?: list.first()
            list.filter { it.id != keep.id }.forEach { model.categoryDao.deleteCategory(it) }
        }
    }
}
