/*
 * Runnable that calls one of two static Dk routines with the held Dk instance and parameter map:
 * kind 0 calls Dk.a, and any other kind calls Dk.b.
 */
package unnamed;

import com.inmobi.media.Dk;

import java.util.HashMap;

public final class DkRunnable implements Runnable
{
    public final int kind;
    public final Dk dk;
    public final HashMap params;
    
    public DkRunnable(Dk dk, HashMap params, int kind) {
        this.kind = kind;
        this.dk = dk;
        this.params = params;
    }
    
    @Override
    public final void run() {
		switch (this.kind) {
			case 0:
				Dk.a(this.dk, this.params);
				return;
			default:
				Dk.b(this.dk, this.params);
				return;
		}
	}
}
