/*
 * Supplies shared animation defaults: constant expressions for duration, interpolator, pivot,
 * start alpha and start delay, an interpolator type helper, and five validators. Because they are
 * companion values, each is created once and shared by every reader.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal abstract class AnimationDefaults {
    companion object {
        val DEFAULT_DURATION_VALUE: Expression<Long> = Expression.constant(200L)
        val DEFAULT_INTERPOLATOR_VALUE: Expression<InterpolationType> =
            Expression.constant(InterpolationType.EASE_IN_OUT)
        val DEFAULT_PIVOT_X: Expression<Double> = Expression.constant(0.5)
        val DEFAULT_PIVOT_Y: Expression<Double> = Expression.constant(0.5)
        val DEFAULT_START_ALPHA_VALUE: Expression<Double> = Expression.constant(0.0)
        val DEFAULT_START_DELAY_VALUE: Expression<Long> = Expression.constant(0L)
        /**
         * Built from EASE_IN_OUT, the same value DEFAULT_INTERPOLATOR_VALUE holds, paired with the
         * interpolation-type check.
         */
        val TYPE_HELPER_INTERPOLATOR: TypeHelper<InterpolationType> =
            TypeHelper.Companion.from(InterpolationType.EASE_IN_OUT, TypeChecks.interpolationType)
        /**
         * The five validators are the same class and differ only in the integer passed to the
         * constructor.
         */
        val DURATION_VALIDATOR: TransitionValidator = TransitionValidator(18)
        val START_SCALE_VALIDATOR: TransitionValidator = TransitionValidator(19)
        val END_SCALE_VALIDATOR: TransitionValidator = TransitionValidator(20)
        val ALPHA_VALIDATOR: TransitionValidator = TransitionValidator(21)
        val DELAY_VALIDATOR: TransitionValidator = TransitionValidator(22)
    }
}
