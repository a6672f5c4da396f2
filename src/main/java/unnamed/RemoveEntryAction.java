/*
 * Removes the captured registry's connection from the static entries map, keyed by the connection
 * key of the session value. The session value is read and the entry removed while holding
 * ConnectionRegistry.lock, so the removal is serialized with other code that synchronizes on that
 * lock. The action then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveEntryAction extends LambdaBase implements Function0 {
    final ConnectionRegistry registry;

    public RemoveEntryAction(ConnectionRegistry connectionRegistry) {
        super(0);
        this.registry = connectionRegistry;
    }

    @Override
    public final Object invoke() {
        RegistryLock registryLock = ConnectionRegistry.lock;
        ConnectionRegistry connectionRegistry = this.registry;
        synchronized (registryLock) {
            ConnectionRegistry.entries.remove(((SessionHolder) connectionRegistry.session.getValue()).connection.getKey());
        }
        return Unit.INSTANCE;
    }
}
