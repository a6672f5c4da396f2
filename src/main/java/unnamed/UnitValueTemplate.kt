/*
 * Describes a unit and a numeric value as expression fields, and writes them to JSON: the unit
 * goes through a converter to text and the value is written as it is.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

internal class UnitValueTemplate(
    val unit: Field<Expression<DimensionUnit>>,
    val value: Field<Expression<Long>>,
) : JSONSerializable, JsonTemplate<ExpressionPairTemplate> {

    /**
     * Keys are written in a fixed order, unit first and then value, each taken from its template
     * field.
     */
    override fun writeToJSON(): JSONObject {
        builtInParserComponent.N2.value
        val context: ParsingContext = builtInParsingContext
        val json = JSONObject()
        JsonFieldParser.writeExpressionField(context, json, "unit", unit, DimensionUnitConverter.TO_STRING)
        JsonFieldParser.writeExpressionField(context, json, "value", value)
        return json
    }

    companion object {
        /**
         * When no unit is given, the default is a constant expression that always gives DP.
         */
        val UNIT_DEFAULT_VALUE: Expression<DimensionUnit> = Expression.constant(DimensionUnit.DP)
    }

}
