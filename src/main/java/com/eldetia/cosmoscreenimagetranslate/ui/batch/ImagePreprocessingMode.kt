package com.eldetia.cosmoscreenimagetranslate.ui.batch

/**
 * How a capture is prepared before OCR. The ordinal is stored, and the setup screens list the
 * labels in this order.
 */
enum class ImagePreprocessingMode {
    GENERAL,
    MANGA,
    COMIC
}
