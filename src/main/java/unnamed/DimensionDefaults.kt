/*
 * Two default dimension holders, each built from its own constant 50.0 expression.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

internal object DimensionDefaults {
    val defaultFixedSize = DimensionHolder(DoubleExpressionHolder(Expression.constant(50.0)))

    val defaultFixedSizeAlt = DimensionHolder(DoubleExpressionHolder(Expression.constant(50.0)))
}
