/*
 * Holds an animation template's fields (interpolator, start and end scale, start and end alpha,
 * and repeatability), each as a Field wrapping an optional expression. Serialization is delegated:
 * writeToJSON fetches a writer from the shared parser component and hands it the shared parsing
 * context together with this instance.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

internal class AnimationTemplate(
    val interpolator: Field<Expression<InterpolationType>?>,
    val startScale: Field<Expression<Double>?>,
    val endScale: Field<Expression<Double>?>,
    val startAlpha: Field<Expression<Double>?>,
    val endAlpha: Field<Expression<Double>?>,
    val repeatable: Field<Expression<Boolean>?>
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        // The cast throws ClassCastException if that component entry holds anything other than an
        // AnimationTemplateWriter.
        val component = builtInParserComponent.o5.value as AnimationTemplateWriter
        val ctx = builtInParsingContext
        return component.serialize(ctx, this)
    }

    companion object {
        // Default expressions are built once when the class is loaded.
        init {
            Expression.constant(InterpolationType.EASE_IN_OUT)
            Expression.constant(1.0)
            Expression.constant(1.0)
            Expression.constant(1.0)
            Expression.constant(1.0)
            Expression.constant(false)
        }
    }
}
