/*
 * Shows a searchable bottom-sheet list of language names and reports the one the user taps to a
 * listener, along with an `isSource` flag it gets back from its arguments. The list in
 * `filteredLanguages` holds both language names and the literal strings "Recently Used" and "All
 * Languages", which act as section-header markers. `LanguageAdapter` reads that list by reference,
 * so every rebuild clears and refills it in place and then notifies the adapter. Up to eight
 * recent choices are kept in SharedPreferences as "name:timestamp" strings and restored newest
 * first. Each language row also shows a model download state from `LanguageModelManager` and can
 * start a download.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldetia.cosmoscreenimagetranslate.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Setup in `onViewCreated` has to run in order: arguments, then recents, then the list, then the
 * adapter, then search, because each step reads what the one before it filled in.
 */
class LanguageSelectionBottomSheetFragment : BottomSheetDialogFragment() {
    private lateinit var languageModelManager: LanguageModelManager

    companion object {
        const val TAG = "LanguageSelectionBottomSheet"
        private const val ARG_LANGUAGES = "languages"
        private const val ARG_SELECTED_LANGUAGE = "selected_language"
        private const val ARG_TITLE = "title"
        private const val ARG_IS_SOURCE = "is_source"
        private const val PREF_RECENTLY_USED = "recently_used_languages"
        /**
         * The cap applies twice: when recents are loaded from preferences and after each new
         * choice is added.
         */
        private const val MAX_RECENT_LANGUAGES = 8

        /**
         * Everything goes into the arguments bundle, so a fragment the system recreates still gets
         * its languages, selection, title and flag back; the listener is not included.
         */
        fun newInstance(
            languages: ArrayList<String>,
            selectedLanguage: String,
            title: String,
            isSource: Boolean
        ): LanguageSelectionBottomSheetFragment {
            return LanguageSelectionBottomSheetFragment().apply {
                arguments = bundleOf(
                    ARG_LANGUAGES to languages,
                    ARG_SELECTED_LANGUAGE to selectedLanguage,
                    ARG_TITLE to title,
                    ARG_IS_SOURCE to isSource
                )
            }
        }
    }

    /**
     * `isSource` is passed back unchanged from the arguments, so one listener can handle both a
     * source picker and a target picker and tell them apart.
     */
    interface LanguageSelectionListener {
        fun onLanguageSelected(language: String, isSource: Boolean)
    }

