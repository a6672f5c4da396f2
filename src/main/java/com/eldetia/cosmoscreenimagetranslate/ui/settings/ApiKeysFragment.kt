/*
 * Hosts the API keys settings screen as Compose content inside a Fragment. The fragment gets a
 * fragment-scoped ApiKeysViewModel and passes it to ApiKeysScreen, together with a callback that
 * opens links in an external app. If a link cannot be opened, a short toast is shown instead.
 * After the view exists, the activity's toolbar title is tagged with a transition name for shared
 * element transitions.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment

class ApiKeysFragment : BaseFragment() {

    private lateinit var viewModel: ApiKeysViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the model to the fragment, so the same instance survives
        // configuration changes. It is assigned before setContent, whose lambda reads it.
        viewModel = ViewModelProvider(this)[ApiKeysViewModel::class.java]

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, which for a fragment
            // is its view lifecycle, rather than to window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MaterialTheme {
                    ApiKeysScreen(
                        viewModel = viewModel,
                        onOpenUrl = { url -> openUrl(url) }
                    )
                }
            }
        }
    }

    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            android.widget.Toast.makeText(
                requireContext(),
                getString(com.eldetia.cosmoscreenimagetranslate.R.string.error_open_url),
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSharedElementTransition()
    }

    private fun setupSharedElementTransition() {
        // Searches the activity's hierarchy, not the fragment's view. If the activity is null or
        // has no such view, nothing happens. The name must match the paired view's transition
        // name.
        activity?.findViewById<View>(R.id.toolbar_title)?.let { toolbarTitle ->
            ViewCompat.setTransitionName(toolbarTitle, "toolbar_title")
        }
    }
}
