/*
 * Shows a chapter's page images and lets the user move through them. ReaderScreen collects the
 * view model's flows, restores the last read page once per chapter URL, and then shows either a
 * LazyColumn of LongStripPage items or a HorizontalPager of ReaderPage items. Each path keeps
 * scale and offset Animatables that gesture handlers change and graphicsLayer reads. Images are
 * decoded by loadReaderPage into pageCache, a byte-bounded LruCache keyed by URI plus color depth,
 * and preloadPages decodes the following pages into the same cache. The one-line accessors near
 * the end let code that holds a state object read and write Compose state.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.util.LruCache
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReadingDirection
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReadingMode
import com.eldetia.cosmoscreenimagetranslate.ui.library.ScaleType
import java.util.zip.ZipInputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.eldetia.cosmoscreenimagetranslate.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Translate

/**
 * Runs with a RowScope receiver but ignores it. The text comes from hp_auto_feet, whatever the property
 * name suggests.
 */
internal val labelContent: @Composable RowScope.() -> Unit
  get() { return { renderSubtitleText() } }

@Composable
private fun RowScope.renderSubtitleText() {
  Text(text = stringResource(R.string.hp_auto_feet))
}

internal val screenIcon: @Composable () -> Unit
  get() { return { renderScreenIcon() } }

@Composable
internal fun renderScreenIcon() {
  // The content description comes from R.string.ui_title.
  Icon(imageVector = Icons.Filled.Translate, contentDescription = stringResource(R.string.ui_title))
}

internal val settingsIcon: @Composable () -> Unit
  get() { return { renderSettingsIcon() } }

@Composable
private fun renderSettingsIcon() {
  // ReaderScreen's top bar uses this as its settings IconButton content; the description text
  // comes from R.string.privacy_policy.
  Icon(imageVector = Icons.Filled.Settings, contentDescription = stringResource(R.string.privacy_policy))
}

internal val caption2: @Composable () -> Unit
  get() { return { renderCaption2() } }

@Composable
internal fun renderCaption2() {
  Text(text = stringResource(R.string.warning_action_desc))
}

