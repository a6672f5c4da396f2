/*
 * Exposes one event flow, created with a drop-oldest overflow policy, for collectors, and lets
 * producers push UiEvents either by suspending through emitEvent or without suspending through
 * tryEmit.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public final class EventFlowHolder implements EventFlowProvider
{
	public final EventSharedFlow events = DarkModeIcons.createEventFlow(0, 16, OverflowPolicy.DROP_OLDEST, 1);
	
	public EventFlowHolder() {
	}
	
	@Override
	public final Flow getEvents() {
		return events;
	}
	
	/**
	 * Passes the suspend marker back unchanged so the caller suspends; any other result is
	 * reported as completion with Unit.
	 */
	public final Object emitEvent(final UiEvent event, final xf1 continuation) {
		final Object emit = events.emit(event, continuation);
		if (emit == mi1.COROUTINE_SUSPENDED) {
			return emit;
		}
		return Unit.INSTANCE;
	}
	
	public final boolean tryEmit(final UiEvent event) {
		return events.tryEmit(event);
	}
}
