package com.eldetia.cosmoscreenimagetranslate.ui.batch

/**
 * How translated text is fitted into its block: shrink the text, expand the box, or keep both as
 * they are. The ordinal is stored; fromOrdinal falls back to SHRINK for an unknown value.
 */
enum class OverlayRenderingMode(val displayName: String) {
    SHRINK("Shrink"),
    EXPAND("Expand"),
    STRICT("Strict");

    companion object {
        fun fromOrdinal(ordinal: Int): OverlayRenderingMode = entries.getOrElse(ordinal) { SHRINK }
    }
}