/**
 * The chapter reader: a long vertical strip or a horizontal pager (LTR/RTL, optional dual pages),
 * pinch and double-tap zoom, a tap toggling the bars, a page slider, the adjacent chapters and the
 * reader settings sheet. Progress goes to the view model as the visible page changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReaderScreen(viewModel: ReaderViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // Coroutines launched here are tied to this composition, so pending scrolls are cancelled when
    // the screen leaves.
    val scope = rememberCoroutineScope()
    // pagesState is kept as a State object, not delegated, so that helpers running in coroutines
    // can read the latest list through it.
    val pagesState = viewModel.pages.collectAsState()
    val pages = pagesState.value
    val chapter by viewModel.chapter.collectAsState()
    val readingMode by viewModel.readingMode.collectAsState()
    val readingDirection by viewModel.readingDirection.collectAsState()
    val scaleType by viewModel.scaleType.collectAsState()
    val blueLightFilter by viewModel.blueLightFilter.collectAsState()
    val dualPageSpread by viewModel.dualPageSpread.collectAsState()
    // This is also kept as a State object because it is passed to syncPagerProgress and
    // syncPageProgress and read later.
    val use32BitColorState = viewModel.use32BitColor.collectAsState()
    val nextChapterId by viewModel.nextChapterId.collectAsState()
    val prevChapterId by viewModel.prevChapterId.collectAsState()
    // This is a MutableState object rather than a delegated var because it is handed to helpers
    // such as hideUiIfDragged, detectPagerTaps and setShowUiState.
    val showUi = remember { mutableStateOf(true) }
    var showSettings by remember { mutableStateOf(false) }

    // Spreads apply only in HORIZONTAL mode; in the long strip the dual-page setting is ignored.
    val useDualPage = readingMode == ReadingMode.HORIZONTAL && dualPageSpread
    // The division rounds up so an odd last page gets its own spread: 7 pages give (7 + 1) / 2 = 4
    // pager pages, and the last one shows page 6 alone.
    val pagerCount = if (useDualPage) (pages.size + 1) / 2 else pages.size
    val listState = rememberLazyListState()
    val pagerState = rememberPagerState { pagerCount }
    // This keeps the dual-page setting from before a change; syncDualPageState receives it
    // together with the new value.
    val lastDualPageState = remember { mutableStateOf(useDualPage) }
    // currentPage is always an index into pages. A spread index is doubled, so spread 3 maps to
    // page 6, the first page of that spread.
    val currentPage = if (readingMode == ReadingMode.LONG_STRIP) listState.firstVisibleItemIndex
        else if (useDualPage) pagerState.currentPage * 2 else pagerState.currentPage

    // Opens the chapter where it was left, once its pages are known.
    var restoredUrl by remember { mutableStateOf<String?>(null) }
    // The effect is keyed on the URL and the page count, so it runs again when pages arrive.
    // restoredUrl stops later size changes from jumping back to the saved page.
    LaunchedEffect(chapter?.url, pages.size) {
        val ch = chapter ?: return@LaunchedEffect
        // With an empty list, coerceIn(0, -1) would throw, so the empty case returns before that
        // call.
        if (pages.isEmpty() || restoredUrl == ch.url) return@LaunchedEffect
        restoredUrl = ch.url
        // The saved page is clamped to the current list: a saved 40 in a 30-page chapter opens
        // page 29.
        val start = ch.lastPageRead.coerceIn(0, pages.size - 1)
        // readingMode and useDualPage are read when the effect runs. In dual mode the page maps to
        // its spread, so page 5 opens spread 2.
        if (readingMode == ReadingMode.LONG_STRIP) scrollListToPage(listState, start)
        else scrollPagerTo(pagerState, if (useDualPage) start / 2 else start)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (pages.isEmpty()) {
            // The spinner shows whenever the page list is empty, whether it is still loading or
            // the chapter has no pages.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else if (readingMode == ReadingMode.LONG_STRIP) {
            val density = LocalDensity.current
            // One scale and one offset apply to the whole LazyColumn as a unit, not to each page.
            val scale = remember { Animatable(1f) }
            val offset = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
            // This Long holds the width in its high 32 bits and the height in its low 32 bits, so
            // a single state carries both values to pinchZoomGestures.
            val packedSize = remember { mutableStateOf(0L) }
            val tapSize = remember { mutableStateOf(IntSize.Zero) }
            // hideUiIfDragged runs again each time this drag flag flips.
            val isListDragged = listState.interactionSource.collectIsDraggedAsState()
            // Progress is reported again whenever the top visible item changes or the page list is
            // replaced.
            LaunchedEffect(listState.firstVisibleItemIndex, pages) {
                syncPagerProgress(listState, viewModel, context, pagesState, use32BitColorState)
            }
            LaunchedEffect(isListDragged.value) { hideUiIfDragged(isListDragged, showUi) }
            // The default fling is wrapped in SpeedLimitedFlingBehavior, which is given the
            // current density.
            LazyColumn(
                state = listState,
                flingBehavior = SpeedLimitedFlingBehavior(density, ScrollableDefaults.flingBehavior()),
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged {
                        tapSize.value = it
                        // For a 1080x2400 list this gives (1080 shl 32) or 2400; the mask keeps
                        // only the low 32 bits of the height.
                        packedSize.value = (it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL)
                    }
                    .pointerInput(Unit) { pinchZoomGestures(this, scale, listState, scope, packedSize, offset) }
                    .pointerInput(Unit) { detectPagerTaps(scope, scale, offset, tapSize, showUi) }
                    .graphicsLayer {
                        // These values are read inside the layer block, so animating scale or
                        // offset redraws the layer without recomposing the list.
                        scaleX = scale.value
                        scaleY = scale.value
                        translationX = offset.value.x
                        translationY = offset.value.y
                    },
            ) {
                // Items are keyed by URI string so composed state stays with its page when the
                // list changes. pages must not contain the same URI twice, because LazyColumn
                // rejects duplicate keys.
                items(pages.size, key = { index -> pages[index].toString() }) { index ->
                    LongStripPage(uri = pages[index], use32BitColor = use32BitColorState.value)
                }
            }
            // The side scrubber exists only in long-strip mode and only while the bars are shown.
            if (showUi.value) {
                ReaderSideSlider(
                    totalPages = pages.size,
                    currentPage = currentPage,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    onPageChange = { page -> scope.launch { scrollListToPage(listState, page) } },
                )
            }
        } else {
            // hideUiWhenDragged runs again each time this drag flag flips.
            val isPagerDragged = pagerState.interactionSource.collectIsDraggedAsState()
            // The effect is keyed on the pager's own page, so in dual mode it fires per spread;
            // useDualPage is passed along so the helper can map spreads to pages.
            LaunchedEffect(pagerState.currentPage, pages) {
                syncPageProgress(useDualPage, pagerState, viewModel, pagesState, context, use32BitColorState)
            }
            LaunchedEffect(useDualPage, pagerCount) {
                // The pagerCount > 0 check skips the resync while the page list is still empty.
                if (pagerCount > 0) syncDualPageState(useDualPage, pagerState, pagerCount, lastDualPageState)
            }
            LaunchedEffect(isPagerDragged.value) { hideUiWhenDragged(isPagerDragged, showUi) }
            HorizontalPager(
                state = pagerState,
                reverseLayout = readingDirection == ReadingDirection.RTL,
                modifier = Modifier.fillMaxSize(),
            ) { index ->
                val first = if (useDualPage) index * 2 else index
                // In dual mode, getOrNull drops a missing second page, so the last spread of an
                // odd-length chapter shows one image. Single mode indexes directly, since index is
                // always below pages.size.
                val shown = if (useDualPage) listOfNotNull(pages.getOrNull(first), pages.getOrNull(first + 1)) else listOf(pages[first])
                // For RTL the pair is reversed so the first page sits on the right; reverseLayout
                // separately reverses the order of spreads in the pager.
                ReaderPage(
                    uris = if (readingDirection == ReadingDirection.RTL) shown.reversed() else shown,
                    use32BitColor = use32BitColorState.value,
                    scaleType = scaleType,
                    onTap = { setShowUiState(showUi, !isShowUiState(showUi)) },
                )
            }
        }

        if (blueLightFilter) {
            // This tint is drawn over the pages but under the bars, because Box stacks its
            // children in declaration order.
            Box(modifier = Modifier.fillMaxSize().background(Color(0x33FF9800)))
        }

        AnimatedVisibility(visible = showUi.value, modifier = Modifier.align(Alignment.TopCenter)) {
            TopAppBar(
                title = { Text(chapter?.name ?: "", maxLines = 1) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
                actions = { IconButton(onClick = { showSettings = true }, content = settingsIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black.copy(alpha = 0.7f), titleContentColor = Color.White, navigationIconContentColor = Color.White, actionIconContentColor = Color.White),
            )
        }
        // The bottom bar also waits for pages, because its counter and slider need a non-empty
        // list.
        AnimatedVisibility(visible = showUi.value && pages.isNotEmpty(), modifier = Modifier.align(Alignment.BottomCenter)) {
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.7f)).padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Loading another chapter changes chapter.url, which lets the restore effect run
                // again for it.
                IconButton(onClick = { prevChapterId?.let { viewModel.loadChapterById(it) } }, enabled = prevChapterId != null, content = skipPreviousIcon)
                // The counter is 1-based and capped at pages.size, so it never shows a page past
                // the total.
                Text("${(currentPage + 1).coerceAtMost(pages.size)} / ${pages.size}", color = Color.White, modifier = Modifier.padding(horizontal = 8.dp))
                // The upper bound is at least 1, so a one-page chapter gets the range 0..1 with
                // the value at 0.
                Slider(
                    value = currentPage.toFloat().coerceAtMost((pages.size - 1).coerceAtLeast(0).toFloat()),
                    onValueChange = { value ->
                        val page = value.roundToInt()
                        scope.launch {
                            // The float is rounded to a page. In dual mode page / 2 picks the
                            // spread, so sliding to 5 goes to spread 2.
                            if (readingMode == ReadingMode.LONG_STRIP) scrollListToPage(listState, page)
                            else scrollPagerTo(pagerState, if (useDualPage) page / 2 else page)
                        }
                    },
                    valueRange = 0f..(pages.size - 1).coerceAtLeast(1).toFloat(),
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = { nextChapterId?.let { viewModel.loadChapterById(it) } }, enabled = nextChapterId != null, content = skipNextIcon)
            }
        }
    }

    if (showSettings) {
        ModalBottomSheet(onDismissRequest = { showSettings = false }) {
            Box(modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) {
                // Every optional value is passed with its callback, so all three switch rows
                // appear. Changes go to the view model and come back here through the collected
                // flows.
                ReaderSettingsContent(
                    mode = readingMode,
                    onModeChange = { viewModel.setReadingMode(it) },
                    direction = readingDirection,
                    onDirectionChange = { viewModel.setReadingDirection(it) },
                    type = scaleType,
                    onTypeChange = { viewModel.setScaleType(it) },
                    blueLightFilter = blueLightFilter,
                    onBlueLightFilterChange = { viewModel.setBlueLightFilter(it) },
                    dualPageSpread = dualPageSpread,
                    onDualPageSpreadChange = { viewModel.setDualPageSpread(it) },
                    highQualityRendering = use32BitColorState.value,
                    onHighQualityRenderingChange = { viewModel.setUse32BitColor(it) },
                )
            }
        }
    }
}

/** One pager page (one image, or two side by side), zoomable with pinch and double tap. */
@Composable
private fun ReaderPage(uris: List<Uri>, use32BitColor: Boolean, scaleType: ScaleType, onTap: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each pager page remembers its own zoom, so zooming one page leaves the other pages at scale
    // 1.
    val scale = remember { Animatable(1f) }
    val offset = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    // This is the last measured size of the row, which the tap and transform handlers read.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { containerSize.value = it }
            .pointerInput(Unit) { ReaderImageTapBlock(scope, scale, offset, containerSize, onTap).invoke(this) }
            .pointerInput(Unit) { awaitEachGesture { runTransformGesture(scope, scale, containerSize, offset) } }
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
                translationX = offset.value.x
                translationY = offset.value.y
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each URI gets one Box of weight 1, so two pages split the width equally.
        uris.forEach { uri ->
            val bitmap by produceState<Bitmap?>(null, uri, use32BitColor) {
                // Decoding runs on the IO dispatcher. A null result leaves the spinner showing for
                // that page.
                value = withContext(Dispatchers.IO) { loadReaderPage(context, uri, use32BitColor) }
            }
            Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                bitmap?.let {
                    // FIT_WIDTH fills the width and can overflow vertically; any other ScaleType
                    // uses Fit.
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        contentScale = if (scaleType == ScaleType.FIT_WIDTH) ContentScale.FillWidth else ContentScale.Fit,
                        modifier = Modifier.fillMaxSize(),
                    )
                } ?: CircularProgressIndicator()
            }
        }
    }
}

