/*
 * Converts an item-based span function into the index-based form. Each call fetches items[index]
 * and passes it to span together with the grid's span scope. The returned GridItemSpan decides how
 * many columns that cell takes.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan =
      span.invoke(spanScope, items[index])
}
