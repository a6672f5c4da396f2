/*
 * Batch output formats and the minimum image count for archives.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

enum class BatchImageOutputFormat {
    IMAGE, PDF, CBZ, ZIP;

    companion object {
        const val MIN_IMAGES_FOR_ARCHIVE = 4
    }
}
