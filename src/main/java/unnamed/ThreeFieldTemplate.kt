/*
 * Holds three template fields and turns them back into JSON. The conversion uses a serializer
 * obtained from the built-in parser component. Loading the class builds two constant expressions
 * from the same default number.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ThreeFieldTemplate(
    @JvmField val first: Field<*>,
    @JvmField val second: Field<*>,
    @JvmField val third: Field<*>,
) : JSONSerializable, JsonTemplate<Any> {
    companion object {
        init {
            // Default expressions are built when the class loads; the results are not kept.
            val defaultValue = 50.0
            Expression.constant(defaultValue)
            Expression.constant(defaultValue)
        }
    }

    override fun writeToJSON(): JSONObject {
        // The Z8 value is cast to ThreeFieldTemplateSerializer, so the cast throws if Z8 holds
        // another type. Serialization runs with the shared built-in parsing context.
        return (builtInParserComponent.Z8.value as ThreeFieldTemplateSerializer)
            .serialize(builtInParsingContext, this)
    }
}
