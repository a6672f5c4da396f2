/*
 * Holds five template fields and serializes itself to JSON by passing itself, with the built-in
 * parsing context, to a serializer taken from the built-in parser component.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FiveFieldTemplate2(
    val firstField: Field<*>,
    val secondField: Field<*>,
    val thirdField: Field<*>,
    val fourthField: Field<*>,
    val fifthField: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.M1.value.serialize(builtInParsingContext, this)
    }

    companion object {
        /**
         * Constant false expression kept in the companion, so a single instance serves every
         * template of this class.
         */
        private val defaultValue = Expression.constant(false)
    }
}
