/*
 * Library management UI: a filter bottom sheet, two category dialogs and two small state-writing
 * helpers. The sheet keeps no selection of its own; it draws from roots, selectedRootId and
 * categories and reports each choice through a callback. The two dialogs keep their editing state
 * (a checkbox map, a typed name) in remember and hand only the final result to onConfirm or onAdd.
 * selectSourceRoot and toggleCategory write into MutableState holders owned by the caller and
 * return Unit typed as Any.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRootEntity
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.ComposableSingletonsLibraryFilterSheet as S
import androidx.compose.runtime.MutableState

/**
 * Filter sheet of the library: the source folders (pick one to narrow the grid, remove one, add a
 * new one through the folder picker) and the categories (delete one).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryFilterSheet(
    roots: List<LibraryRootEntity>,
    selectedRootId: Long?,
    categories: List<CategoryEntity>,
    onSelectRoot: (Long?) -> Unit,
    onRemoveRoot: (LibraryRootEntity) -> Unit,
    onAddRoot: () -> Unit,
    onDeleteCategory: (CategoryEntity) -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismiss is the sheet's only exit; none of the row callbacks close it, so the caller
    // decides whether a selection also hides the sheet.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The vertical scroll keeps long root and category lists reachable inside the sheet.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                S.filterIcon()
                Spacer(Modifier.width(8.dp))
                S.filterSheetTitle()
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                S.folderIcon()
                Spacer(Modifier.width(8.dp))
                S.sourceFoldersTitle()
            }
            // The row and its radio both call onSelectRoot(null); null means no folder filter, so
            // this radio is on exactly when selectedRootId is null.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelectRoot(null) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = selectedRootId == null, onClick = { onSelectRoot(null) })
                Text("All folders")
            }
            // A root shows as selected when its id equals selectedRootId; if that id matches no
            // root, no radio in the sheet is on, "All folders" included.
            roots.forEach { root ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onSelectRoot(root.id) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = selectedRootId == root.id, onClick = { onSelectRoot(root.id) })
                    Text(root.name, modifier = Modifier.weight(1f))
                    // Removal only reports the root; the sheet leaves selectedRootId as it is,
                    // even when the removed root is the selected one.
                    IconButton(onClick = { onRemoveRoot(root) }) { S.removeRootIcon() }
                }
            }
            // Only reports the request; choosing the folder and creating the root are left to
            // onAddRoot's owner.
            OutlinedButton(onClick = onAddRoot, content = S.selectFolderLabel)
            Spacer(Modifier.height(8.dp))
            S.categoriesTitle()
            // With no categories a centred placeholder is shown, and the forEach below draws
            // nothing.
            if (categories.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { S.categoriesEmptyMessage() }
            }
            categories.forEach { category ->
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(category.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                    // Delete is offered only for non-system categories whose name is not "Local"
                    // in any letter case, so "local" and "LOCAL" are kept as well.
                    if (!category.isSystem && !category.name.equals("Local", true)) {
                        TextButton(onClick = { onDeleteCategory(category) }, content = S.removeCategoryLabel)
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Assigns the selected manga to categories. Each category starts in the state given by
 * [initial] (true: all selected manga are in it, false: none, null: some); saving passes the ids
 * that end up checked.
 */
@Composable
fun CategoryAssignmentDialog(
    categories: List<CategoryEntity>,
    initial: Map<Long, Boolean?>,
    onDismiss: () -> Unit,
    onConfirm: (List<Long>) -> Unit,
) {
    // Keyed on initial: a new map from the caller discards local edits and restarts from it, while
    // the same instance keeps the edits across recompositions.
    var states by remember(initial) { mutableStateOf(initial) }
    // Only entries equal to true reach onConfirm; false and untouched null entries are dropped, so
    // {1:true, 2:null, 3:false} confirms [1]. The dialog does not close itself on confirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Set categories") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                categories.forEach { category ->
                    val state = states[category.id]
                    // A row tap sets true when the state is false or null and false when it is
                    // true. Example: with {1:null, 2:true}, tapping 1 and then 2 gives {1:true,
                    // 2:false}.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { states = states + (category.id to (state != true)) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (state == null) {
                            // Tapping the indeterminate box also sets true; nothing in the dialog
                            // sets an entry back to null.
                            TriStateCheckbox(state = ToggleableState.Indeterminate, onClick = { states = states + (category.id to true) })
                        } else {
                            // Each change builds a new map and assigns it, so the state write
                            // triggers recomposition.
                            Checkbox(checked = state, onCheckedChange = { states = states + (category.id to it) })
                        }
                        Text(category.name)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(states.filterValues { it == true }.keys.toList()) },
                content = S.okLabel,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = S.assignmentCancelLabel) },
    )
}

/** Asks for the name of a new category. */
@Composable
fun AddCategoryDialog(onDismiss: () -> Unit, onAdd: (String) -> Unit, title: @Composable () -> Unit) {
    // Starts empty when the dialog is first composed; the text is not trimmed while typing.
    var name by remember { mutableStateOf("") }
    // Blank or whitespace-only input disables Add and is checked again in the click. The name is
    // trimmed before onAdd, so "  Manga  " arrives as "Manga", and the dialog does not close
    // itself afterwards.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = {
            androidx.compose.material3.OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true)
        },
        confirmButton = {
            TextButton(onClick = { if (name.isNotBlank()) onAdd(name.trim()) }, enabled = name.isNotBlank(), content = S.addLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = S.addCategoryCancelLabel) },
    )
}

// The state changes below return Unit as an object because unnamed/DispatchingThunk hands their
// result on.

/** Narrows the grid to [root]'s folder. */
fun selectSourceRoot(root: LibraryRootEntity, selectedRootId: MutableState<Long?>): Any {
    // Always writes a root's id, so this helper never sets the all-folders null.
    selectedRootId.value = root.id
    return Unit
}

/** Checks [category], or unchecks it when it is checked already. */
fun toggleCategory(category: CategoryEntity, checkedIds: MutableState<Set<Long>>): Any {
    // Membership decides the direction: with {4, 7}, a category with id 7 gives {4} and one with
    // id 9 gives {4, 7, 9}. A new set is assigned each time.
    val checked = checkedIds.value
    checkedIds.value = if (category.id in checked) checked - category.id else checked + category.id
    return Unit
}
