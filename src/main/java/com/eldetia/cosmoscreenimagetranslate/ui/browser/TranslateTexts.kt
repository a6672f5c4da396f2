/*
 * Translates a batch of strings through the given service from the fragment's source language to
 * its target language, returning whatever translateBatch returns.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService

internal suspend fun WebviewTranslateFragment.translateTexts(
    translationService: TranslationService,
    texts: List<String>
) = translationService.translateBatch(texts, this.sourceLanguage, targetLanguage)
