package com.eldetia.cosmoscreenimagetranslate.service

import com.google.mlkit.vision.text.Text

/** A text block as the recognizer returns it, before merging. */
typealias TextBlockInfo = Text.TextBlock
