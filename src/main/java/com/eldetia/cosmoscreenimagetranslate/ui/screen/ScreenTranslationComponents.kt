package com.eldetia.cosmoscreenimagetranslate.ui.screen

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** The native ad above the setup card, when one was loaded; nothing otherwise. */
@Composable
fun NativeAdBanner(nativeAd: Any?) {
    val adView = nativeAd as? View ?: return
    AndroidView(
        factory = { adView },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
    )
}
