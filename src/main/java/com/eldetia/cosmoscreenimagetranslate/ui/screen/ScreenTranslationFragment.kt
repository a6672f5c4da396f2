package com.eldetia.cosmoscreenimagetranslate.ui.screen

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/**
 * Hosts the setup screen on the "screen" destination. After the power button's overlay check it
 * sends the user to the overlay settings when the permission is missing, and otherwise asks for
 * screen-capture consent and starts the service with the result.
 */
class ScreenTranslationFragment : Fragment() {

    private val viewModel: ScreenTranslationViewModel by viewModels()

    private val screenCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.resetPermissionCheck()
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            viewModel.startFloatingButton(result.resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    ScreenTranslationScreen(viewModel) {}
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.needsOverlayPermission.observe(viewLifecycleOwner) { needsPermission ->
            if (!viewModel.isPermissionCheckActive) return@observe
            if (needsPermission) {
                startActivity(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${requireContext().packageName}"))
                )
            } else {
                val manager = requireContext().getSystemService(MediaProjectionManager::class.java)
                screenCaptureLauncher.launch(manager.createScreenCaptureIntent())
            }
        }
    }

    /** Back from the overlay settings: go on if the permission was given, else drop the start. */
    override fun onResume() {
        super.onResume()
        if (viewModel.isPermissionCheckActive && viewModel.needsOverlayPermission.value == true) {
            if (Settings.canDrawOverlays(requireContext())) {
                viewModel.checkOverlayPermission()
            } else {
                viewModel.resetPermissionCheck()
            }
        }
    }
}
