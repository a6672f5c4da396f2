/*
 * Coroutine scope tied to the lifetime of a ManagedService. It runs on a fresh job plus the
 * provider's dispatcher and registers itself in the service's activeScopes. It is cancelled at
 * once if the service is already closed, and it is cancelled and unregistered when that same
 * service reports state 12.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ManagedScope implements CoroutineScope, ServiceStateListener {
    public final ManagedService manager;
    public final CoroutineContext context;

    public ManagedScope(ManagedService service, DispatcherProvider provider) {
        // The getClass calls act as null checks, so a null argument fails here before any field is
        // set.
        service.getClass();
        provider.getClass();
        this.manager=service;
        this.context = ContextUtils.plus(JobFactory.newJob(),(CoroutineDispatcher) provider.dispatcher.getValue());
        // A scope created for an already closed service is cancelled right away; otherwise it is registered.
        boolean valuecheck = service.closed.get();
        if(valuecheck) {
            RequestRunner.cancel(this, null);
        } else {
            // closed is read again just before registering; both the add and the removal in
            // onServiceStateChanged happen under the activeScopes lock.
            valuecheck = service.closed.get();
            if(!valuecheck) {
                synchronized(service.activeScopes) {
                    service.activeScopes.add(this);
                }
            }
        }
    }

    @Override
    public final void onServiceStateChanged(ManagedService service, int state) {
        if(state == 0) {
            // throw null raises a NullPointerException, so state 0 always fails.
            throw null;
        }

        // Only state 12 from the same service this scope was built for cancels it; other states
        // and other services are ignored.
        if(state == 12 && ComposeValueUtils.areEqual(this.manager, service)) {
            RequestRunner.cancel(this, null);
            synchronized(service.activeScopes) {
                service.activeScopes.remove(this);
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
