/*
 * Models a length as an integer value expression with an optional unit expression, and can be
 * written to JSON and hashed. writeToJSON hands this instance and the shared parsing context to a
 * writer taken from the shared parser component, while hash computes its result once and caches
 * it.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

internal class DimensionValue(
    val value: Expression<Long>,
    val unit: Expression<LengthUnit>?
) : JSONSerializable, Hashable {

    override fun writeToJSON(): JSONObject {
        val component = builtInParserComponent.N5.value as DimensionValueWriter
        val ctx = builtInParsingContext
        return component.serialize(ctx, this)
    }

    private var hashCache: Int? = null

    override fun hash(): Int {
        hashCache?.let { return it }
        // Sums the class, value and unit hashes, using 0 for a missing unit; later calls return
        // the cached sum without recomputing it.
        val result = DimensionValue::class.hashCode() +
            value.hashCode() + (unit?.hashCode() ?: 0)
        hashCache = result
        return result
    }

    companion object {
        // The default unit expression is built once when the class is loaded.
        init {
            Expression.constant(LengthUnit.DP)
        }
    }
}
