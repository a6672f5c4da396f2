package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment
import com.eldetia.cosmoscreenimagetranslate.ui.theme.AppTheme

class MangaDetailFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the state survives configuration changes.
     */
    private val viewModel: MangaDetailViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view is destroyed rather than on
            // window detach, so a fragment kept on the back stack releases it and composes again
            // when its view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    MangaDetailScreen(
                        viewModel = viewModel,
                        onBack = { findNavController().navigateUp() },
                        onChapterClick = { chapter -> openChapter(chapter) },
                        onMessageConsumed = { },
                        onNavigateToSecondary = { navigateToSecondary() }
                    )
                }
            }
        }
    }



    private fun openChapter(chapter: ChapterEntity) {
        val bundle = Bundle().apply {
            // The key is a plain string, so the receiving destination must read exactly
            // "chapterId".
            putLong("chapterId", chapter.id)
        }
        findNavController().navigate(R.id.chapterDetailFragment, bundle)
    }

    private fun navigateToSecondary() {
        findNavController().navigate(R.id.mangaSecondaryFragment)
    }
}
