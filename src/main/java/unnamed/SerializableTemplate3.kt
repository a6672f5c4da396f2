/*
 * A template with one boolean-expression field and one string-expression field. It turns itself
 * into JSON by handing itself to the built-in parser component's serializer, together with the
 * built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class SerializableTemplate3(
    @JvmField val booleanField: Field<Expression<Boolean>>,
    @JvmField val stringField: Field<Expression<String>>,
) : JSONSerializable, JsonTemplate<Any> {
    override fun writeToJSON(): JSONObject {
        // The JSON layout is decided by this serializer, not by this class. It is fetched again on
        // every call.
        val templates = builtInParserComponent.p8.value
        val context = builtInParsingContext
        // Passing this template lets the serializer read both fields directly.
        return templates.serialize(context, this)
    }

    companion object {
        init {
            Expression.constant(true)
        }
    }
}
