/*
 * Starts observing a state source for a lifecycle owner and returns a disposable handle.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateObserverLambda extends LambdaBase implements Function1 {
    final LifecycleOwnerRef lifecycleOwner;
    final StateObservable observable;
    final BrowserEventSink state;

    public StateObserverLambda(StateObservable stateObservable, LifecycleOwnerRef lifecycleOwnerRef, BrowserEventSink browserEventSink) {
        super(1);
        this.observable = stateObservable;
        this.lifecycleOwner = lifecycleOwnerRef;
        this.state = browserEventSink;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each call creates and registers a new observer that wraps the sink; the returned
        // ObserverDisposable holds both the observable and that same observer.
        StateObserver stateObserver = new StateObserver(this.state);
        this.observable.observe(this.lifecycleOwner, stateObserver);
        return new ObserverDisposable(4, this.observable, stateObserver);
    }
}
