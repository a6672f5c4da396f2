/*
 * Shared constant expressions used as defaults: visible true, one repeat, 800 ms duration and 50
 * ms start delay. Also holds three validators that ValidatorFactory builds from different
 * arguments.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

object DivDefaultValues {

    val defaultVisible: Expression<Boolean> = Expression.constant(true)

    val defaultRepeatCount: Expression<Long> = Expression.constant(1L)
    val defaultDurationMs: Expression<Long> = Expression.constant(800L)
    val defaultStartDelayMs: Expression<Long> = Expression.constant(50L)

    val lengthValidator = ValidatorFactory(10)
    val countValidator = ValidatorFactory(11)
    val indexValidator = ValidatorFactory(12)
}
