/*
 * Draws loading placeholders: a grid of square tiles whose background is a moving gray gradient.
 * LibrarySkeletonGrid lays out count tiles and applies shimmerEffect to each one. shimmerEffect
 * runs an endless animation whose value shifts the gradient's start and end points along the
 * diagonal.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat

@Composable
fun LibrarySkeletonGrid(modifier: Modifier = Modifier, count: Int = 8) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 128.dp),
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(count) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(16.dp))
                    .shimmerEffect(),
                shape = RoundedCornerShape(16.dp),
                color = Color.Transparent
            ) {}
        }
    }
}

/**
 * composed lets the animation state be remembered separately for each element that uses this
 * modifier.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    val shimmerTransition = rememberInfiniteTransition(label = "shimmer")
    val translate by shimmerTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslate"
    )
    val colors = listOf(
        Color.Gray.copy(alpha = 0.3f),
        Color.Gray.copy(alpha = 0.7f),
        Color.Gray.copy(alpha = 0.3f)
    )
    this.background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(translate - 200f, translate - 200f),
            end = Offset(translate, translate)
        )
    )
}