/** One page of the long strip, as wide as the screen. */
@Composable
fun LongStripPage(uri: Uri, use32BitColor: Boolean) {
    val context = LocalContext.current
    // The initial value is taken from the cache, so a page that is already decoded appears on the
    // first frame without a spinner.
    val bitmap by produceState<Bitmap?>(pageCache.get(cacheKey(uri, use32BitColor)), uri, use32BitColor) {
        // When uri or color depth changes, produceState keeps the old bitmap, so the cache is
        // checked again here for the new key.
        value = pageCache.get(cacheKey(uri, use32BitColor))
        if (value == null) value = withContext(Dispatchers.IO) { loadReaderPage(context, uri, use32BitColor) }
    }
    val page = bitmap
    if (page == null) {
        // A fixed 400 dp placeholder keeps a loading or failed page taking space in the strip.
        Box(modifier = Modifier.fillMaxWidth().height(400.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    } else {
        Image(
            bitmap = page.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth().aspectRatio(page.width.toFloat() / page.height.coerceAtLeast(1)),
        )
    }
}

/** The draggable page scrubber on the right edge of the long strip. */
@Composable
private fun ReaderSideSlider(totalPages: Int, currentPage: Int, modifier: Modifier, onPageChange: (Int) -> Unit) {
    val isDragging = remember { mutableStateOf(false) }
    val dragY = remember { mutableFloatStateOf(0f) }
    // The height starts at 1 so the fraction never divides by zero before the first measure.
    var heightPx by remember { mutableFloatStateOf(1f) }
    // The drag handler is keyed on totalPages and heightPx, so it restarts with fresh values when
    // either one changes.
    Box(
        modifier = modifier
            .fillMaxHeight(0.6f)
            .width(28.dp)
            .onSizeChanged { heightPx = it.height.toFloat().coerceAtLeast(1f) }
            .pointerInput(totalPages, heightPx) { ReaderSideSliderDragBlock(heightPx, totalPages, onPageChange, isDragging, dragY).invoke(this) },
    ) {
        // While dragging, the thumb follows the finger; otherwise it marks currentPage. For
        // example, page 10 of 21 gives 10 / 20 = 0.5, halfway down.
        val fraction = if (isDragging.value) sideSliderDragY(dragY) / heightPx
            else if (totalPages > 1) currentPage.toFloat() / (totalPages - 1) else 0f
        val density = LocalDensity.current
        // The -12 dp shift centres the 24 dp thumb on the computed position.
        Box(
            modifier = Modifier
                .offset(y = with(density) { (fraction * heightPx).toDp() } - 12.dp)
                .size(24.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.8f)),
        )
    }
}

/** The double-tap zoom animation of a pager page, started in its own coroutine. */
internal class ImageDoubleTapAnimation(
    private val scale: Animatable<Float, AnimationVector1D>,
    private val position: Offset,
    private val offset: Animatable<Offset, AnimationVector2D>,
    private val containerSize: State<IntSize>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // containerSize is read when the animation runs, not when it is built, so it sees the
        // latest measured size.
        handleReaderImageDoubleTap(scope, scale, position, offset, containerSize.value)
    }
}

