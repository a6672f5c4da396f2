/*
 * Exposes one Kotlin Flow through getFlow for callers to collect.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public interface FlowProvider {
    Flow getFlow();
}
