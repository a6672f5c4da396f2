/*
 * Collects category lists and repairs the current selection: an empty list changes nothing, and a
 * selected id still present in the list is kept.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class CategoryCollector(private val model: LibraryViewModel) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        if (value.isEmpty()) return
        val current = model._currentCategoryId.value
        if (current != null && value.any { it.id == current }) return
        val local = value.firstOrNull { it.name.equals("Local", true) }
        // Example: the selected id 9 is gone and Local has id 3, so 3 is chosen and saved under
        // last_category_id.
        val chosen = local?.id ?: value.first().id
        model._currentCategoryId.value = chosen
        model.appPreferences.edit().putLong("last_category_id", chosen).apply()
    }
}
