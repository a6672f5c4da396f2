/*
 * Holds one unparsed field per animation property of a template and writes itself to JSON.
 * writeToJSON delegates entirely to the built-in parser component, so the JSON shape is defined
 * there, not here.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class AnimationTemplate2(
    @JvmField val startValue: Field<*>,
    @JvmField val endValue: Field<*>,
    @JvmField val duration: Field<*>,
    @JvmField val startDelay: Field<*>,
    @JvmField val repeatCount: Field<*>,
    @JvmField val interpolator: Field<*>,
    @JvmField val name: Field<*>,
    @JvmField val direction: Field<*>,
    @JvmField val fillMode: Field<*>,
    @JvmField val alpha: Field<*>,
    @JvmField val visibility: Field<*>,
) : JSONSerializable, JsonTemplate<Any> {

    /**
     * These defaults are normal direction, zero start delay, a repeat count of 1 and linear
     * easing.
     */
    companion object {
        private val DIRECTION_DEFAULT_VALUE = Expression.constant(AnimationDirection.NORMAL)
        private val START_DELAY_DEFAULT_VALUE = Expression.constant(0L)
        private val REPEAT_COUNT_DEFAULT_VALUE = Expression.constant(1L)
        private val INTERPOLATOR_DEFAULT_VALUE = Expression.constant(EasingMode2.LINEAR)
    }

    /**
     * Passes this template and the shared built-in parsing context to the serializer; no field is
     * written here directly.
     */
    override fun writeToJSON(): JSONObject =
        builtInParserComponent.k2.value.serialize(builtInParsingContext, this)
}
