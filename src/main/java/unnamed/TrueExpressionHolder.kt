/*
 * Holds one shared constant-true Expression, exposed as a static field.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

abstract class TrueExpressionHolder {
    companion object {
        @JvmField
        val TRUE_EXPRESSION = Expression.constant(true)
    }
}
