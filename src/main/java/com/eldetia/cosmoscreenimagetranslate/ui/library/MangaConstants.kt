package com.eldetia.cosmoscreenimagetranslate.ui.library

object MangaConstants {
    /** Tags the app sets itself; the tag editor never deletes them from the global list. */
    val PROTECTED_TAGS = setOf("Browser", "Translated", "Local", "Manga", "Manhwa", "Manhua")

    val GENRES = setOf(
        "Action", "Adventure", "Comedy", "Drama", "Fantasy", "Horror", "Mystery",
        "Romance", "Sci-Fi", "Slice of Life", "Sports", "Supernatural"
    )

    val TYPES = listOf("Manga", "Manhwa", "Manhua")
    val STATUSES = listOf("Ongoing", "Completed", "Hiatus", "Cancelled", "Unknown")

    const val PROGRESS_KEY = "KEY_PROGRESS_PERCENT"
    const val PROGRESS_ACTION = "KEY_PROGRESS_ACTION"
    const val PROGRESS_REASON = "KEY_REASON"

    const val WORK_TAG_OCR = "studio_ocr"
    const val WORK_TAG_INPAINT = "studio_inpaint"
}
