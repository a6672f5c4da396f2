package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment

class BatchImageTranslationFragment : BaseFragment() {

    private val viewModel: BatchImageTranslationViewModel by viewModels()

    // The tree picker grants read and write on the folder; the service takes the grant as
    // persistable when the batch starts.
    private val pickFolder = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri: Uri? ->
        if (uri != null) viewModel.setSelectedFolder(uri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    BatchImageTranslationScreen(
                        viewModel = viewModel,
                        onPickFolder = { pickFolder.launch(null) },
                    )
                }
            }
        }
    }
}
