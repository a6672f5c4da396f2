/*
 * Adapts a single SDK callback interface to one of three handlers, chosen by a kind fixed at
 * construction.
 */
package unnamed;

import com.ironsource.Qb;

public final class CallbackDispatcher implements com.ironsource.sdk.controller.l.a {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.ironsource.sdk.controller.l.a
    public final void a(com.ironsource.sdk.controller.f.a aVar) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 and 1 call two different Qb handlers, and any other kind calls e.a; the stored
        // target must match the type of the chosen branch or the cast throws.
        switch (i) {
            case 0:
                Qb.e((Qb) obj, aVar);
                return;
            case 1:
                Qb.c((Qb) obj, aVar);
                return;
            default:
                com.ironsource.sdk.controller.e.a((com.ironsource.sdk.controller.e) obj, aVar);
                return;
        }
    }
}
