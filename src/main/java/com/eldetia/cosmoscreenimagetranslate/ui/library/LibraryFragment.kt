/*
 * Wraps LibraryScreen in a ComposeView and gives it the two actions that need the fragment:
 * launching the system folder-tree picker and navigating to the detail destination. The picked
 * folder reaches the view model through the result callback, and the view model is scoped to this
 * fragment.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment

/**
 * The "album" destination: hosts LibraryScreen, picks a library root folder through the SAF tree
 * picker and opens a manga in MangaDetailFragment.
 */
class LibraryFragment : BaseFragment() {

    private val viewModel: LibraryViewModel by viewModels()

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the fragment is created; openRootPicker later launches it.
     */
    private val pickRoot = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    LibraryScreen(
                        viewModel = viewModel,
                        onAddRoot = { openRootPicker() },
                        onMangaClick = { onMangaClicked(it) },
                    )
                }
            }
        }
    }

    private fun openRootPicker() {
        // Requests read, write, persistable and prefix grants on the chosen tree, so the grant can
        // cover documents below the root and can be kept.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        pickRoot.launch(intent)
    }

    private fun handleActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        // A cancelled picker or a result without a URI is ignored; only RESULT_OK together with a
        // tree URI adds a root.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            viewModel.addLibraryRoot(uri)
        }
    }

    private fun onMangaClicked(manga: MangaEntity) {
        // The detail destination receives the manga's id in its arguments under the key mangaId.
        findNavController().navigate(R.id.mangaDetailFragment, bundleOf("mangaId" to manga.id))
    }
}
