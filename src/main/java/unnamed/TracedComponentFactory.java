/*
 * Wraps a Firebase component's own factory so each creation runs inside a named trace section.
 * create pushes the trace, delegates to the component's factory and pops the trace in finally, so
 * the trace stack stays balanced even when the factory throws.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.FirebaseTrace;

public final class TracedComponentFactory implements ComponentFactory {

    public final Component component;

    public final String traceName;

    public TracedComponentFactory(final String traceName, final Component component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override
    public final Object create(final ComponentContainer container) {
        final String traceName = this.traceName;
        final Component component = this.component;
        try {
            FirebaseTrace.pushTrace(traceName);
            return component.getFactory().create(container);
        }
        finally {
            FirebaseTrace.popTrace();
        }
    }
}
