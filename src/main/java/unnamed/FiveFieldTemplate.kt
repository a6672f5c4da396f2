/*
 * Holds five template fields and writes them back to JSON. The writing is done by a serializer
 * taken from the built-in parser component. Loading the class builds a fixed set of constant
 * default expressions.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FiveFieldTemplate(
    @JvmField val first: Field<*>,
    @JvmField val second: Field<*>,
    @JvmField val third: Field<*>,
    @JvmField val fourth: Field<*>,
    @JvmField val fifth: Field<*>,
) : JSONSerializable, JsonTemplate<Any> {
    companion object {
        init {
            // Default expressions are built when the class loads; the results are not kept.
            Expression.constant(0.8)
            Expression.constant(false)
            Expression.constant(true)
            TemplateDefaults.defaultValue
            Expression.constant(1L)
        }
    }

    override fun writeToJSON(): JSONObject {
        // The m8 value is cast to FiveFieldTemplateSerializer, so the cast throws if m8 holds
        // another type. serialize receives the shared built-in parsing context together with this
        // template.
        return (builtInParserComponent.m8.value as FiveFieldTemplateSerializer)
            .serialize(builtInParsingContext, this)
    }
}
