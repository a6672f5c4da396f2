/*
 * Keeps the DP-unit defaults as static fields for Java callers: a constant DP expression, a type
 * helper whose default is DP, and a validator holder.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DpExpressionDefaults {

    @JvmField
    val defaultDpUnit: Expression<DimensionUnit> = Expression.Companion.constant(DimensionUnit.DP)

    @JvmField
    val dpTypeHelper: TypeHelper<DimensionUnit> = TypeHelper.from(DimensionUnit.DP, ValueMatcher.VARIANT_28)

    @JvmField
    val dpValidator: ValidatorHolder = ValidatorHolder(7)
}
