/*
 * Holds a value entity's template as Field-wrapped properties: an alignment, three double
 * expressions, a mode expression, an enabled flag expression and a dimension. Serialization is
 * delegated to a ValueTemplateSerializer.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ValueTemplate(
    @JvmField val alignment: Field<Alignment>,
    @JvmField val primaryValue: Field<Expression<Double>>,
    @JvmField val secondaryValue: Field<Expression<Double>>,
    @JvmField val tertiaryValue: Field<Expression<Double>>,
    @JvmField val mode: Field<Expression<ValueMode>>,
    @JvmField val enabled: Field<Expression<Boolean>>,
    @JvmField val dimension: Field<Dimension>
) : JSONSerializable, JsonTemplate<ValueEntity?> {

    /**
     * Casts the value held at builtInParserComponent.I to ValueTemplateSerializer and serializes
     * this template with the built-in parsing context; a value of another type makes the cast
     * throw.
     */
    override fun writeToJSON(): JSONObject =
        (builtInParserComponent.I.value as ValueTemplateSerializer).serialize(builtInParsingContext, this)

    companion object {
        init {
            Expression.Companion.constant(ValueMode.DEFAULT)
            Expression.Companion.constant(false)
        }
    }
}
