/*
 * Shared static defaults: a constant expression and a type helper both built on
 * TransactionType.PARTIAL, plus a FieldValidator created with the argument 12.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults {
    companion object {
        @JvmField
        val controlTransformation: Expression<TransactionType> =
            Expression.Companion.constant(TransactionType.PARTIAL)
        @JvmField
        val routingMapper: TypeHelper<TransactionType> =
            TypeHelper.from(TransactionType.PARTIAL, ValueMatcher.VARIANT_8)
        @JvmField
        val paymentService = FieldValidator(12)

    }

}
