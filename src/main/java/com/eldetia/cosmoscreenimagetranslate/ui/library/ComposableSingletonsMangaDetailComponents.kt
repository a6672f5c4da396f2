/*
 * Holds fixed text for manga detail components as singleton composable lambdas, so each reference
 * stays the same across recompositions.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R.string

object ComposableSingletonsMangaDetailComponents {
  /**
   * Needs a RowScope receiver, so it only fits Row-scoped content slots.
   */
  val lambda1862553892: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.manga_detail_header))
  }

  val lambda2031982411: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.library_item_empty))
  }

  val lambda1085798768: @Composable () -> Unit = {
      Text(text = stringResource(string.manga_detail_title))
  }
}
