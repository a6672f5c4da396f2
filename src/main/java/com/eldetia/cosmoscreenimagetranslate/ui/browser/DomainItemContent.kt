/*
 * Draws one domain from a lazy list as a toggleable filter chip, with a favicon beside the domain
 * name. Selection lives in a MutableState shared by every domain chip. A tap sets that state to
 * this domain, or back to null when this domain is already selected, so there is one selected
 * domain or none.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

internal class DomainItemContent(
    private val items: List<Any?>,
    private val selectedFilterDomainDelegate: MutableState<String?>,
) {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  operator fun invoke(
      scope: LazyItemScope,
      index: Int,
  ) {
    // Items must be Strings. A non-String throws ClassCastException, and an index outside the list
    // throws IndexOutOfBoundsException.
    val domain = items[index] as String
    FilterChip(
        selected = selectedFilterDomainDelegate.value == domain,
        onClick = {
          // Tapping the selected domain again clears the filter.
          val current = selectedFilterDomainDelegate.value
          selectedFilterDomainDelegate.value = if (current == domain) null else domain
        },
        label = {
          Row(verticalAlignment = Alignment.CenterVertically) {
            // The favicon address comes from the public Google favicon service, asking for a
            // 64-pixel icon. The domain text goes into the query as it is, without encoding.
            val favicon = "https://www.google.com/s2/favicons?domain=$domain&sz=64"
            // Coil loads the icon asynchronously into a 14dp circle. contentDescription is null
            // because the domain text next to it already names the chip.
            AsyncImage(
                favicon,
                contentDescription = null,
                modifier = Modifier.size(14.dp).clip(CircleShape),
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = domain, fontSize = 11.sp)
          }
        },
        shape = RoundedCornerShape(12.dp),
    )
  }
}
