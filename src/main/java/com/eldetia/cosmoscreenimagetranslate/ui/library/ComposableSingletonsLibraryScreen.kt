/*
 * Holds fixed pieces of library-screen UI as composable lambdas: icons with spoken descriptions,
 * titles, empty and loading messages, and one info row. Every piece takes its text from string
 * resources while it is being composed, so it follows the current locale and theme. Because each
 * value is a property of a singleton object, it is built once and the same lambda instance is
 * passed on every recomposition. Lambdas with a RowScope or ColumnScope receiver can only be
 * called inside a matching Row or Column scope.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Label
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eldetia.cosmoscreenimagetranslate.R.string

/**
 * Properties are set up the first time the object is used and are never reassigned, so callers
 * always get the same lambda reference.
 */
object ComposableSingletonsLibraryScreen {
  /**
   * Uses the same Add icon as addCategoryIcon; only the content description read by screen readers
   * differs.
   */
  val addFolderIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Add, stringResource(string.library_folder_desc))
  }

  val labelIcon: @Composable () -> Unit = {
      Icon(Icons.AutoMirrored.Filled.Label, stringResource(string.library_label_desc))
  }

  val lambda610042498: @Composable () -> Unit = {
      Icon(Icons.Filled.Edit, stringResource(string.library_edit_desc))
  }

  val deleteIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Delete, stringResource(string.library_delete_desc))
  }

  val libraryTitle: @Composable () -> Unit = {
      Text(text = stringResource(string.library_title))
  }

  val addCategoryIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Add, stringResource(string.library_add_desc))
  }

  /**
   * Renders exactly what searchPlaceholderIcon renders, but as a separate instance.
   */
  val searchIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Search, stringResource(string.library_search_desc))
  }

  val sortIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Sort, stringResource(string.library_sort_desc))
  }

  val searchPlaceholderIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Search, stringResource(string.library_search_desc))
  }

  val refreshIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Refresh, stringResource(string.library_refresh_desc))
  }

  /**
   * The 11.sp size is set here rather than taken from the theme typography, but it still scales
   * with the user's font-size setting.
   */
  val emptyLibraryText: @Composable () -> Unit = {
      Text(text = stringResource(string.library_empty), fontSize = 11.sp)
  }

  /**
   * A null contentDescription makes the icon decorative, so accessibility services skip it; the
   * primary tint is read from the current theme.
   */
  val lambda981535862: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Filled.Book,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.primary
      )
  }

  /**
   * The RowScope receiver means this only compiles where a Row-scoped content slot is expected.
   */
  val lambda708056944: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.library_item_empty))
  }

  /**
   * The ColumnScope receiver places the row inside a Column-based container; the 12.dp padding
   * applies on all four sides.
   */
  val libraryInfoCard: @Composable ColumnScope.() -> Unit = {
      Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
          Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.secondary
          )
          // Keeps a 12.dp horizontal gap between the icon and the text.
          Spacer(modifier = Modifier.width(12.dp))
          // onSecondaryContainer is the Material 3 color role for content drawn over
          // secondaryContainer surfaces.
          Text(
            text = stringResource(string.library_info),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall
          )
      }
  }

  /**
   * Shows the same string as lambda708056944 but is a separate instance.
   */
  val lambda1374494415: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.library_item_empty))
  }

  val loadingText: @Composable () -> Unit = {
      Text(text = stringResource(string.library_loading))
  }

  val lambda936655871: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.library_manga_empty))
  }

  val lambda2105069717: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.library_manga_item))
  }

  val lambda1275760066: @Composable RowScope.() -> Unit = {
      Text(text = stringResource(string.library_manga_none))
  }

  val mergeNameLabel: @Composable () -> Unit = {
      Text(text = stringResource(string.library_manga_title))
  }

  val newCategoryDialogTitle: @Composable () -> Unit = {
      Text(text = stringResource(string.library_dialog_title))
  }
}
