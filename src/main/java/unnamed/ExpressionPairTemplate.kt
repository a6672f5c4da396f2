/*
 * A pair of string expressions with a content hash that is stored after it is first worked out.
 * JSON writing is passed on to the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionPairTemplate(
    val first: Expression<String>,
    val second: Expression<String>
) : JSONSerializable, Hashable {

    /**
     * Stays null until hash() first runs; after that its value is returned as it is.
     */
    var cachedHash: Int? = null

    /**
     * Adds together the class hash and the hashes of both expressions. The sum does not depend on
     * order, so (a, b) and (b, a) give the same hash.
     */
    override fun hash(): Int {
        val hashVal = cachedHash
        return if (hashVal != null) {
            return hashVal
        } else {
            val classHash = ExpressionPairTemplate::class.hashCode()
            val firstHash = first.hashCode()
            val secondHash = second.hashCode()
            val res = classHash + firstHash + secondHash
            cachedHash = res
            return res
        }
    }

    override fun writeToJSON(): JSONObject {
        val builtInParser = builtInParserComponent.c6.value
        val context: ParsingContext = builtInParsingContext
        // Passes the object and the built-in parsing context to serialize, and returns the JSON it
        // produces.
        return builtInParser.serialize(context, this)
    }

    companion object {
        val KEY_DEFAULT_VALUE: Expression<DimensionUnit> = Expression.constant(DimensionUnit.DP)
    }
}
