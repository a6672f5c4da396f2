/*
 * Runs one of thirty preset actions against a single captured target, chosen by a kind fixed at
 * construction, so one Runnable class covers many posted tasks across several SDKs. Each kind
 * expects a specific target type, and a target of the wrong type fails at the cast.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 through 28 each select their own action, while 29 and any other value fall to
        // the default. Each action either calls a method on the target or passes the target to a
        // static helper.
        switch (i) {
            case 0:
                ((com.applovin.impl.d1) obj).notifyDataSetChanged();
                return;
            case 1:
                yads.d52.a((yads.f52) obj);
                return;
            case 2:
                ((com.my.target.d9) obj).e();
                return;
            case 3:
                com.startapp.sdk.internal.dh.a((com.startapp.sdk.internal.hh) obj);
                return;
            case 4:
                ((io.appmetrica.analytics.impl.e) obj).a();
                return;
            case 5:
                com.my.tracker.obfuscated.e.a((com.my.tracker.obfuscated.e) obj);
                return;
            case 6:
                ((com.my.target.e3) obj).g();
                return;
            case 7:
                ((com.my.target.e3.b) obj).d();
                return;
            case 8:
                com.applovin.impl.e5.b((com.applovin.impl.e5) obj);
                return;
            case 9:
                com.applovin.impl.sdk.f.a((com.applovin.impl.sdk.f) obj);
                return;
            case 10:
                com.applovin.impl.f6.g((com.applovin.impl.f6) obj);
                return;
            case 11:
                // This is the only kind that computes an argument: the counter is incremented
                // first and its new value is passed, so a counter at 4 passes 5, with null and
                // false as the other arguments.
                CounterTask counterTask = (CounterTask) obj;
                counterTask.execute(null, counterTask.counter.incrementAndGet(), false);
                return;
            case 12:
                ((com.my.target.g5) obj).q();
                return;
            case 13:
                ((com.startapp.sdk.internal.gi) obj).a();
                return;
            case 14:
                // Kinds 14 and 15 both call gs1.a, but with targets of different types, so they
                // reach different overloads.
                yads.gs1.a((yads.xz) obj);
                return;
            case 15:
                yads.gs1.a((yads.gs1) obj);
                return;
            case 16:
                com.applovin.impl.mediation.h.k((com.applovin.impl.mediation.h) obj);
                return;
            case 17:
                com.inmobi.media.hi.a((com.inmobi.media.hi) obj);
                return;
            case 18:
                ((com.my.target.j3) obj).a();
                return;
            case 19:
                yads.jb2.a((yads.jb2) obj);
                return;
            case 20:
                yads.k82.a((yads.k82) obj);
                return;
            case 21:
                com.applovin.impl.l5.e((com.applovin.impl.l5) obj);
                return;
            case 22:
                com.applovin.impl.l8.c((com.applovin.impl.l8) obj);
                return;
            case 23:
                ((yads.ln2) obj).b();
                return;
            case 24:
                ((com.my.target.m0) obj).c();
                return;
            case 25:
                ((com.my.tracker.obfuscated.m2) obj).a();
                return;
            case 26:
                io.appmetrica.analytics.impl.m2.a((io.appmetrica.analytics.impl.m2) obj);
                return;
            case 27:
                yads.ma2.a((yads.ma2) obj);
                return;
            case 28:
                ((yads.mj) obj).b();
                return;
            // Any kind outside 0 to 28 also reaches this branch, so a wrong kind runs this action
            // and fails if the target is not of its type.
            default:
                com.inmobi.media.mo.a((com.inmobi.media.mo) obj);
                return;
        }
    }
}
