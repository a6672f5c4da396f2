package com.eldetia.cosmoscreenimagetranslate.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.common.ApiKeyDialog
import com.eldetia.cosmoscreenimagetranslate.ui.common.ConfigCard
import com.eldetia.cosmoscreenimagetranslate.ui.common.GroqModelSelector
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageItem
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageModelManager
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageSelectionSheet
import com.eldetia.cosmoscreenimagetranslate.ui.common.OpenRouterModelSelector
import com.eldetia.cosmoscreenimagetranslate.ui.common.SectionHeader
import com.eldetia.cosmoscreenimagetranslate.ui.common.SegmentedToggle
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationEngineSelector
import kotlin.math.roundToInt

@Composable
fun ScreenTranslationScreen(
    viewModel: ScreenTranslationViewModel,
    onNavigate: (String) -> Unit
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // These initial values are shown until each flow delivers its first value.
    val isFloatingButtonActive by viewModel.isFloatingButtonActive.observeAsState(initial = false)
    val sourceLanguage by viewModel.sourceLanguage.observeAsState(initial = "")
    val targetLanguage by viewModel.targetLanguage.observeAsState(initial = "")
    val translatorService by viewModel.translatorService.observeAsState(initial = "ml_kit")
    val customLanguages by viewModel.customLanguages.observeAsState(initial = emptyList())
    val nativeAd by viewModel.nativeAd.observeAsState()

    // The display name is recomputed only when the language code changes.
    val sourceLanguageName = remember(sourceLanguage) { LanguageManager.getLanguageName(sourceLanguage) }
    val targetLanguageName = remember(targetLanguage) { LanguageManager.getLanguageName(targetLanguage) }

    val preprocessingMode by viewModel.preprocessingMode.observeAsState(initial = ImagePreprocessingMode.GENERAL)
    val textLayoutMode by viewModel.textLayoutMode.observeAsState(initial = TextLayoutMode.COMIC_HORIZONTAL_TEXT)
    val renderingMode by viewModel.renderingMode.observeAsState(initial = OverlayRenderingMode.SHRINK)
    val expansionFactor by viewModel.expansionFactor.observeAsState(initial = 0.1f)
    val customVerticalGapRatio by viewModel.customVerticalGapRatio.observeAsState(initial = 0.25f)
    val customHorizontalDistRatio by viewModel.customHorizontalDistRatio.observeAsState(initial = 0.2f)
    val showHelpDialog by viewModel.showHelpDialog.observeAsState(initial = false)

    // Created once for this composition; the engine selector, both model selectors and the key
    // check all share this instance.
    val translationServiceFactory = remember { TranslationServiceFactory(context) }
    val languageModelManager = remember { LanguageModelManager(context) }

    // With plain remember, these flags and the pending service reset when the activity is
    // recreated, for example on rotation.
    var showApiKeyDialog by remember { mutableStateOf(false) }
    var apiKeyService by remember { mutableStateOf("") }
    var showLanguageSheet by remember { mutableStateOf(false) }
    var isSelectingSourceLanguage by remember { mutableStateOf(true) }

    // True unless the language is given as a 2-3 letter lowercase code
    val isCustomLanguage: (String) -> Boolean = remember {
        { language -> language.length !in 2..3 || language.any { !it.isLowerCase() } }
    }

    if (showLanguageSheet) {
        // Because this is remembered inside the if, the list is rebuilt and sorted each time the
        // sheet opens, not on every recomposition.
        val languages = remember { languageModelManager.getAllLanguageDisplayNames().sorted() }
        LanguageSelectionSheet(
            if (isSelectingSourceLanguage) {
                stringResource(R.string.select_source_language)
            } else {
                stringResource(R.string.select_target_language)
            },
            languages,
            if (isSelectingSourceLanguage) sourceLanguageName else targetLanguageName,
            { language: String ->
                if (isSelectingSourceLanguage) {
                    viewModel.setSourceLanguage(language)
                } else {
                    viewModel.setTargetLanguage(language)
                }
                // The sheet closes here for both source and target, after the choice has been sent
                // to the view model.
                showLanguageSheet = false
            },
            { showLanguageSheet = false },
            languageModelManager,
            translatorService,
            customLanguages,
            { language: String -> viewModel.addCustomLanguage(language) },
            { language: String -> viewModel.removeCustomLanguage(language) },
            isSelectingSourceLanguage
        )
    }

    if (showApiKeyDialog) {
        // apiKeyService was set by the engine selector before the flag was raised. Saving stores
        // the key for that service and closes the dialog without calling setTranslatorService.
        ApiKeyDialog(
            apiKeyService,
            { showApiKeyDialog = false },
            { apiKey: String ->
                viewModel.saveApiKey(apiKeyService, apiKey)
                showApiKeyDialog = false
            }
        )
    }

    if (showHelpDialog) {
        // The flag lives in the view model, so dismissal goes through it rather than through local
        // state.
        ScreenHelpDialog(onDismiss = { viewModel.setShowHelpDialog(false) })
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(scrollState)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NativeAdBanner(nativeAd)

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Source and target language selection
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .clip(RoundedCornerShape(32.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f))
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LanguageItem(sourceLanguageName, Modifier.weight(1f)) {
                        isSelectingSourceLanguage = true
                        showLanguageSheet = true
                    }

                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    LanguageItem(targetLanguageName, Modifier.weight(1f)) {
                        isSelectingSourceLanguage = false
                        showLanguageSheet = true
                    }
                }

                // Only the target language is checked; a custom source language shows no notice.
                AnimatedVisibility(
                    visible = isCustomLanguage(targetLanguage),
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    Text(
                        text = stringResource(R.string.custom_language_notice),
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.translation_engine),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 8.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )

                TranslationEngineSelector(
                    translatorService,
                    { service: String ->
                        // ML Kit cannot handle custom languages, so fall back to a built-in one
                        if (service == "ml_kit" && isCustomLanguage(targetLanguage)) {
                            // This fallback runs before the API key check below. The target
                            // language therefore changes even when the engine switch waits on the
                            // key dialog.
                            viewModel.setTargetLanguage("Japanese")
                        }
                        // An engine that needs a key with none stored is not selected yet. The
                        // service is kept in apiKeyService for the dialog instead.
                        if (translationServiceFactory.requiresApiKey(service) &&
                            translationServiceFactory.getApiKey(service).isEmpty()
                        ) {
                            apiKeyService = service
                            showApiKeyDialog = true
                        } else {
                            viewModel.setTranslatorService(service)
                        }
                    },
                    translationServiceFactory = translationServiceFactory
                )

                // Each model selector appears only for its own service string.
                AnimatedVisibility(visible = translatorService == "openrouter") {
                    OpenRouterModelSelector(translationServiceFactory, Modifier.padding(top = 16.dp))
                }

                AnimatedVisibility(visible = translatorService == "groq") {
                    GroqModelSelector(translationServiceFactory, Modifier.padding(top = 16.dp))
                }

                Spacer(modifier = Modifier.height(32.dp))

                PowerButton(
                    isActive = isFloatingButtonActive,
                    onClick = {
                        if (isFloatingButtonActive) {
                            viewModel.stopFloatingButton()
                        } else {
                            // Starting goes through the overlay permission check instead of
                            // starting the button directly. Stopping needs no check.
                            viewModel.checkOverlayPermission()
                        }
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(
                        if (isFloatingButtonActive) R.string.translation_active else R.string.start_translation
                    ),
                    color = if (isFloatingButtonActive) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        SectionHeader(stringResource(R.string.translation_settings))

        ConfigCard(
            stringResource(R.string.image_preprocessing),
            when (preprocessingMode) {
                ImagePreprocessingMode.GENERAL -> stringResource(R.string.preprocessing_general_description)
                ImagePreprocessingMode.MANGA -> stringResource(R.string.preprocessing_manga_description)
                ImagePreprocessingMode.COMIC -> stringResource(R.string.preprocessing_comic_description)
            }
        ) {
            // These labels must stay in the same order as ImagePreprocessingMode's entries. The
            // selected segment comes from ordinal, and a tap maps back through entries[index].
            SegmentedToggle(
                listOf(
                    stringResource(R.string.preprocessing_general),
                    stringResource(R.string.preprocessing_manga),
                    stringResource(R.string.preprocessing_comic)
                ),
                preprocessingMode.ordinal,
                { index: Int -> viewModel.setPreprocessingMode(ImagePreprocessingMode.entries[index]) }
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        ConfigCard(
            "Text Layout",
            when (textLayoutMode) {
                TextLayoutMode.GENERAL -> stringResource(R.string.text_layout_general_description)
                TextLayoutMode.COMIC_VERTICAL_TEXT -> stringResource(R.string.text_layout_vertical_description)
                TextLayoutMode.COMIC_HORIZONTAL_TEXT -> stringResource(R.string.text_layout_horizontal_description)
                TextLayoutMode.CUSTOM -> stringResource(R.string.text_layout_custom_description)
            }
        ) {
            Column {
                // The label order must match TextLayoutMode's declaration order. Ordinal picks the
                // highlighted segment and entries[index] turns a tap back into a mode.
                SegmentedToggle(
                    listOf(
                        stringResource(R.string.text_layout_general),
                        stringResource(R.string.text_layout_vertical),
                        stringResource(R.string.text_layout_horizontal),
                        stringResource(R.string.text_layout_custom)
                    ),
                    textLayoutMode.ordinal,
                    { index: Int -> viewModel.setTextLayoutMode(TextLayoutMode.entries[index]) }
                )

                AnimatedVisibility(visible = textLayoutMode == TextLayoutMode.CUSTOM) {
                    Column(modifier = Modifier.padding(top = 16.dp)) {
                        // The label reads the saved ratio, not the slider value, so it updates
                        // only after a drag ends and the new value comes back. "%.2f" follows the
                        // default locale, so the decimal separator can be a comma.
                        Text(
                            text = stringResource(
                                R.string.vertical_gap_ratio,
                                String.format("%.2f", customVerticalGapRatio)
                            ),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )

                        // Local slider value; the ratio is only saved when dragging ends
                        var verticalGapSliderValue by remember(customVerticalGapRatio) {
                            // Keyed on the saved ratio, so a new value from the view model
                            // restarts the local copy from it. Dragging changes only this local
                            // copy until release.
                            mutableFloatStateOf(customVerticalGapRatio)
                        }
                        // A range of 0.05..1 with 18 steps gives 20 stops 0.05 apart. On release
                        // the value snaps to the nearest multiple of 0.05. For example, 0.349 /
                        // 0.05 = 6.98, which rounds to 7 and is saved as 0.35.
                        Slider(
                            value = verticalGapSliderValue,
                            onValueChange = { verticalGapSliderValue = it },
                            modifier = Modifier.fillMaxWidth(),
                            valueRange = 0.05f..1f,
                            steps = 18,
                            onValueChangeFinished = {
                                viewModel.setCustomVerticalGapRatio(
                                    (verticalGapSliderValue / 0.05f).roundToInt() * 0.05f
                                )
                            }
                        )

                        Text(
                            text = stringResource(R.string.vertical_gap_ratio_description),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = stringResource(
                                R.string.horizontal_distance_ratio,
                                String.format("%.2f", customHorizontalDistRatio)
                            ),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )

                        // Keyed on the saved ratio, like the vertical gap slider. Drags stay local
                        // until release.
                        var horizontalDistSliderValue by remember(customHorizontalDistRatio) {
                            mutableFloatStateOf(customHorizontalDistRatio)
                        }
                        // This slider uses the same 20-stop range and 0.05 snapping as the
                        // vertical gap slider.
                        Slider(
                            value = horizontalDistSliderValue,
                            onValueChange = { horizontalDistSliderValue = it },
                            modifier = Modifier.fillMaxWidth(),
                            valueRange = 0.05f..1f,
                            steps = 18,
                            onValueChangeFinished = {
                                viewModel.setCustomHorizontalDistRatio(
                                    (horizontalDistSliderValue / 0.05f).roundToInt() * 0.05f
                                )
                            }
                        )

                        Text(
                            text = stringResource(R.string.horizontal_distance_ratio_description),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        ConfigCard(
            stringResource(R.string.overlay_rendering),
            when (renderingMode) {
                OverlayRenderingMode.SHRINK -> stringResource(R.string.rendering_shrink_description)
                OverlayRenderingMode.EXPAND -> stringResource(R.string.rendering_expand_description)
                OverlayRenderingMode.STRICT -> stringResource(R.string.rendering_strict_description)
            }
        ) {
            Column {
                // The labels come from the enum itself, so their order always matches the ordinal
                // and entries lookup.
                SegmentedToggle(
                    OverlayRenderingMode.entries.map { it.displayName },
                    renderingMode.ordinal,
                    { index: Int -> viewModel.setRenderingMode(OverlayRenderingMode.entries[index]) }
                )

                AnimatedVisibility(visible = renderingMode == OverlayRenderingMode.EXPAND) {
                    Column(modifier = Modifier.padding(top = 16.dp)) {
                        // toInt truncates, so 0.1 shows 10, while a value a hair below a whole
                        // percent shows one less.
                        Text(
                            text = stringResource(R.string.expansion_factor, (expansionFactor * 100f).toInt()),
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )

                        // A range of 0..0.2 with 19 steps gives 21 stops 0.01 apart. Unlike the
                        // ratio sliders, every movement goes straight to the view model and
                        // nothing is snapped.
                        Slider(
                            value = expansionFactor,
                            onValueChange = { viewModel.setExpansionFactor(it) },
                            modifier = Modifier.fillMaxWidth(),
                            valueRange = 0f..0.2f,
                            steps = 19
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun PowerButton(isActive: Boolean, onClick: () -> Unit) {

    // Animation for the pulsing glow
    val infiniteTransition = rememberInfiniteTransition(label = "glow")
    // Each half of the pulse runs from 0.3 to 0.7 in 1500 ms and then reverses, so a full cycle
    // takes 3 s. The value drives scale below, not alpha.
    val glowAlpha by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "glowAlpha"
    )

    Box(contentAlignment = Alignment.Center) {
        // Glow effect behind the button
        if (isActive) {
            // Declared before the Surface so it draws behind it. A scale of glowAlpha + 0.5 ranges
            // from 0.8 to 1.2, so the 110 dp glow pulses between 88 and 132 dp.
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .scale(glowAlpha + 0.5f)
                    .background(
                        Brush.radialGradient(
                            listOf(MaterialTheme.colorScheme.primary.copy(alpha = 0.4f), Color.Transparent)
                        ),
                        CircleShape
                    )
            )
        }

        // shadow clips to the circle by default when elevation is above zero. It comes before
        // clickable so the ripple stays inside the circle.
        Surface(
            modifier = Modifier
                .size(90.dp)
                .shadow(12.dp, CircleShape)
                .clickable { onClick() },
            shape = CircleShape,
            color = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            tonalElevation = 4.dp
        ) {
            Icon(
                imageVector = Icons.Default.PowerSettingsNew,
                contentDescription = stringResource(R.string.start_translation),
                modifier = Modifier
                    .size(40.dp)
                    .padding(20.dp),
                tint = if (isActive) Color.White else MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
fun ScreenHelpDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.ok))
            }
        },
        title = { Text(stringResource(R.string.screen_help_title)) },
        text = { Text(stringResource(R.string.screen_help_message)) }
    )
}
