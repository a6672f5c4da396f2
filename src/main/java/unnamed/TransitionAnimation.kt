/*
 * Holds a transition description made of expression-valued timing and alpha settings, easing and
 * optional item lists, exposed through TransitionSpec getters. hash folds all eleven fields into
 * one value, computed once and cached. writeToJSON hands the object to a serializer obtained from
 * the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class TransitionAnimation constructor(
  @JvmField val items: List<AnimationItem>?,
  @JvmField val direction: Expression<EasingMode>,
  @JvmField val duration: Expression<Long>,
  @JvmField val nextItems: List<AnimationItem>?,
  @JvmField val startDelay: Expression<Long>,
  @JvmField val id: String,
  @JvmField val alpha: Expression<Double>,
  @JvmField val easing: EasingSpec,
  @JvmField val endDelay: Expression<Long>,
  @JvmField val overlap: Expression<Boolean>?,
  @JvmField val typeName: String
) : JSONSerializable, Hashable, TransitionSpec {

  override fun getItems(): List<AnimationItem>? = items

  override fun getEasing(): EasingSpec = easing

  override fun getAlpha(): Expression<Double> = alpha

  override fun getNextItems(): List<AnimationItem>? = nextItems

  override fun getStartDelay(): Expression<Long> = startDelay

  override fun getDirection(): Expression<EasingMode> = direction

  override fun getDuration(): Expression<Long> = duration

  override fun getId(): String = id

  /**
   * Filled on the first hash call and returned afterwards without recomputing.
   */
  @JvmField
  var hashCache: Int? = null

  override fun hash(): Int {
    hashCache?.let { return it }

    // Field hashes are added rather than mixed, so the result does not depend on field order; item
    // lists contribute the sum of their items' hashes, and a null list or overlap adds 0.
    var result = TransitionAnimation::class.hashCode()
    result += items?.sumOf { it.hash() } ?: 0
    result += direction.hashCode()
    result += duration.hashCode()
    result += nextItems?.sumOf { it.hash() } ?: 0
    result += startDelay.hashCode()
    result += id.hashCode()
    result += alpha.hashCode()
    result += easing.hash()
    result += endDelay.hashCode()
    result += overlap?.hashCode() ?: 0
    result += typeName.hashCode()

    hashCache = result
    return result
  }

  override fun writeToJSON(): JSONObject {
    return (builtInParserComponent.j2.value as TransitionAnimationSerializer)
      .serialize(builtInParsingContext, this)
  }

  companion object {
    init {
      // These constants are built when the companion is initialized, and their results are
      // discarded.
      Expression.constant(EasingMode.NORMAL)
      Expression.constant(InterpolationType.LINEAR)
      Expression.constant(1L)
      Expression.constant(0L)
    }
  }

}
