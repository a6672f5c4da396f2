/*
 * Drives one ad through the states Idle, Loaded, Showing, Failed and Destroyed. Events arrive
 * through handleEvent, which holds the mutex while it reads the current state, picks a transition
 * and logs the event together with the resulting state. A ShowAdEvent on a loaded ad switches the
 * state to showing and launches showAd in the controller's scope, which then calls show. destroy
 * cancels that scope and sets the Destroyed state, after which handleEvent ignores every event.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AdController2(
    val adSource: AdSource,
    val channel: EventChannel,
    volumeApi: VolumeApi,
    measureToken: Measurer,
    measureExtra: Viewport,
    val logger: AdLogger,
    params: AdParams,
) {
    /**
     * Makes handleEvent run one event at a time, so each event reads and writes state without
     * another event interleaving.
     */
    val mutex = Mutex()
    /**
     * Main.immediate starts launched work at once when the caller is already on the main thread.
     * SupervisorJob keeps one failing child from cancelling the others. destroy cancels this
     * scope.
     */
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Only handleEvent and destroy assign this field. Once it holds DestroyedAdState, handleEvent
     * stops changing it.
     */
    var state: AdState = IdleAdState

    val eventHandler = FormatHolder(23, volumeApi, this)
    var hasPendingShow = false

    fun getPendingAd(): AdAuction? = null

    /**
     * Catches any throwable from the show attempt and turns it into an ad error: an AdException is
     * kept as is, and anything else is wrapped in a ShowAdException chosen by its kind. The error
     * is logged at level 2 with its code and description. The report's code, domain and
     * description are filled only when the error is an AdException.
     */
    suspend fun show(context: Context?, auction: AdAuction?) {
        val failure = try {
            auction!!
            ShowOperation(context, null, eventHandler, adSource.id, channel).start()
            ShowReport(null, null, null, null, null, channel)
            ArrayList<Any>()
            throw NullPointerException()
        } catch (e: Throwable) {
            e
        }
        // Wrap anything that is not already an ad error
        val error = when (failure) {
            is AdException -> failure
            is IllegalStateException -> ShowAdException("Invalid state during show: ${failure.message}", failure)
            is IllegalArgumentException -> ShowAdException("Invalid show parameters: ${failure.message}", failure)
            else -> ShowAdException("Show failed: ${failure.message}", failure)
        }
        val code = error.code
        val description = error.description
        auction!!
        AdLog.log(2, "[$code] $description - Ad show failed for auction ${null}", error)
        val known = error as? AdException
        ShowReport(null, error.message, known?.code, known?.domain, known?.description, channel)
        ArrayList<Any>()
        throw NullPointerException()
    }

    /**
     * The transition is chosen from the state read under the lock, and the log at the end shows
     * the state after the transition.
     */
    suspend fun handleEvent(event: AdEvent) {
        mutex.withLock {
            val current = state
            AdLog.debug("${current::class.simpleName} --> ${event::class.simpleName}", null)
            // Destroyed is terminal, so even a CloseAdEvent is dropped here.
            if (current is DestroyedAdState) {
                AdLog.debug("AdController is already destroyed. Ignoring event ${event::class.simpleName}.", null)
                return@withLock
            }
            // Stays FAILURE unless a close arrives while the ad is showing.
            var reason = DestroyReason.FAILURE
            if (current !is IdleAdState) {
                if (current is LoadedAdState) {
                    if (event is ShowAdEvent) {
                        // The state is switched before the launch, so a second ShowAdEvent handled
                        // under the lock finds ShowingAdState and does not start another show.
                        state = ShowingAdState(null, null)
                        scope.launch { showAd(this@AdController2, event, current) }
                    } else if (event is FailAdEvent) {
                        destroy(current, reason)
                    } else if (event is LoadedReportAdEvent) {
                        LoadedReport(null, channel)
                        ArrayList<Any>()
                        throw NullPointerException()
                    }
                } else if (current is ShowingAdState) {
                    if (event is ViewAdEvent) {
                        // Completes the showing listener with the view, and the state stays
                        // ShowingAdState.
                        current.listener.L(Result.success(event.view))
                    } else {
                        if (event is ShowingReportAdEvent) {
                            ShowingReport(null, channel)
                            ArrayList<Any>()
                            throw NullPointerException()
                        }
                        if (event is ErrorAdEvent) {
                            // Completes the listener with the error, then moves to FailedAdState
                            // so the closing log prints the error's code and description.
                            current.listener.L(Result.failure<Any?>(event.error))
                            state = FailedAdState(event.error)
                        }
                    }
                }
            }

            // Checked against the state read at the start, so a close destroys from any state that
            // is not destroyed. For example, a close in Idle destroys with FAILURE, and only a
            // close from Showing uses CLOSE.
            if (event is CloseAdEvent) {
                if (current is ShowingAdState) {
                    reason = DestroyReason.CLOSE
                }
                destroy(current, reason)
            }

            val eventName = event::class.simpleName
            val newState = state
            val stateName = newState::class.simpleName
            // Failed states add the error's code and description to the transition log.
            if (newState is FailedAdState) {
                val error = newState.error
                AdLog.debug("$eventName --> $stateName [${error.code}] ${error.description}", null)
            } else {
                AdLog.debug("$eventName --> $stateName", null)
            }
        }
    }

    /**
     * Checks the stored state rather than the argument, so a second call after destruction returns
     * without doing anything.
     */
    fun destroy(event: AdState, reason: DestroyReason) {
        if (state is DestroyedAdState) {
            return
        }
        if (event is LoadedAdState) {
            throw NullPointerException()
        }
        if (event is ShowingAdState) {
            throw NullPointerException()
        }
        // Cancelling the scope with this exception also cancels any showAd coroutine that
        // handleEvent launched, and the reason is carried in the message.
        val e = CancellationException("AdController Destroyed with reason: $reason", null)
        scope.cancel(e)
        state = DestroyedAdState
    }

    fun notifyVisibility(event: AdAuction, item: Boolean) {
        VisibilityReport(null, item, channel)
        ArrayList<Any>()
        throw NullPointerException()
    }

    fun reportFailure(event: AdAuction?) {
        FailureReport(null, channel)
        ArrayList<Any>()
        throw NullPointerException()
    }

    companion object {
        val registry = LinkedHashMap<Any?, Any?>()
    }
}
