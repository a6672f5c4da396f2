/*
 * Draws one row of a model list inside a lazy list. Every shown value is pulled from an untyped
 * item by lambdas the caller supplies. The caller builds an instance over the same list that sizes
 * the lazy list, then invokes it with an index. The item at that index is looked up and its id,
 * name, price, context, free flag and vision flag are extracted. A clickable column then reports
 * the id through onSelect, and a half-transparent divider follows the row.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eldetia.cosmoscreenimagetranslate.R

/**
 * The extractors receive each item as Any, so each one must cast to whatever concrete type the
 * items list holds; this class checks no types itself.
 */
class ModelBrowserDialogItemContent(private val items: List<Any>, private val idExtractor: (Any) -> String, private val nameExtractor: (Any) -> String, private val priceExtractor: (Any) -> String, private val contextExtractor: (Any) -> String, private val isFreeExtractor: (Any) -> Boolean, private val isVisionExtractor: (Any) -> Boolean, private val onSelect: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index outside it fails with the list's own bounds
        // exception.
        val item = items[index]
        val id = idExtractor(item)
        val name = nameExtractor(item)
        val price = priceExtractor(item)
        val context = contextExtractor(item)
        val isFree = isFreeExtractor(item)
        val isVision = isVisionExtractor(item)
        // The whole column is the click target, so tapping the name, the id or the price line all
        // select by id.
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .clickable { onSelect(id) }
                .padding(vertical = 12.dp)
            ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = name,
                    modifier = Modifier.weight(1f, fill = false),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                if (isVision) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = MaterialTheme.colorScheme.tertiaryContainer
                    ) {
                        Text(text = "Vision", modifier = Modifier.padding(horizontal = 4.dp), fontSize = 10.sp)
                    }
                }
            }
            Text(
                text = id,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Row(modifier = Modifier.padding(top = 4.dp)) {
                // Free items show the localized free label in place of the price, so the price
                // text appears only when isFree is false.
                if (isFree) {
                    Text(
                        text = stringResource(R.string.label_free),
                        color = Color(0xFF4CAF50),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                } else {
                    Text(text = price, color = MaterialTheme.colorScheme.primary, fontSize = 11.sp)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The context string is passed as a format argument, so any wording around it
                // comes from the string resource rather than from the extractor.
                Text(
                    text = stringResource(R.string.popup_label_context_k, context),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 11.sp
                )
            }
        }
        // The divider sits outside the clickable Column, so it is not part of the tap area and it
        // follows every row, including the last one.
        HorizontalDivider(modifier = Modifier.alpha(0.5f))
    }
}
