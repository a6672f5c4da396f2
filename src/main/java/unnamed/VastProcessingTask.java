/*
 * Runs one of two steps on an owner lga, picked by kind. Kind 0 first hands a kind-1 copy of
 * itself to ffa.m, then gets a list from lga.m and hands it on in a kga. Kind 1 passes state.d's
 * list, when d is present, to a kga and then calls owner.r with state.r. Every Throwable goes to
 * ie6.g, so run never throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VastProcessingTask implements Runnable {

    public final int kind;
    public final lga owner;
    public final wga state;
    public VastProcessingTask(lga owner, wga slotState, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = slotState;
    }

    @Override
    public final void run() {
            switch (this.kind) {
                case 0:
                    try {
                        this.owner.getClass();
                        // The kind-1 task is handed to ffa.m before lga.m builds the list, so it
                        // does not wait for that list.
                        ffa.m(new VastProcessingTask(this.owner, this.state, 1));
                        List vastPartnersResources = lga.m(this.owner);
                        ffa.m(new kga(this.owner, vastPartnersResources, 1));
                    } catch (Throwable th) {
                        ie6.g(th);
                    }
                    return;
                default:
                    try {
                        ArrayList adVerifications = null;
                        // adVerifications stays null when state.d is null, and then no kga is
                        // scheduled, though owner.r still runs.
                        if (this.state.d != null) {
                            adVerifications = this.state.d.l;
                        }
                        this.owner.getClass();
                        if (adVerifications != null) {
                            ffa.m(new kga(this.owner, adVerifications, 0));
                        }
                        this.owner.r(this.state.r);
                    } catch (Throwable th2) {
                        ie6.g(th2);
                    }
                    return;
            }
        }
    }
