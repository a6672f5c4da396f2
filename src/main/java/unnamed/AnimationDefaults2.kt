/*
 * Supplies constant expression defaults, a type helper and validators for an animation as static
 * fields. The type helper falls back to EASE_IN_OUT, the same value as the interpolator default.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object AnimationDefaults2 {

    @JvmField
    val duration: Expression<Long> = Expression.constant(200L)

    @JvmField
    val interpolator: Expression<InterpolationType> = Expression.constant(InterpolationType.EASE_IN_OUT)

    @JvmField
    val startDelay: Expression<Long> = Expression.constant(0L)

    @JvmField
    val interpolatorType: TypeHelper<InterpolationType> = TypeHelper.Companion.from(
        InterpolationType.EASE_IN_OUT,
        InterpolationCheckers.IS_INTERPOLATION_TYPE
    )

    @JvmField
    val startValidator = AnimationValidator(3)

    @JvmField
    val endValidator = AnimationValidator(4)
}
