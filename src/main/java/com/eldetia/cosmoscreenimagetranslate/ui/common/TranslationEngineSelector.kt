package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory

/**
 * The engines from the factory's provider list, one row each with its badge, speed and free
 * limit. A tap sends the engine id; the caller decides whether it needs a key first.
 */
@Composable
fun TranslationEngineSelector(
    selectedService: String,
    onServiceSelected: (String) -> Unit,
    translationServiceFactory: TranslationServiceFactory
) {
    val providers = remember { translationServiceFactory.getServiceProvidersMetadata() }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        providers.forEach { provider ->
            val selected = provider.id == selectedService
            Surface(
                modifier = Modifier.fillMaxWidth().clickable { onServiceSelected(provider.id) },
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(
                    1.dp,
                    if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                )
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = selected, onClick = { onServiceSelected(provider.id) })
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = provider.name, fontWeight = FontWeight.SemiBold)
                        Text(
                            text = "${provider.badgeText} · ${provider.speedRating}",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Text(
                            text = provider.freeLimitDesc,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
