/*
 * Routes each lifecycle event to a target in one of three ways, chosen by kind. Kind 0 calls the
 * matching DefaultLifecycleObserver method and then passes the event on to an optional chained
 * observer. Kind 1 waits for ON_START, removes itself from the lifecycle and runs a pending task.
 * Every other kind calls annotated handlers from per-class callbacks looked up when the dispatcher
 * is built.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.HashMap;
import java.util.List;

public final class LifecycleEventDispatcher implements LifecycleStateObserver {
    public final int kind;
    public final Object target;
    public final Object extra;

    public LifecycleEventDispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The callbacks for the target's class come from the cache when present; otherwise createInfo
     * builds them.
     */
    public LifecycleEventDispatcher(AnnotatedObserver object) {
        this.kind = 2;
        this.target = object;
        ObserverInfoCache cache = ObserverInfoCache.INSTANCE;
        Class type = object.getClass();
        ObserverCallbacks callbacks = (ObserverCallbacks) cache.callbacks.get(type);
        this.extra = callbacks == null ? cache.createInfo(type, null) : callbacks;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        switch (this.kind) {
            case 0: {
                DefaultLifecycleObserver observer = (DefaultLifecycleObserver) this.target;
                switch (event) {
                    case ON_CREATE:
                        observer.onCreate(source);
                        break;
                    case ON_START:
                        observer.onStart(source);
                        break;
                    case ON_RESUME:
                        observer.onResume(source);
                        break;
                    case ON_PAUSE:
                        observer.onPause(source);
                        break;
                    case ON_STOP:
                        observer.onStop(source);
                        break;
                    case ON_DESTROY:
                        observer.onDestroy(source);
                        break;
                    // ON_ANY is only a wildcard for registration and must never arrive as a real
                    // event, so receiving it is reported as a failure.
                    case ON_ANY:
                        ErrorLogger.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        ErrorReporter.unreachable();
                        return;
                }

                // The chained observer is reached only after one of the six concrete events has
                // been handled.
                LifecycleStateObserver next = (LifecycleStateObserver) this.extra;
                if (next != null) {
                    next.onStateChanged(source, event);
                }

                return;
            }
            case 1:
                // The dispatcher unregisters before running the task, so the task runs at most
                // once per ON_START delivered before removal.
                if (event == LifecycleEvent.ON_START) {
                    ((ObservableLifecycle) this.target).removeObserver(this);
                    ((PendingTask) this.extra).execute();
                }
                return;
            default: {
                ObserverCallbacks dispatcher = (ObserverCallbacks) this.extra;
                AnnotatedObserver object = (AnnotatedObserver) this.target;
                HashMap handlers = dispatcher.handlersByEvent;
                // Handlers registered for the exact event run first, then ON_ANY handlers, and
                // both receive the real event; an event with no handlers passes a null list.
                ObserverCallbacks.invokeAll((List) handlers.get(event), source, event, object);
                ObserverCallbacks.invokeAll((List) handlers.get(LifecycleEvent.ON_ANY), source, event, object);
                return;
            }
        }
    }
}