    private var languageSelectionListener: LanguageSelectionListener? = null
    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var searchEditText: EditText
    private lateinit var clearSearchIcon: ImageView
    private var allLanguages: List<String> = emptyList()
    /**
     * This is a `val` changed in place because the adapter keeps this same list object; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private val filteredLanguages: MutableList<String> = mutableListOf()
    private var recentlyUsedLanguages: MutableList<String> = mutableListOf()
    private var showingRecentlyUsed: Boolean = false

    /**
     * Uses the app's transparent bottom-sheet dialog style in place of the library default.
     */
    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_language_selection, container, false)
    }

    /**
     * Sizing is done here, not in `onCreateView`, because the dialog and its `design_bottom_sheet`
     * container only exist once the dialog has started.
     */
    override fun onStart() {
        super.onStart()
        try {
            val dialog = dialog
            if (dialog != null) {
                val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)

                    // Calculate bottom sheet dimensions
                    val displayMetrics = resources.displayMetrics
                    val height = displayMetrics.heightPixels
                    // For a 2000 px tall display, peek height is 1200 px and the sheet's fixed
                    // layout height is 1600 px.
                    val peekHeight = (height * 0.6).toInt()  // 60% of screen height initially
                    val fullHeight = (height * 0.8).toInt()  // 80% of screen height when expanded

                    // Set behavior properties
                    behavior.peekHeight = peekHeight
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = fullHeight
                    bottomSheet.layoutParams = layoutParams

                    // Set initial state
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    // Enable dragging
                    behavior.isDraggable = true

                    // Set up callback for dismissal
                    behavior.isHideable = true
                    // Dragging the sheet down to hidden is one way to close it; hiding the
                    // keyboard first keeps the keyboard from staying up after the dialog goes
                    // away.
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // When hidden, hide the keyboard too and dismiss
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                hideKeyboard()
                                dismiss()
                            }
                        }

                        // At fully expanded `slideOffset` is 1, which gives a dim of 0.6; the dim
                        // fades as the sheet is dragged toward its peek height at offset 0.
                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            // Control background dimming as it slides
                            dialog.window?.setDimAmount(slideOffset * 0.6f)
                        }
                    })
                }
            }
        } catch (e: Exception) {
            // A failure while setting up the sheet is logged and the dialog stays up with default
            // sizing, so the fragment does not crash.
            Log.e("LanguageSelectionBottomSheet", "Error setting up bottom sheet: ${e.message}", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // None of the callbacks use the position they are given; each one redraws the whole list,
        // because positions shift as the filter changes.
        languageModelManager = LanguageModelManager(requireContext())
        // Set up download status listener
        languageModelManager.setDownloadStatusListener(object : LanguageModelManager.DownloadStatusListener {
            override fun onDownloadStarted(languageCode: String, position: Int) {
                languageAdapter.notifyDataSetChanged()
            }

            override fun onDownloadComplete(languageCode: String, position: Int) {
                languageAdapter.notifyDataSetChanged()
            }

            override fun onDownloadFailed(languageCode: String, position: Int, errorMessage: String) {
                languageAdapter.notifyDataSetChanged()
            }

            override fun onModelsLoaded(downloadedModels: Set<String>) {
                languageAdapter.notifyDataSetChanged()
            }
        })

        // Set up RecyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.languagesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Get arguments
        allLanguages = arguments?.getStringArrayList(ARG_LANGUAGES) ?: ArrayList()
        val selectedLanguage = arguments?.getString(ARG_SELECTED_LANGUAGE) ?: ""
        // The fallback `true` applies only when there is no arguments bundle at all; a bundle
        // without the key reads as false.
        val isSource = arguments?.getBoolean(ARG_IS_SOURCE) ?: true

        // Set title
        val title = view.findViewById<TextView>(R.id.textViewTitle)
        title.text = arguments?.getString(ARG_TITLE) ?: "Select Language"

        // Load recently used languages
        loadRecentlyUsedLanguages()

        // Prepare the full language list with recently used at top
        prepareLanguageList()

        // Set up adapter with our full language list
        languageAdapter = LanguageAdapter(filteredLanguages, selectedLanguage) { language ->
            onLanguageChosen(isSource, language)
        }
        recyclerView.adapter = languageAdapter

        // Set up search functionality
        setupSearchFunctionality(view)

        // Keep the keyboard hidden when the sheet opens
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    private fun setupSearchFunctionality(view: View) {
        searchEditText = view.findViewById(R.id.editTextSearch)
        clearSearchIcon = view.findViewById(R.id.imageViewClearSearch)

        // Set up clear button
        clearSearchIcon.setOnClickListener {
            // Clearing the text fires the watcher's `onTextChanged` with an empty value, which
            // rebuilds the default list with recents at the top.
            searchEditText.text.clear()
            clearSearchIcon.visibility = View.GONE
        }

        // Set up search text watcher
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke filters again from the full lists, so results never depend on the
                // previous query.
                clearSearchIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                filterLanguages(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Handle keyboard show/hide when EditText focused
        searchEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Show keyboard
                showKeyboard(v)
            }
        }

        // The keyboard's search key only closes the keyboard and drops focus, because the list is
        // already filtered as the user types; other actions return false so the default handling
        // still runs.
        searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                searchEditText.clearFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Matching is a case-insensitive substring test. Example: the query "an" with recents
     * [Spanish, German] and all languages [English, French, German, Spanish] gives "Recently
     * Used", Spanish, German, "All Languages", French. English has no match, and Spanish and
     * German are not listed twice.
     */
    private fun filterLanguages(query: String) {
        filteredLanguages.clear()

        if (query.isEmpty()) {
            // When no search, show with recently used at top
            prepareLanguageList()
        } else {
            // Filtering by search query - show all matches in a single list
            showingRecentlyUsed = false

            val lowercaseQuery = query.lowercase()

            // First check recently used languages for matches
            val filteredRecent = recentlyUsedLanguages.filter {
                it.lowercase().contains(lowercaseQuery)
            }

            // Add filtered recently used section if we have matches
            if (filteredRecent.isNotEmpty()) {
                filteredLanguages.add("Recently Used")
                filteredLanguages.addAll(filteredRecent)
                filteredLanguages.add("All Languages")
            }

            // Then add other matches that aren't already included
            val filteredAll = allLanguages.filter {
                it.lowercase().contains(lowercaseQuery) &&
                        !recentlyUsedLanguages.contains(it)
            }

            // Add all matching languages in a single list without header
            filteredLanguages.addAll(filteredAll)
        }

        languageAdapter.notifyDataSetChanged()
    }

    /**
     * With no recents the list is just `allLanguages` with no headers; otherwise the recent names
     * also appear again in their normal place in the full list.
     */
    private fun prepareLanguageList() {
        filteredLanguages.clear()

        if (recentlyUsedLanguages.isNotEmpty()) {
            // Add section header and recently used languages
            filteredLanguages.add("Recently Used")
            filteredLanguages.addAll(recentlyUsedLanguages)

            // Add all languages section header
            filteredLanguages.add("All Languages")
        }

        // Add all languages
        filteredLanguages.addAll(allLanguages)
        showingRecentlyUsed = recentlyUsedLanguages.isNotEmpty()
    }

    /**
     * Stored entries are "name:timestamp". Example: {"German:999", "French:1000", "Spanish:998"}
     * sorts to French, German, Spanish. An entry with a timestamp that does not parse gets 0, so
     * it sorts last.
     */
    private fun loadRecentlyUsedLanguages() {
        recentlyUsedLanguages.clear()

        // Get from shared preferences
        val preferences = requireContext().getSharedPreferences("language_preferences", Context.MODE_PRIVATE)
        val recentSet = preferences.getStringSet(PREF_RECENTLY_USED, emptySet()) ?: emptySet()

        // Convert stored format "language:timestamp" back to just language names
        // in chronological order (newest first)
        val sortedRecent = recentSet.map {
            val parts = it.split(":")
            // An entry with no colon is taken as a bare name with timestamp 0.
            if (parts.size >= 2) {
                parts[0] to (parts[1].toLongOrNull() ?: 0L)
            } else {
                it to 0L
            }
        }.sortedByDescending { it.second }.map { it.first }

        // Filter to only include languages that are still in our list
        val validRecent = sortedRecent.filter { allLanguages.contains(it) }

        // Add up to MAX_RECENT_LANGUAGES to our list
        recentlyUsedLanguages.addAll(validRecent.take(MAX_RECENT_LANGUAGES))
    }

    /**
     * This keeps the list free of duplicates with the newest first. Example: [French, German] plus
     * German gives [German, French]; a ninth new name pushes the oldest one out.
     */
    private fun addToRecentlyUsed(language: String) {
        // Skip section headers
        if (language == "Recently Used" || language == "All Languages") return

        // Remove if already exists (to move to top)
        recentlyUsedLanguages.remove(language)

        // Add to beginning of list
        recentlyUsedLanguages.add(0, language)

        // Trim to max size if needed
        if (recentlyUsedLanguages.size > MAX_RECENT_LANGUAGES) {
            // A new list is assigned here, which is fine because the adapter never reads
            // `recentlyUsedLanguages` directly.
            recentlyUsedLanguages = recentlyUsedLanguages.take(MAX_RECENT_LANGUAGES).toMutableList()
        }

        // Save to shared preferences
        val preferences = requireContext().getSharedPreferences("language_preferences", Context.MODE_PRIVATE)

        // Store with timestamp to track recency
        val timestamp = System.currentTimeMillis()
        // A string set has no order, so the order is stored in the timestamps. Example: at time
        // 1000, [German, French] becomes {"German:1000", "French:999"}, which
        // `loadRecentlyUsedLanguages` sorts back the same way.
        val storeSet = recentlyUsedLanguages.mapIndexed { index, lang ->
            "$lang:${timestamp - index}" // Subtract index to maintain order
        }.toSet()

        // `apply()` writes to disk in the background and updates the in-memory preferences right
        // away, so the next fragment created will see the new list.
        preferences.edit().putStringSet(PREF_RECENTLY_USED, storeSet).apply()
    }

    /**
     * This must be set on each instance before a choice is made, including one the system
     * recreates; with no listener, a tap still updates recents and dismisses the sheet.
     */
    fun setLanguageSelectionListener(listener: LanguageSelectionListener) {
        languageSelectionListener = listener
    }

    /**
     * Recents are saved before the listener is called, so whatever the listener does, the choice
     * is already recorded.
     */
    private fun onLanguageChosen(isSource: Boolean, language: String) {
        // Save to recently used
        addToRecentlyUsed(language)

        // Notify listener
        languageSelectionListener?.onLanguageSelected(language, isSource)

        // Hide keyboard before dismissing
        hideKeyboard()

        // Dismiss dialog
        dismiss()
    }

    private fun showKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * When nothing in the dialog has focus, a new unattached View provides the window token.
     */
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = dialog?.currentFocus ?: View(requireContext())
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * It is an inner class so its view holders can reach the fragment's `languageModelManager`.
     */
    inner class LanguageAdapter(
        private val languages: List<String>,
        private val selectedLanguage: String,
        private val onLanguageClick: (String) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val VIEW_TYPE_SECTION_HEADER = 0
        private val VIEW_TYPE_LANGUAGE_ITEM = 1

        /**
         * Any row whose text equals one of the two header strings is treated as a header, so a
         * language with that exact name would show as a header.
         */
        override fun getItemViewType(position: Int): Int {
            // Section headers have own view type
            return if (languages[position] == "Recently Used" || languages[position] == "All Languages")
                VIEW_TYPE_SECTION_HEADER else VIEW_TYPE_LANGUAGE_ITEM
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_SECTION_HEADER) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_section_header, parent, false)
                SectionHeaderViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bottom_sheet_language, parent, false)
                LanguageViewHolder(view)
            }
        }

        /**
         * The holder type always matches `getItemViewType` for the same position, so exactly one
         * branch runs.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = languages[position]

            if (holder is SectionHeaderViewHolder) {
                holder.bind(item)
            } else if (holder is LanguageViewHolder) {
                // The position is passed on to the download request made from this row.
                holder.bind(item, item == selectedLanguage, position)
            }
        }

        override fun getItemCount(): Int = languages.size

        // Header ViewHolder for section titles
        inner class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val headerText: TextView = itemView.findViewById(R.id.textViewSectionTitle)

            /**
             * Each branch sets both the background and the padding, because a recycled header view
             * may still carry the other header's look. `setPadding` takes raw pixels.
             */
            fun bind(title: String) {
                headerText.text = title

                // Separate background for the "All Languages" header
                if (title == "All Languages") {
                    headerText.setBackgroundResource(R.drawable.rounded_section_header)
                    headerText.setPadding(16, 24, 16, 8)  // Slightly more top padding
                } else {
                    headerText.setBackgroundResource(R.color.gray_5)
                    headerText.setPadding(16, 16, 16, 8)  // Regular padding for "Recently Used"
                }
            }
        }

        // Regular language ViewHolder
        inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val languageText: TextView = itemView.findViewById(R.id.textViewLanguage)
            private val checkIcon: ImageView = itemView.findViewById(R.id.imageViewcheck)
            private val downloadIcon: ImageView = itemView.findViewById(R.id.imageViewDownload)
            private val downloadedIcon: ImageView = itemView.findViewById(R.id.imageViewDownloaded)
            private val downloadProgress: ProgressBar = itemView.findViewById(R.id.progressBarDownload)
            private val downloadStatusContainer: View = itemView.findViewById(R.id.downloadStatusContainer)

            /**
             * Every bind sets all visibilities and listeners again, because a recycled row still
             * has the state of the language it showed before.
             */
            fun bind(language: String, isSelected: Boolean, position: Int) {
                languageText.text = language
                checkIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

                // Handle download status icons
                val languageCode = languageModelManager.getLanguageCode(language)

                // The downloading check comes first, so a model that reports both downloading and
                // downloaded shows the progress bar.
                when {
                    languageModelManager.isDownloading(languageCode) -> {
                        // Model is currently downloading
                        downloadIcon.visibility = View.GONE
                        downloadedIcon.visibility = View.GONE
                        downloadProgress.visibility = View.VISIBLE
                    }
                    languageModelManager.isDownloaded(languageCode) -> {
                        // Model is already downloaded
                        downloadIcon.visibility = View.GONE
                        downloadedIcon.visibility = View.VISIBLE
                        downloadProgress.visibility = View.GONE
                    }
                    else -> {
                        // Model is not downloaded
                        downloadIcon.visibility = View.VISIBLE
                        downloadedIcon.visibility = View.GONE
                        downloadProgress.visibility = View.GONE
                    }
                }

                // Hide download icons for English
                if (languageCode == "en") {
                    downloadIcon.visibility = View.INVISIBLE
                    downloadedIcon.visibility = View.INVISIBLE
                    downloadProgress.visibility = View.INVISIBLE
                }

                // Language click listener (for selection)
                itemView.setOnClickListener {
                    onLanguageClick(language)
                }

                // Download icon click listener starts the model download
                downloadIcon.setOnClickListener { clickedView ->
                    clickedView.isClickable = true

                    // Language names for which `getLanguageCode` returns an empty code do not
                    // start a download.
                    if (languageCode.isNotEmpty()) {
                        languageModelManager.downloadModel(languageCode, position)
                    }
                }

                // Let the download status container consume clicks so they don't reach the item
                downloadStatusContainer.isClickable = true
            }
        }
    } // End of LanguageAdapter
} // End of LanguageSelectionBottomSheetFragment
