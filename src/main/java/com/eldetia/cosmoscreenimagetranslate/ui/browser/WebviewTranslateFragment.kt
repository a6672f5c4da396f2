/*
 * Hosts a WebView browser that, when live translation is on, captures the visible page as a
 * bitmap, runs OCR on it, translates the recognized blocks and draws them over the page through an
 * overlay renderer. Arguments read in onCreate set the languages, translator and rendering
 * options; onViewCreated then wires the WebView clients, buttons, touch listener and a Compose
 * overlay for the bookmark and SSL dialogs. Translation starts when a page finishes loading, when
 * the live switch is turned on, or 500 ms after a touch ends, and any touch hides the overlay and
 * cancels the running job. Dialog visibility lives in view-model flows, while the pending SSL
 * handler stays in the fragment until onDestroyView tears everything down.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.ads.AdFrequencyManager
import com.eldetia.cosmoscreenimagetranslate.service.ads.InterstitialAdManager
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.base.BaseFragment
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import com.eldetia.cosmoscreenimagetranslate.util.AdBlocker
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

import com.eldetia.cosmoscreenimagetranslate.databinding.WebviewTranslateBinding

class WebviewTranslateFragment : BaseFragment() {

    private val TAG = "WebviewTranslateFragment"

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws, so callbacks that can arrive late check _binding instead.
     */
    internal var _binding: WebviewTranslateBinding? = null
    internal val binding get() = _binding!!

    /**
     * These lateinit fields are assigned only in onCreate, and only when arguments exist. Without
     * arguments, the first read in onViewCreated (url, renderingMode) throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    lateinit var sourceLanguage: String
    lateinit var targetLanguage: String
    private lateinit var translatorServiceType: String
    lateinit var textLayoutMode: TextLayoutMode
    private lateinit var preprocessingMode: ImagePreprocessingMode
    private lateinit var renderingMode: OverlayRenderingMode
    /**
     * Passed to the overlay renderer together with renderingMode. 0.1 is used when the argument is
     * absent.
     */
    private var expansionFactor: Float = 0.1f
    /**
     * A new instance is created in onViewCreated for each view, and onDestroyView calls cleanup on
     * it.
     */
    lateinit var ocrService: UnifiedTextRecognitionService

    private val viewModel: BrowserTranslateViewModel by viewModels()

    /**
     * Main-thread handler for the delayed post-touch translation. runnable holds the latest posted
     * task so it can be removed before a new one is scheduled or when the view is destroyed.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private var runnable: Runnable? = null
    /**
     * Gate checked by triggerTranslation, onPageFinished and touch release. It is changed only
     * through setLiveTranslationEnabled.
     */
    private var isLiveTranslationEnabled = false
    /**
     * Latest translation coroutine. It is cancelled by a new trigger and by touch-down or move.
     * performOcrAndTranslation replaces it with its own inner job.
     */
    private var translationJob: Job? = null

    // Back press handling
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // WebView history is consumed first. With no history left, the callback disables itself
        // before re-dispatching, so the dispatcher passes the press to the next handler instead of
        // calling back into this one.
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // Disable this callback and handle the back press natively (default behavior)
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    // Track reader mode state
    var isReaderModeActive = false

    // Track SSL error state
    private var pendingSslHandler: SslErrorHandler? = null
    /**
     * URL of the page that last raised an SSL error. A further error on the same page URL is
     * cancelled without a dialog. Only the cancel paths reset it to null, so after Proceed it
     * stays set.
     */
    private var lastSslErrorUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Each value falls back to a default when its key is absent. The valueOf calls below
            // throw IllegalArgumentException if a supplied string names no enum constant.
            url = args.getString("url", "")
            sourceLanguage = args.getString("sourceLanguage", "en")
            targetLanguage = args.getString("targetLanguage", "ja")
            translatorServiceType = args.getString("translatorService", "ml_kit")
            preprocessingMode = ImagePreprocessingMode.valueOf(
                args.getString("preprocessingMode", "COMIC")
            )
            textLayoutMode = TextLayoutMode.valueOf(
                args.getString("textLayoutMode", "COMIC_HORIZONTAL_TEXT")
            )
            renderingMode = OverlayRenderingMode.valueOf(
                args.getString("renderingMode", "SHRINK")
            )
            expansionFactor = args.getFloat("expansionFactor", 0.1f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated and each child is then looked up by id. A missing id makes
        // missingView throw with the resource name, so the failure happens here rather than at
        // first use.
        val view = inflater.inflate(R.layout.webview_translate, container, false)

        // Every child view is required; report the resource name of the first one missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val backButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.back_button)
            ?: missingView(R.id.back_button)
        val bookmarkButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.bookmark_button)
            ?: missingView(R.id.bookmark_button)
        val bookmarkIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.bookmark_icon)
            ?: missingView(R.id.bookmark_icon)
        val forwardButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.forward_button)
            ?: missingView(R.id.forward_button)
        val readerModeOnButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.reader_mode_on_button)
            ?: missingView(R.id.reader_mode_on_button)
        val reloadButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.reload_button)
            ?: missingView(R.id.reload_button)
        val composeOverlay = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_overlay)
            ?: missingView(R.id.compose_overlay)
        val metadataButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, R.id.metadata_button)
            ?: missingView(R.id.metadata_button)
        val readerModeOffButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.reader_mode_off_button)
            ?: missingView(R.id.reader_mode_off_button)
        val liveProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.live_progress)
            ?: missingView(R.id.live_progress)
        val readerExitFab = ViewBindings.findChildViewById<CardView>(view, R.id.reader_exit_fab)
            ?: missingView(R.id.reader_exit_fab)
        val liveSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.live_switch)
            ?: missingView(R.id.live_switch)
        val overlayRenderer = ViewBindings.findChildViewById<WebviewOverlayRenderer>(view, R.id.overlay_renderer)
            ?: missingView(R.id.overlay_renderer)
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
            ?: missingView(R.id.web_view)
        val pageProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.page_progress)
            ?: missingView(R.id.page_progress)
        val toolbarView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar_view)
            ?: missingView(R.id.toolbar_view)

        // The arguments are positional and must follow the binding constructor's parameter order;
        // same-typed views such as the ImageButtons would swap silently if reordered. The cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        _binding = WebviewTranslateBinding(
            view as ConstraintLayout,
            backButton,
            bookmarkButton,
            bookmarkIcon,
            forwardButton,
            readerModeOnButton,
            reloadButton,
            composeOverlay,
            metadataButton,
            readerModeOffButton,
            liveProgress,
            readerExitFab,
            liveSwitch,
            overlayRenderer,
            webView,
            pageProgress,
            toolbarView
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Loading stops first, then the clients are swapped for plain ones so the fragment's
        // callbacks, which read binding, are not invoked after _binding is cleared. Only then is
        // the WebView destroyed.
        _binding?.let {
            it.webView.stopLoading()
            it.webView.webViewClient = WebViewClient()
            it.webView.webChromeClient = WebChromeClient()
            it.webView.destroy()
        }
        super.onDestroyView()
        _binding = null
        // Jobs started in viewLifecycleOwner.lifecycleScope are cancelled by the view lifecycle
        // itself. The pending touch runnable is not, so it is removed explicitly below.
        ocrService.cleanup()
        runnable?.let { handler.removeCallbacks(it) }

        (activity as? MainActivity)?.isTranslating?.value = false
        // Dropping the handler here without calling proceed or cancel leaves its outcome to the
        // WebView being destroyed above.
        pendingSslHandler = null

        // Restore status and navigation bars
        val window = requireActivity().window
        // System bars are shown again in case reader mode hid them.
        WindowInsetsControllerCompat(window, window.decorView).show(
            WindowInsetsCompat.Type.systemBars()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ocrService = UnifiedTextRecognitionService(requireContext())

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed and
        // re-adds it for a new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // Pre-load interstitial ad
        val interstitialAdManager = InterstitialAdManager.getInstance(requireContext())
        interstitialAdManager.preloadAd()

        // Settings and clients are installed before loadUrl, so the first load already goes
        // through request interception, progress updates and onPageFinished.
        setupWebView()
        binding.webView.loadUrl(url)

        binding.backButton.setOnClickListener { onBackClicked() }
        binding.forwardButton.setOnClickListener { onForwardClicked() }
        binding.reloadButton.setOnClickListener { onReloadClicked() }
        binding.bookmarkButton.setOnClickListener { onBookmarkClicked() }
        binding.readerModeOnButton.setOnClickListener { onReaderModeOnClicked() }
        binding.readerModeOffButton.setOnClickListener { onReaderModeOffClicked() }
        binding.metadataButton.setOnClickListener { onMetadataClicked() }

        binding.liveSwitch.setOnCheckedChangeListener { _, isChecked ->
            onLiveSwitchChanged(isChecked)
        }

        // onOverlayTouch always returns false, so the WebView still receives every event and
        // scrolls normally.
        binding.webView.setOnTouchListener { v, event ->
            onOverlayTouch(v, event)
        }

        setupComposeOverlay()

        viewLifecycleOwner.lifecycleScope.launch {
            // The metadata button appears only on a title page outside reader mode.
            // toggleReaderMode sets the same visibility when the mode changes.
            viewModel.isTitlePage.collect { isTitlePage ->
                binding.metadataButton.visibility = if (isTitlePage && !isReaderModeActive) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission goes to a new BookmarkStateCollector built around this fragment.
            viewModel.isCurrentUrlBookmarked.collect { isBookmarked ->
                BookmarkStateCollector(this@WebviewTranslateFragment).emit(isBookmarked)
            }
        }

        // Runs after the binding exists and after onCreate has set renderingMode and
        // expansionFactor.
        binding.overlayRenderer.setRenderingOptions(renderingMode, expansionFactor)
    }

    private fun setupComposeOverlay() {
        binding.composeOverlay.setContent {
            renderComposeOverlay()
        }
    }

    @Composable
    private fun renderComposeOverlay() {
        // collectAsState recomposes the overlay whenever any of these flows emits. The SSL and
        // bookmark dialogs are checked independently, so both can be shown together.
        val extractedImages by viewModel.extractedImages.collectAsState()
        val mangaMetadata by viewModel.mangaMetadata.collectAsState()
        val currentBookmark by viewModel.currentBookmark.collectAsState()
        val globalTags by viewModel.globalTagsFlow.collectAsState()
        val showBookmarkDialog by viewModel.showBookmarkDialog.collectAsState()
        val showSslDialog by viewModel.showSslDialog.collectAsState()
        val sslErrorMessage by viewModel.sslErrorMessage.collectAsState()

        if (showSslDialog) {
            renderSslErrorDialog(sslErrorMessage)
        }

        if (showBookmarkDialog) {
            val images = extractedImages
            val metadata = mangaMetadata
            val existingBookmark = currentBookmark
            // Keyed on the three inputs, so the list is rebuilt only when one of them changes.
            // Thumbnails are inserted at index 0, metadata first and bookmark second, so the
            // bookmark thumbnail ends up first: images [a, b], metadata m and bookmark k give [k,
            // m, a, b]. distinct then removes repeats within the extracted images.
            val allImages = remember(images, metadata, existingBookmark) {
                val candidates = images.toMutableList()
                metadata?.thumbnailUrl?.let { if (it !in candidates) candidates.add(0, it) }
                existingBookmark?.thumbnailUrl?.let { if (it !in candidates) candidates.add(0, it) }
                candidates.distinct()
            }

            // Title precedence is existing bookmark, then extracted metadata, then the WebView
            // page title, then "Untitled".
            val title = existingBookmark?.title ?: metadata?.title ?: binding.webView.title ?: "Untitled"
            val author = existingBookmark?.author ?: metadata?.author
            // Bookmark tags are a comma-separated string: "x, ,y" becomes [x, y]. A bookmark whose
            // tag string is empty yields an empty list rather than null, so metadata tags are then
            // not used.
            val tagList = existingBookmark?.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?: metadata?.tags ?: emptyList()
            val currentUrl = binding.webView.url ?: ""

            // Confirm passes its four values positionally to onBookmarkConfirmed. Dismiss, tag
            // creation and tag deletion go straight to the view model through the handlers below.
            BookmarkConfirmationDialog(
                metadataTitle = title,
                metadataAuthor = author,
                metadataTags = tagList,
                metadataUrl = currentUrl,
                globalTags = globalTags,
                images = allImages,
                onDismiss = { dismissBookmarkDialog() },
                onConfirm = { t, a, i, tags ->
                    onBookmarkConfirmed(t, a, i, tags)
                },
                onCreateTag = { name -> onCreateTag(name) },
                onDeleteTag = { name -> onDeleteTag(name) }
            )
        }
    }

    @Composable
    private fun renderSslErrorDialog(message: String) {
        // An outside tap or back press dismisses through cancelSslDialog, and the Cancel button
        // uses cancelSslDialogFromOverlay. Both cancel the pending handler; only Proceed continues
        // the load.
        AlertDialog(
            onDismissRequest = { cancelSslDialog() },
            confirmButton = {
                TextButton(onClick = { proceedSslError() }) {
                    Text("Proceed")
                }
            },
            dismissButton = {
                TextButton(onClick = { cancelSslDialogFromOverlay() }) {
                    Text("Cancel")
                }
            },
            title = { Text("SSL Certificate Error") },
            text = { Text(message) }
        )
    }

    private fun setupWebView() {
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true

        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        // Compatibility mode lets the WebView decide case by case whether insecure subresources
        // load on a secure page.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // With multiple windows off and shouldOverrideUrlLoading returning false, links load in
        // this same WebView.
        webSettings.setSupportMultipleWindows(false)
        webSettings.javaScriptCanOpenWindowsAutomatically = false

        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.safeBrowsingEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        // Enable cookies for login/session persistence
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        // Removes the "Version/4.0 " token from the default WebView user agent and keeps the rest.
        // If the token is absent, the string is unchanged.
        var userAgent = webSettings.userAgentString
        userAgent = userAgent.replace("Version/4.0 ", "")
        webSettings.userAgentString = userAgent

        binding.webView.webViewClient = object : WebViewClient() {
            // Runs after each page load completes. It hides the progress bar, injects the ad-block
            // script, publishes the URL and extracted images, fetches metadata on title pages,
            // counts an ad operation and re-translates when live mode is on.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (_binding == null) return

                binding.pageProgress.visibility = View.GONE
                view.evaluateJavascript(AdBlocker.getAdBlockJs(), null)
                updateToolbarTitle(url)
                viewModel.setCurrentUrl(url)
                viewModel.extractImages(binding.webView)

                // The handler matching this URL decides whether the page is a title page. Only
                // then is manga metadata extracted.
                if (url != null && WebSiteHandlerRegistry.getHandlerForUrl(url).isTitlePage(url)) {
                    viewModel.extractMangaMetadata(binding.webView)
                }

                AdFrequencyManager.getInstance(requireContext()).recordOperationCompleted("webview_page_load")

                if (isLiveTranslationEnabled) {
                    triggerTranslation()
                }
            }

            // Keeps the toolbar title and the view-model URL in step with every history update,
            // not only with finished loads.
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                updateToolbarTitle(url)
                viewModel.setCurrentUrl(url)
            }

            // A non-null response from AdBlocker replaces the request's response. Null falls back
            // to normal loading. WebView calls this off the main thread.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return AdBlocker.shouldIntercept(request) ?: super.shouldInterceptRequest(view, request)
            }

            // Returning false lets the WebView load every navigation itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Load errors are only logged; the page and overlay are left as they are.
                Log.e("WebviewTranslate", "Error loading: ${request?.url}, Error: ${error?.description} (${error?.errorCode})")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // view.url is the page currently shown and becomes empty when null. A repeat error
                // on that page is cancelled at once. Otherwise the handler is kept pending and the
                // view model shows the dialog.
                val currentUrl = view?.url ?: ""
                // Prevent showing the same dialog repeatedly
                if (currentUrl == lastSslErrorUrl) {
                    handler?.cancel()
                    return
                }
                lastSslErrorUrl = currentUrl
                pendingSslHandler = handler

                // A null error or an unlisted code falls to the generic message.
                val errorMsg = when (error?.primaryError) {
                    SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                    else -> "SSL Certificate error."
                }
                val message = "$errorMsg Do you want to continue anyway?"
                viewModel.showSslError(message)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The progress bar is shown on every update and hidden at 100. onPageFinished also
                // hides it.
                if (_binding == null) return
                binding.pageProgress.visibility = View.VISIBLE
                binding.pageProgress.progress = newProgress
                if (newProgress == 100) {
                    binding.pageProgress.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The flag is set even without a view. Visibility changes apply only while the binding exists.
     * Entering reader mode hides the toolbar, system bars (a swipe shows them briefly), the
     * activity top bar and the metadata button. Leaving restores them, showing the metadata button
     * only on a title page.
     */
    fun toggleReaderMode(enabled: Boolean) {
        isReaderModeActive = enabled

        _binding?.let { b ->
            b.toolbarView.visibility = if (enabled) View.GONE else View.VISIBLE
            b.readerModeOffButton.visibility = if (enabled) View.VISIBLE else View.GONE
            b.readerExitFab.visibility = if (enabled) View.VISIBLE else View.GONE

            val window = requireActivity().window
            val windowInsetsController =
                WindowInsetsControllerCompat(window, window.decorView)

            if (enabled) {
                // Enter reader mode - hide system bars
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                (activity as? MainActivity)?.showTopBar?.value = false
                b.metadataButton.visibility = View.GONE
            } else {
                // Exit reader mode - show system bars
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                (activity as? MainActivity)?.showTopBar?.value = true
                val isTitlePage = viewModel.isTitlePage.value
                if (isTitlePage) {
                    b.metadataButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The activity title shows the full URL. A null URL leaves it unchanged.
     */
    private fun updateToolbarTitle(url: String?) {
        if (url != null) {
            (activity as? MainActivity)?.appTitle?.value = url
        }
    }

    private fun triggerTranslation() {
        // Returns early when live mode is off or there is no view. The ad operation is recorded
        // before the size check, so it also counts when the WebView has zero size because layout
        // has not happened yet.
        if (!isLiveTranslationEnabled) return
        val wv = _binding?.webView ?: return

        // Record ad frequency (translation trigger)
        AdFrequencyManager.getInstance(requireContext()).recordOperationCompleted("webview_translation_trigger")

        val width = wv.width
        val height = wv.height
        if (width <= 0 || height <= 0) return

        // Only the newest trigger proceeds. This outer job only captures, and
        // performOcrAndTranslation launches a separate job that then becomes translationJob.
        translationJob?.cancel()
        translationJob = viewLifecycleOwner.lifecycleScope.launch {
            val startTotalTime = System.currentTimeMillis()
            Log.d(TAG, "Live Translation Started")

            val startCaptureTime = System.currentTimeMillis()
            // Suspends until PixelCopy reports back. A null bitmap means capture failed and
            // nothing is drawn.
            val bitmap = captureWebView()
            val captureTime = System.currentTimeMillis() - startCaptureTime
            Log.d(TAG, "WebView Capture took: ${captureTime}ms")

            if (bitmap != null) {
                performOcrAndTranslation(bitmap)
                val totalTime = System.currentTimeMillis() - startTotalTime
                Log.d(TAG, "Total Live Translation Process took: ${totalTime}ms")
            } else {
                Log.e(TAG, "Live Translation Failed: Bitmap is null")
            }
        }
    }

    private suspend fun captureWebView(): Bitmap? {
        // Width and height are read again here. A zero size makes createBitmap throw, which the
        // catch below turns into null.
        val wv = _binding?.webView ?: return null
        val width = wv.width
        val height = wv.height
        try {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // PixelCopy requires coordinates relative to the window, not the WebView
            val location = IntArray(2)
            wv.getLocationInWindow(location)
            val srcRect = Rect(
                location[0],
                location[1],
                location[0] + width,
                location[1] + height
            )

            // The callback runs on the main looper and resumes with whether the copy succeeded.
            // The Boolean is not used afterwards, because isBitmapEmpty decides whether to fall
            // back.
            suspendCancellableCoroutine<Boolean> { cont ->
                try {
                    PixelCopy.request(
                        requireActivity().window,
                        srcRect,
                        bitmap,
                        { result -> cont.resume(result == PixelCopy.SUCCESS) },
                        Handler(android.os.Looper.getMainLooper())
                    )
                } catch (e: Exception) {
                    cont.resume(false)
                }
            }

            // Fallback to software draw if PixelCopy left the bitmap empty
            if (isBitmapEmpty(bitmap)) {
                // The software layer lets draw render into the plain bitmap Canvas. Afterwards the
                // layer type is set to hardware whatever it was before.
                wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val canvas = Canvas(bitmap)
                wv.draw(canvas)
                wv.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            return bitmap
        } catch (e: Exception) {
            Log.e("WebviewTranslate", "Error capturing WebView: ${e.message}")
            return null
        }
    }

    /**
     * Samples a 3×3 grid of corners, edge midpoints and the center against pixel (0, 0). Any
     * difference means content. A uniform bitmap counts as empty only when fully transparent, so a
     * plain white page is treated as captured.
     */
    private fun isBitmapEmpty(bitmap: Bitmap): Boolean {
        // Check a few pixels to see if the entire bitmap is empty/transparent
        val firstColor = bitmap.getPixel(0, 0)
        for (x in listOf(0, bitmap.width / 2, bitmap.width - 1)) {
            for (y in listOf(0, bitmap.height / 2, bitmap.height - 1)) {
                if (bitmap.getPixel(x, y) != firstColor) return false
            }
        }
        return Color.alpha(firstColor) == 0
    }

    /**
     * Limits the longest side to 2048 pixels. A 1080×4096 bitmap gives 2048/4096 = 0.5, and
     * 1080×1920 gives 1.
     */
    private fun calculateScaleFactor(bitmap: Bitmap): Float {
        val maxDimension = bitmap.width.coerceAtLeast(bitmap.height)
        return if (maxDimension > 2048) 2048f / maxDimension else 1f
    }

    private fun performOcrAndTranslation(bitmap: Bitmap) {
        // Progress and the overlay are turned on first. Every exit path afterwards turns progress
        // off: the empty-result branch, the null-service branch and the finally block.
        translationJob = viewLifecycleOwner.lifecycleScope.launch {
            setLiveTranslateProgressVisible(true)
            // Ensure overlay is visible
            val overlayBinding = _binding ?: return@launch
            overlayBinding.overlayRenderer.visibility = View.VISIBLE

            val startOcrTime = System.currentTimeMillis()
            val scaleFactor = calculateScaleFactor(bitmap)
            // OCR runs on the IO dispatcher, so the main thread stays free while it works.
            val result = withContext(Dispatchers.IO) {
                recognizeText(bitmap, scaleFactor)
            }
            val ocrTime = System.currentTimeMillis() - startOcrTime
            Log.d(TAG, "OCR Process took: ${ocrTime}ms (Found ${result.mergedBlocks.size} blocks)")

            // No text found: any previous translations are cleared so stale blocks are not shown
            // over a new page position.
            if (result.mergedBlocks.isEmpty()) {
                _binding?.overlayRenderer?.clearTranslatedTexts()
                setLiveTranslateProgressVisible(false)
                return@launch
            }

            // A service is created per batch and closed in finally, even when translation throws.
            val factory = TranslationServiceFactory(requireContext())
            // Null when the engine's API key is missing: nothing is translated.
            val translationService = factory.createTranslationService(translatorServiceType)
                ?: run { setLiveTranslateProgressVisible(false); return@launch }

            try {
                val startTranslationTime = System.currentTimeMillis()
                val textsToTranslate = result.mergedBlocks.map { it.text }
                // Texts are sent as one batch in block order. The result list is matched back to
                // blocks by index below.
                val translatedTexts = withContext(Dispatchers.IO) {
                    translateTexts(translationService, textsToTranslate)
                }
                val translationTime = System.currentTimeMillis() - startTranslationTime
                Log.d(TAG, "Translation Batch took: ${translationTime}ms using $translatorServiceType")

                val startRenderTime = System.currentTimeMillis()
                // The view may have been destroyed while translation was suspended. In that case
                // nothing is rendered, but finally still runs.
                val currentBinding = _binding ?: return@launch
                val renderer = currentBinding.overlayRenderer
                val spaceDelimitedLanguages = setOf(
                    "ar", "be", "bn", "bg", "zh", "ka", "el", "gu", "he", "hi",
                    "ja", "kn", "ko", "mk", "mr", "fa", "ru", "ta", "te", "th", "uk", "ur"
                )
                // isLatinBased is true only when the target code is not in the set above. Target
                // "ja" gives false, and "fr" gives true.
                val shouldCollapseWhitespace = targetLanguage !in spaceDelimitedLanguages

                // A block is kept only when its translation at the same index exists, is not blank
                // and does not start with "Error:", and when the block has a bounding box. A
                // shorter translation list drops the trailing blocks.
                val blocks = result.mergedBlocks.mapIndexedNotNull { index, block ->
                    val translated = translatedTexts.getOrNull(index)
                    if (!translated.isNullOrBlank() && !translated.startsWith("Error:")) {
                        val rawRect = block.boundingBox ?: return@mapIndexedNotNull null
                        // Colors are sampled from the same bitmap OCR ran on, using the block's
                        // box as given.
                        val bgColor = getDominantBackgroundColor(bitmap, rawRect)
                        val textColor = getContrastColor(bgColor)

                        WebviewOverlayRenderer.TranslatedTextBlock(
                            rect = rawRect,
                            text = translated,
                            backgroundColor = bgColor,
                            textColor = textColor,
                            isLatinBased = shouldCollapseWhitespace
                        )
                    } else null
                }
                // Replaces the renderer's previous block set, then invalidates to force a redraw.
                renderer.setTranslatedBlocks(blocks)
                renderer.invalidate()
                val renderTime = System.currentTimeMillis() - startRenderTime
                Log.d(TAG, "Overlay Rendering Preparation took: ${renderTime}ms")
            } catch (e: Exception) {
                Log.e(TAG, "Translation error: ${e.message}")
            } finally {
                translationService.close()
                setLiveTranslateProgressVisible(false)
            }
        }
    }

    /**
     * Edges are clamped into the bitmap. A box that collapses to zero width or height after
     * clamping yields white. The eight border samples give either the brightest sample, when their
     * luminance spread exceeds 0.7 (lumas 0.05 and 0.95 give spread 0.9), or an opaque per-channel
     * average truncated by integer division.
     */
    private fun getDominantBackgroundColor(bitmap: Bitmap, rect: android.graphics.Rect): Int {
        val width = bitmap.width
        val height = bitmap.height
        val left = rect.left.coerceIn(0, width - 1)
        val top = rect.top.coerceIn(0, height - 1)
        val right = rect.right.coerceIn(0, width - 1)
        val bottom = rect.bottom.coerceIn(0, height - 1)

        if (left >= right || top >= bottom) return Color.WHITE

        // Sample the corners and edge midpoints of the box
        val samples = mutableListOf<Int>()
        samples.add(bitmap.getPixel(left, top))
        samples.add(bitmap.getPixel(right, top))
        samples.add(bitmap.getPixel(left, bottom))
        samples.add(bitmap.getPixel(right, bottom))
        samples.add(bitmap.getPixel((left + right) / 2, top))
        samples.add(bitmap.getPixel((left + right) / 2, bottom))
        samples.add(bitmap.getPixel(left, (top + bottom) / 2))
        samples.add(bitmap.getPixel(right, (top + bottom) / 2))

        val luminances = samples.map { Color.luminance(it) }
        val minLuma = luminances.minOrNull() ?: 0f
        val maxLuma = luminances.maxOrNull() ?: 1f
        // Strong contrast inside the box: use the brightest sample
        if (maxLuma - minLuma > 0.7f) {
            val idx = luminances.indexOf(maxLuma)
            return samples[idx]
        }

        // Otherwise average all samples per channel
        var sumR = 0L; var sumG = 0L; var sumB = 0L
        for (c in samples) {
            sumR += android.graphics.Color.red(c)
            sumG += android.graphics.Color.green(c)
            sumB += android.graphics.Color.blue(c)
        }
        val avgR = (sumR / samples.size).toInt()
        val avgG = (sumG / samples.size).toInt()
        val avgB = (sumB / samples.size).toInt()
        return android.graphics.Color.rgb(avgR, avgG, avgB)
    }

    private fun getContrastColor(backgroundColor: Int): Int {
        // Luminance (0.0 = Black/Dark, 1.0 = White/Bright)
        val luminance = android.graphics.Color.luminance(backgroundColor)

        // Exactly 0.5 counts as dark and gets white text.
        return if (luminance > 0.5) {
            // If the background is Light (> 50% brightness), use Black text
            android.graphics.Color.BLACK
        } else {
            // If the background is Dark (<= 50% brightness), use White text
            android.graphics.Color.WHITE
        }
    }

    /**
     * The spinner and the activity's isTranslating flag always change together. With no binding,
     * only the activity flag is set, and only if the activity is a MainActivity.
     */
    fun setLiveTranslateProgressVisible(visible: Boolean) {
        _binding?.liveProgress?.visibility = if (visible) View.VISIBLE else View.GONE
        (activity as? MainActivity)?.isTranslating?.value = visible
    }

    /**
     * Setting isChecked fires the switch listener, which re-enters this method with the same
     * value. The inequality check stops further recursion; the inner call does the work and the
     * outer call then repeats it. Turning live mode off clears and hides the overlay and the
     * spinner.
     */
    fun setLiveTranslationEnabled(enabled: Boolean) {
        isLiveTranslationEnabled = enabled
        _binding?.let { b ->
            if (b.liveSwitch.isChecked != enabled) {
                b.liveSwitch.isChecked = enabled
            }
        }

        if (enabled) {
            triggerTranslation()
        } else {
            _binding?.let { b ->
                b.overlayRenderer.clearTranslatedTexts()
                b.overlayRenderer.visibility = View.GONE
            }
            setLiveTranslateProgressVisible(false)
        }
    }

    private fun onBackClicked() {
        // Unlike the system back callback, this button only moves within history and never leaves
        // the fragment.
        if (_binding?.webView?.canGoBack() == true) {
            _binding?.webView?.goBack()
        }
    }

    private fun onForwardClicked() {
        if (_binding?.webView?.canGoForward() == true) {
            _binding?.webView?.goForward()
        }
    }

    private fun onReloadClicked() {
        _binding?.webView?.reload()
    }

    private fun onBookmarkClicked() {
        viewModel.setShowBookmarkDialog(true)
    }

    private fun onReaderModeOnClicked() {
        toggleReaderMode(true)
    }

    private fun onReaderModeOffClicked() {
        toggleReaderMode(false)
    }

    private fun onMetadataClicked() {
        // Metadata extraction is requested and the dialog opened at once. The dialog recomposes
        // when mangaMetadata later emits.
        viewModel.extractMangaMetadata(binding.webView)
        viewModel.setShowBookmarkDialog(true)
    }

    private fun onLiveSwitchChanged(isChecked: Boolean) {
        setLiveTranslationEnabled(isChecked)
    }

    private fun onOverlayTouch(v: View, event: MotionEvent): Boolean {
        // Down or move hides the overlay and cancels both the pending post and the running job. Up
        // or cancel schedules one translation 500 ms later and replaces any earlier post, so only
        // the last release counts: lifting at t, touching at t+300 and lifting at t+400 translates
        // at t+900.
        val renderer = _binding?.overlayRenderer ?: return false
        when (event.action) {
            android.view.MotionEvent.ACTION_DOWN,
            android.view.MotionEvent.ACTION_MOVE -> {
                // Hide translations while the page is touched or scrolled
                renderer.clearTranslatedTexts()
                renderer.visibility = View.GONE
                runnable?.let { handler.removeCallbacks(it) }
                translationJob?.cancel()
                setLiveTranslateProgressVisible(false)
            }

            android.view.MotionEvent.ACTION_UP,
            android.view.MotionEvent.ACTION_CANCEL -> {
                if (isLiveTranslationEnabled) {
                    runnable?.let { handler.removeCallbacks(it) }
                    val newRunnable = Runnable { onTouchTranslate() }
                    runnable = newRunnable
                    handler.postDelayed(newRunnable, 500)
                }
            }
        }
        return false
    }

    private fun onTouchTranslate() {
        triggerTranslation()
    }

    private fun onBookmarkConfirmed(title: String, description: String?, notes: String?, selectedTagIds: List<String>) {
        // Saves with the WebView's URL at confirm time, or an empty string when there is none,
        // then closes the dialog and shows a toast.
        viewModel.addBookmark(title, binding.webView.url ?: "", description, notes, selectedTagIds)
        viewModel.setShowBookmarkDialog(false)
        Toast.makeText(requireContext(), getString(R.string.webview_bookmark_added), Toast.LENGTH_SHORT).show()
    }

    private fun onCreateTag(name: String) {
        viewModel.createGlobalTag(name)
    }

    private fun onDeleteTag(name: String) {
        viewModel.deleteGlobalTag(name)
    }

    private fun dismissBookmarkDialog() {
        viewModel.setShowBookmarkDialog(false)
    }

    private fun proceedSslError() {
        // lastSslErrorUrl is kept, so later SSL errors while the same page URL is shown are
        // cancelled without asking again.
        pendingSslHandler?.proceed()
        viewModel.dismissSslDialog()
    }

    private fun cancelSslDialog() {
        // Clearing lastSslErrorUrl lets a later attempt on the same URL show the dialog again.
        pendingSslHandler?.cancel()
        lastSslErrorUrl = null
        viewModel.dismissSslDialog()
    }

    private fun cancelSslDialogFromOverlay() {
        // Same steps as cancelSslDialog. This one is bound to the Cancel button, and that one to
        // the dismiss request.
        pendingSslHandler?.cancel()
        lastSslErrorUrl = null
        viewModel.dismissSslDialog()
    }
}
