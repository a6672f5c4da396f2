/*
 * Shared default values: an alpha expression of 0.8, false and true flags, a duration of 1, and a
 * duration validator holder.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

internal object AlphaDefaults {
    val defaultAlpha = Expression.constant(0.8)

    val defaultFalse = Expression.constant(false)
    val defaultTrueFlag = Expression.constant(true)

    val defaultDuration = LongExpressionHolder(Expression.constant(1L))

    val durationValidator = DurationValidatorHolder(28)
}
