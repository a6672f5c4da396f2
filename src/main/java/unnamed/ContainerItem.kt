/*
 * A serializable container node that holds optional child elements plus width and height
 * expressions. It computes its hash once, then caches it. JSON output is delegated to the shared
 * request converter.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ContainerItem(
    @JvmField val items: List<ContainerElement>?,
    @JvmField val widthExpression: Expression<*>,
    @JvmField val heightExpression: Expression<*>,
) : JSONSerializable, Hashable {

    /**
     * Holds the result of the first hash() call; null means it has not been computed yet.
     */
    @JvmField
    var cachedHash: Int? = null


    /**
     * Item hashes are summed, so reordering items leaves the hash unchanged, and a null items list
     * adds 0.
     */
    override fun hash(): Int {
        cachedHash?.let { return it }
        val h = ContainerItem::class.hashCode() +
                (items?.sumOf { it.hash() } ?: 0) +
                widthExpression.hashCode() +
                heightExpression.hashCode()
        cachedHash = h
        return h
    }

    override fun writeToJSON(): JSONObject {
        // Uses the request converter and parsing context from the built-in parser component.
        return builtInParserComponent.requestJsonConverter.value
            .writeRequest(builtInParsingContext, this)
    }

    companion object {
        private val defaultMethod = Expression.constant(HttpMethod.POST)
    }
}
