/*
 * Builds the screen in Compose instead of inflating a layout. The fragment's required arguments
 * carry two string resource ids under the keys title and text, which are resolved and drawn as a
 * heading over a scrollable body.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment
import com.eldetia.cosmoscreenimagetranslate.ui.theme.AppTheme

/**
 * The drawer's Usage guide and Tutorial: a title and a text, the string resources that the
 * destination's arguments (title, text) name in R.xml.nav_graph.
 */
class GuideFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // requireArguments throws when the fragment was created without a bundle, so every
        // destination using this fragment has to pass one.
        val args = requireArguments()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties it
            // to the fragment's view rather than to the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        // The whole column scrolls, so long guide text is not cut off at the
                        // bottom.
                        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                            Text(stringResource(args.getInt("title")), style = MaterialTheme.typography.headlineSmall)
                            Spacer(modifier = Modifier.height(12.dp))
                            Text(stringResource(args.getInt("text")), style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                }
            }
        }
    }
}
