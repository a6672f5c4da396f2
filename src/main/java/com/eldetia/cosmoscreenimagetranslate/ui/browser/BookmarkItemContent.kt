/*
 * Draws one tag from a lazy list as a toggleable filter chip. It reads and writes the selected tag
 * through a MutableState shared by every chip in the list.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class BookmarkItemContent(
    private val items: List<Any?>,
    private val selectedFilterTagDelegate: MutableState<String?>,
) {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  operator fun invoke(
      scope: LazyItemScope,
      index: Int,
  ) {
    // The item at index must be a String. Any other type throws ClassCastException.
    val tag = items[index] as String
    // Every chip whose tag equals the shared state shows as selected. If the state is "action",
    // only chips labelled "action" are highlighted.
    FilterChip(
        selected = selectedFilterTagDelegate.value == tag,
        onClick = {
          // Tapping the selected tag again clears the filter.
          val current = selectedFilterTagDelegate.value
          selectedFilterTagDelegate.value = if (current == tag) null else tag
        },
        label = { Text(text = tag, fontSize = 11.sp) },
        shape = RoundedCornerShape(12.dp),
    )
  }
}
