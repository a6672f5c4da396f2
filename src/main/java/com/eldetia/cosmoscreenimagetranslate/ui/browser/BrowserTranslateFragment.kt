/*
 * Hosts a Compose browser screen and turns what the user types into a web address to open. The
 * screen reports input through a callback. handleBrowse trims that input, makes it into a URL,
 * stores it in the view model and navigates to the web view translation destination along with the
 * current translation settings. The view model is scoped to the activity, so the settings read
 * here come from the same instance that other fragments in that activity use.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment
import java.net.URLEncoder
import com.eldetia.cosmoscreenimagetranslate.ui.theme.AppTheme

class BrowserTranslateFragment : BaseFragment() {

    private val viewModel: BrowserTranslateViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition follows the fragment's view lifecycle, not the fragment's own, so it
            // is disposed when the view is destroyed even if the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                composeContent()
            }
        }
    }

    @Composable
    private fun composeContent() {
        AppTheme {
            composeBrowserScreen()
        }
    }

    @Composable
    private fun composeBrowserScreen() {
        BrowserTranslateScreen(
            viewModel = viewModel,
            onOpenUrl = { url -> handleBrowse(url) },
        )
    }

    private fun handleBrowse(rawInput: String) {
        val raw = rawInput.trim()
        // Input made only of whitespace trims to empty, so it shows the toast and does not
        // navigate.
        if (raw.isEmpty()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.browser_empty_url),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val finalUrl = when {
            !Patterns.WEB_URL.matcher(raw).matches() -> {
                val encodedQuery = URLEncoder.encode(raw, "UTF-8")
                "https://www.google.com/search?q=$encodedQuery&safe=off"
            }
            raw.startsWith("http://") || raw.startsWith("https://") -> raw
            else -> "https://$raw"
        }

        viewModel.setLastUrl(finalUrl)

        val args = bundleOf(
            "url" to finalUrl,
            "sourceLanguage" to viewModel.sourceLanguageFlow.value,
            "targetLanguage" to viewModel.targetLanguageFlow.value,
            "translatorService" to viewModel.translatorServiceFlow.value,
            "preprocessingMode" to viewModel.preprocessingModeFlow.value.name,
            "textLayoutMode" to viewModel.textLayoutModeFlow.value.name,
            "renderingMode" to viewModel.renderingModeFlow.value.name,
            "expansionFactor" to viewModel.expansionFactorFlow.value,
        )
        findNavController().navigate(R.id.webViewTranslateFragment, args)
    }
}
