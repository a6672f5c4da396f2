/*
 * Single-shot signals from the detail view model to its screen: five argument-free objects, plus
 * ShowProcessError, which carries a reason string.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

/**
 * One-off events that MangaDetailViewModel sends to MangaDetailScreen through uiEvent.
 */
sealed class MangaDetailEvent {
    object OpenTranslationToolkit : MangaDetailEvent()
    object ShowTranslationLocked : MangaDetailEvent()
    object ShowUntrustedTimeError : MangaDetailEvent()
    object ShowSmartStitchDialog : MangaDetailEvent()
    object ShowOcrResults : MangaDetailEvent()
    data class ShowProcessError(val reason: String) : MangaDetailEvent()
}
