/*
 * Shows the reader as a Compose screen inside a fragment. When its view is created, it hides the
 * MainActivity top bar and sets isOnline to false, then returns a ComposeView that draws
 * ReaderScreen inside MaterialTheme. The back action pops this destination off the navigation
 * stack.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment
import com.eldetia.cosmoscreenimagetranslate.ui.library.compose.ReaderScreen

class ReaderFragment : BaseFragment() {
    private val viewModel: ReaderViewModel by viewModels()

    @Composable
    private fun renderScaffold() {
        MaterialTheme {
            renderReaderScreen()
        }
    }

    @Composable
    private fun renderReaderScreen() {
        // ReaderScreen gets the fragment-scoped view model, and its callback navigates up.
        ReaderScreen(viewModel) { findNavController().navigateUp() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as? MainActivity)?.apply {
            showTopBar.value = false
            isOnline.value = false
        }

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view-tree lifecycle, which for a fragment is
            // its view's lifecycle and not the window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { renderScaffold() }
        }
    }
}