/**
 * These are plain accessors over state holders, for code that receives the holder rather than a
 * delegated value.
 */
internal fun containerSizeOf(state: MutableState<IntSize>): IntSize = state.value
internal fun setShowUiState(state: MutableState<Boolean>, show: Boolean) { state.value = show }
internal fun isShowUiState(state: MutableState<Boolean>): Boolean = state.value
internal fun readPagerDragged(state: State<Boolean>): Boolean = state.value
internal fun setSideSliderDragging(state: MutableState<Boolean>, dragging: Boolean) { state.value = dragging }
internal fun setSideSliderDragY(state: MutableFloatState, y: Float) { state.floatValue = y }
internal fun sideSliderDragY(state: MutableFloatState): Float = state.floatValue

/** Decoded pages, kept by size (about 48 MB) so turning back and forth does not decode again. */
private val pageCache = object : LruCache<String, Bitmap>(48 * 1024 * 1024) {
    // Size is counted in bitmap bytes. An ARGB_8888 1000x1500 page is 6,000,000 bytes, so about
    // eight fit; RGB_565 halves that.
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}

/**
 * The key includes the color depth because the same URI decodes to different bitmap configs; the
 * key is the URI followed by #true or #false.
 */
private fun cacheKey(uri: Uri, use32BitColor: Boolean) = "$uri#$use32BitColor"

