/*
 * Holds three template fields and writes itself to JSON through a serializer taken from the
 * built-in parser component, using the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ThreeFieldTemplate2(
    val firstField: Field<*>,
    val secondField: Field<*>,
    val thirdField: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.Y1.value.write(builtInParsingContext, this)
    }

    companion object {
        /**
         * Companion defaults, a shared reference and a constant expression of 10, are created once
         * per class rather than once per template instance.
         */
        private val defaultReference = DefaultValues.DEFAULT
        private val defaultValue = Expression.constant(10L)
    }
}
