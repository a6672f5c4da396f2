/*
 * Provides DP as the default length unit, plus a TypeHelper that defaults to DP and checks values
 * with ValidatorRegistry.validator.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DimensionDefaults2 {

    val defaultUnit: Expression<LengthUnit> = Expression.constant(LengthUnit.DP)
    val unitTypeHelper: TypeHelper<LengthUnit> = TypeHelper.from(LengthUnit.DP, ValidatorRegistry.validator)

}