/**
 * Decodes one page. Pages of a zip/cbz chapter come as archive://<chapterId>/<entry>?origin=<url>
 * (ReaderViewModel.indexArchivePages); they are read from the archive at origin.
 */
internal fun loadReaderPage(context: Context, uri: Uri, use32BitColor: Boolean): Bitmap? {
    // A cache hit returns before any stream is opened.
    val key = cacheKey(uri, use32BitColor)
    pageCache.get(key)?.let { return it }
    val resolver = context.contentResolver
    val options = BitmapFactory.Options().apply {
        // RGB_565 stores 2 bytes per pixel with no alpha, compared with 4 bytes for ARGB_8888.
        inPreferredConfig = if (use32BitColor) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
    }
    val bitmap = try {
        if (uri.scheme == "archive") {
            // Without an origin query parameter there is no archive to read, so the page is null.
            val origin = Uri.parse(uri.getQueryParameter("origin") ?: return null)
            val entryName = uri.path?.removePrefix("/") ?: return null
            // Entries are scanned in order until one name matches exactly, so each page reopens
            // the archive and walks it from the start. A missing entry yields null.
            resolver.openInputStream(origin)?.use { input ->
                ZipInputStream(input).use { zip ->
                    generateSequence { zip.nextEntry }.firstOrNull { it.name == entryName }
                        ?.let { BitmapFactory.decodeStream(zip, null, options) }
                }
            }
        } else {
            // openInputStream can return null, and then the bitmap is null.
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        }
    } catch (e: Exception) {
        // Any Exception is logged and turned into a null page; OutOfMemoryError is an Error and is
        // not caught here.
        Log.e("ReaderScreen", "Failed to load page $uri", e)
        null
    }
    // Only successful decodes are cached, so a failed page is tried again the next time it is
    // requested.
    bitmap?.let { pageCache.put(key, it) }
    return bitmap
}

/** Decodes the two pages after pageIndex ahead of time. */
internal suspend fun preloadPages(context: Context, pages: State<List<*>>, use32BitColor: State<Boolean>, pageIndex: Int) {
    withContext(Dispatchers.IO) {
        // The loop covers pageIndex + 1 and pageIndex + 2; for page 4 it decodes 5 and 6.
        for (i in pageIndex + 1..pageIndex + 2) {
            // The loop stops at the end of the list or at an element that is not a Uri. The list
            // is read again on each pass.
            val uri = pages.value.getOrNull(i) as? Uri ?: break
            loadReaderPage(context, uri, use32BitColor.value)
        }
    }
}
