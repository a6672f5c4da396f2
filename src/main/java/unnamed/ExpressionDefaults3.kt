/*
 * Exposes constant defaults and parsing helpers as static fields. The kind type helper uses the
 * first DefaultsKind value as its fallback and checks values with IS_DEFAULTS_KIND.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ExpressionDefaults3 {
    @JvmField
    val defaultEnabled: Expression<Boolean> = Expression.constant(true)

    @JvmField
    val defaultDuration: Expression<Long> = Expression.constant(5000L)

    @JvmField
    val defaultHolder = DefaultHolder(DefaultContent())

    @JvmField
    val kindTypeHelper = TypeHelper.Companion.from(
        ArrayHelpers.first(DefaultsKind.values()),
        KindCheckers.IS_DEFAULTS_KIND
    )

    @JvmField
    val validator = ValidatorFactory(1)
}
