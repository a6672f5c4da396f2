/*
 * Shares a constant true expression and an action type helper.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal object BooleanDefaults {

    val defaultTrue = Expression.constant(true)

    /**
     * The helper's default is the first declared ActionType constant, and
     * ActionValidators.validator checks values.
     */
    val actionTypeHelper = TypeHelper.from(ActionType.values().first(),
        ActionValidators.validator)
}
