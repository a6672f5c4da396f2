/*
 * Shared defaults for scale, visibility, alignment and border holders. It also holds type helpers
 * pairing enum defaults with validator functions, and numbered validator holders.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal object DefaultValues{
    val defaultScale = Expression.constant(1.0)

    val defaultScaleHolder = ExpressionHolder2(ShapeRecord(null, null, null))

    val defaultVisibleFlag = Expression.constant(true)

    val defaultVisibility = Expression.constant(ValueTypeE.VISIBLE)

    val defaultAlignmentHolder = BorderHolder(BorderRecord(null, null, null))

    /**
     * The default here is the first declared ValueTypeA constant, and the font style helper below
     * does the same with ValueTypeB.
     */
    val fontWeightType = TypeHelper.from(ValueTypeA.values().first(), ValidatorFunctions.fontWeightValidator)

    val fontStyleType = TypeHelper.from(ValueTypeB.values().first(), ValidatorFunctions.fontStyleValidator)

    /**
     * Unlike the font helpers, this default is named explicitly as VISIBLE rather than taken as
     * the first constant.
     */
    val visibilityType = TypeHelper.from(ValueTypeE.VISIBLE, ValidatorFunctions.visibilityValidator)

    val validator24 = ValidatorHolder(24)

    val validator25 = ValidatorHolder(25)

    val validator26 = ValidatorHolder(26)

    val validator27 = ValidatorHolder(27)

}
