/*
 * Acts as one continuation for a whole ContinuationStack, presenting its frames array as a chain
 * of callers. Each read of callerFrame moves the frameIndex cursor down from stack.index toward
 * zero. The context is taken from the nearest stored frame other than this one. A failure goes to
 * stack.fail, and a success calls stack.advance(false), dropping the value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class ContinuationFrame(
  @JvmField val stack: ContinuationStack
) : Continuation<Any?>, CoroutineStackFrame {

  /**
   * Int.MIN_VALUE marks a cursor that has not started yet or has run past the bottom.
   */
  @JvmField
  var frameIndex = Int.MIN_VALUE

  override val callerFrame: CoroutineStackFrame?
    get() {
      var caller: Continuation<*>? = FrameDefaults.placeholder
      var index = frameIndex
      if (index == Int.MIN_VALUE) {
        index = stack.index
        frameIndex = index
      }
      // Below zero the walk ends with null and the cursor resets, so the next walk restarts from
      // the top.
      if (index < 0) {
        frameIndex = Int.MIN_VALUE
        caller = null
      } else {
        try {
          val frame = stack.frames[index]
          if (frame != null) {
            frameIndex = index - 1
            caller = frame
          }
        } catch (e: Throwable) {
          // An unreadable slot leaves the placeholder as caller
        }
      }
      return caller as? CoroutineStackFrame
    }

  override fun getStackTraceElement(): StackTraceElement? = null

  override val context: CoroutineContext
    get() {
      val arrayElements = stack.frames
      var i = stack.index
      val frame = arrayElements[i]
      if (frame !== this && frame != null) {
        return frame.context
      }
      i--
      // Search below the top for the nearest other started frame
      while (i >= 0) {
        val element = arrayElements[i--]
        if (element !== this && element != null) {
          return element.context
        }
      }
      error("Not started")
    }

  override fun resumeWith(result: Result<Any?>) {
    if (result.isFailure) {
      stack.fail(Result.failure(result.exceptionOrNull()!!))
    } else {
      stack.advance(false)
    }
  }

}
