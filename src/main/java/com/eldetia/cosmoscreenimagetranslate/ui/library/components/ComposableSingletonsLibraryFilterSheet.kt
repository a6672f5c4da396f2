/*
 * Holds ready-made composable lambdas for the library filter sheet: button labels, icons, section
 * titles and an empty-categories message. Each is created once as a property of a singleton
 * object, so every caller passes the same lambda instance. Labels typed as RowScope receivers fit
 * button content slots; the others are plain composables for titles and icon slots. Text comes
 * from stringResource and colors from MaterialTheme, both read when the lambda runs, so they
 * follow the locale and theme at the call site.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R

/**
 * Properties are initialized together when the object is first accessed and then keep one identity
 * for the life of the process.
 */
internal object ComposableSingletonsLibraryFilterSheet {

    /**
     * The RowScope receiver is never read; it only limits the slot to button content.
     */
    internal val addLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_add))
    }

    /**
     * A non-null content description lets accessibility services announce this icon.
     */
    internal val filterIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.FilterList, stringResource(R.string.cd_filter), tint = MaterialTheme.colorScheme.primary)
    }

    /**
     * The error tint sets this icon apart from the primary-tinted filter and folder icons.
     */
    internal val removeRootIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Delete, stringResource(R.string.action_remove), tint = MaterialTheme.colorScheme.error)
    }

    /**
     * Same string id as the icon description in removeRootIcon, so both follow one resource.
     */
    internal val removeCategoryLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_remove))
    }

    /**
     * R.string.action_cancel is shared with cancelLabel and assignmentCancelLabel; editing that
     * resource changes all three labels.
     */
    internal val addCategoryCancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    internal val filterSheetTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.filter_sheet_title))
    }

    internal val selectFolderLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.select_folder))
    }

    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    /**
     * A null content description makes the folder icon decorative, so screen readers skip it and
     * nearby text must carry its meaning.
     */
    internal val folderIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Folder, null, tint = MaterialTheme.colorScheme.primary)
    }

    /**
     * Center alignment acts within the Text's own width, so it shows on wrapped titles or when the
     * caller sets a wider width.
     */
    internal val categoriesTitle: @Composable () -> Unit = {
        Text(
            stringResource(R.string.categories_title),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
    }

    /**
     * Horizontally centered column holding a title, a 12-unit gap and a message below it.
     */
    internal val categoriesEmptyMessage: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // bodyMedium for the title against labelMedium for the message below it gives the two
            // lines distinct sizes.
            Text(stringResource(R.string.categories_empty_title), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(12.dp))
            // The primary color sets the message apart from the plain title above it.
            Text(
                stringResource(R.string.categories_empty_message),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    internal val okLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_ok))
    }

    /**
     * Renders exactly what cancelLabel renders but is a separate instance.
     */
    internal val assignmentCancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_cancel))
    }

    /**
     * No style is passed, so the text takes the style in effect where it is placed.
     */
    internal val sourceFoldersTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.library_source_folders))
    }
}
