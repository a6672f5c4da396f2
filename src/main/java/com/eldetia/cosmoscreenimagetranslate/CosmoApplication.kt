package com.eldetia.cosmoscreenimagetranslate

import android.app.Application
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService

/**
 * The application class (manifest android:name). It holds the one text-recognition service that
 * screen and batch translation share; it is made on first use.
 */
class CosmoApplication : Application() {
    val unifiedOcrService: Lazy<UnifiedTextRecognitionService> = lazy { UnifiedTextRecognitionService(this) }
}
