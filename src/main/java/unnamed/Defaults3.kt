/*
 * Holds shared default instances, created once when the object is first used; @JvmField exposes
 * each one to Java as a static field.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

/**
 * Shared default values.
 */
object Defaults3 {
    /** Expression that always evaluates to the literal numeric value 0. */
    @JvmField
    val zeroExpression: Expression<Number> = Expression.constant(0L)

    @JvmField
    val defaultFactory: DurationValidatorHolder = DurationValidatorHolder(29)

    @JvmField
    val defaultProvider: ValidatorFactory = ValidatorFactory(0)
}
