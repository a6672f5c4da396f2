/*
 * A JSON template holding four fields of unknown type. To serialize, it passes itself to a writer
 * taken from the built-in parser component, together with the built-in parsing context, and adds
 * no JSON logic of its own.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class SerializableTemplate(
    @JvmField val primaryField: Field<*>,
    @JvmField val secondaryField: Field<*>,
    @JvmField val tertiaryField: Field<*>,
    @JvmField val quaternaryField: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        val writer = builtInParserComponent.B4.value
        return writer.serialize(builtInParsingContext, this)
    }

    companion object {
        private val primaryTransformation: Expression<Boolean> = Expression.constant(false)
    }
}
