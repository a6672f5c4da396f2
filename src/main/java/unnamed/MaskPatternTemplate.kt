/*
 * Holds the key, placeholder and optional regex expressions of a mask pattern. It can write them
 * to JSON under matching keys and gives a content hash that is stored after the first time it is
 * worked out.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class MaskPatternTemplate(
    val key: Expression<String>,
    val placeholder: Expression<String>,
    val regex: Expression<String>?,
) : JSONSerializable, Hashable {

    /**
     * Holds the stored hash; it is null until hash() first runs, and nothing inside this class
     * clears it again.
     */
    var _hash: Int? = null

    override fun writeToJSON(): JSONObject {
        builtInParserComponent.t3.value
        val context: ParsingContext = builtInParsingContext
        val json = JSONObject()
        JsonExpressionParser.writeExpression(context, json, "key", key)
        JsonExpressionParser.writeExpression(context, json, "placeholder", placeholder)
        JsonExpressionParser.writeExpression(context, json, "regex", regex)
        return json
    }

    /**
     * The hash is the sum of the class hash and the field hashes. Addition does not care about
     * order, so swapping key and placeholder gives the same result. A null regex adds 0.
     */
    override fun hash(): Int {
        val cached = _hash
        if (cached != null) return cached

        var hash = MaskPatternTemplate::class.hashCode()
        hash += key.hashCode()
        hash += placeholder.hashCode()
        hash += regex?.hashCode() ?: 0
        _hash = hash
        return hash
    }

    companion object {
        /**
         * When no placeholder is given, the default is a constant underscore.
         */
        val PLACEHOLDER_DEFAULT_VALUE: Expression<String> = Expression.constant("_")
    }
    
}
