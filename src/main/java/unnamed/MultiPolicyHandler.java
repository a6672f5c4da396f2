/*
 * Holds many behaviours in one class, picked by the int kind given to the constructor; each shared
 * static instance fixes one kind, and e, equalsByPolicy and toString switch on it. The static
 * helpers convert a preference map to and from an h58 protobuf message. parsePreferences reads the
 * message's map and copies each typed value into an h67. writePreferences builds one l58 per
 * entry, puts them in an h58 builder and streams the encoded result to the output. The other
 * interface methods return fixed answers or pass their argument straight through, whatever the
 * kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MultiPolicyHandler implements od9, pd9, m05, hq7, pk9, kr7, hz0, ec9, sz9 {

    /**
     * Static and mutable; nothing in this class assigns or reads it.
     */
    public static pe8 serializerFactory;
    /**
     * The instances differ only in kind. In the methods shown, only kinds 0, 6, 12, 13, 14, 15,
     * 16, 21, 22, 25, 26 and 29 choose their own branch; every other kind takes the default branch
     * of each switch.
     */
    public static final MultiPolicyHandler neverEqualPolicy = new MultiPolicyHandler(0);
    public static final MultiPolicyHandler firstPolicy = new MultiPolicyHandler(1);
    public static final MultiPolicyHandler secondPolicy = new MultiPolicyHandler(2);
    public static final MultiPolicyHandler thirdPolicy = new MultiPolicyHandler(3);
    public static final MultiPolicyHandler fourthPolicy = new MultiPolicyHandler(4);
    public static final MultiPolicyHandler fifthPolicy = new MultiPolicyHandler(5);
    public static final MultiPolicyHandler nullRequestData = new MultiPolicyHandler(6);
    public static final MultiPolicyHandler sixthPolicy = new MultiPolicyHandler(7);
    public static final MultiPolicyHandler seventhPolicy = new MultiPolicyHandler(8);
    public static final MultiPolicyHandler eighthPolicy = new MultiPolicyHandler(9);
    public static final MultiPolicyHandler beforeReceivePolicy = new MultiPolicyHandler(12);
    public static final MultiPolicyHandler referentialEqualityPolicy = new MultiPolicyHandler(13);
    public static final MultiPolicyHandler receivePolicy = new MultiPolicyHandler(14);
    public static final MultiPolicyHandler sendPolicy = new MultiPolicyHandler(15);
    public static final MultiPolicyHandler responsePolicy = new MultiPolicyHandler(16);
    public static final MultiPolicyHandler seventeenthPolicy = new MultiPolicyHandler(17);
    public static final MultiPolicyHandler eighteenthPolicy = new MultiPolicyHandler(18);
    public static final MultiPolicyHandler nineteenthPolicy = new MultiPolicyHandler(19);
    public static final o19 extraPolicy0 = new o19(0);
    public static final o19 extraPolicy1 = new o19(1);
    public static final o19 extraPolicy2 = new o19(2);
    public static final o19 extraPolicy3 = new o19(3);
    public static final MultiPolicyHandler twentyFirstPolicy = new MultiPolicyHandler(21);
    public static final MultiPolicyHandler twentySecondPolicy = new MultiPolicyHandler(22);
    public static final MultiPolicyHandler twentyThirdPolicy = new MultiPolicyHandler(23);
    public static final MultiPolicyHandler twentyFourthPolicy = new MultiPolicyHandler(24);
    public static final MultiPolicyHandler start = new MultiPolicyHandler(25);
    public static final MultiPolicyHandler structuralEqualityPolicy = new MultiPolicyHandler(26);
    public static final MultiPolicyHandler twentySeventhPolicy = new MultiPolicyHandler(27);
    public static final o19 extraPolicy4 = new o19(10);
    public static final o19 extraPolicy5 = new o19(11);
    public static final MultiPolicyHandler timeSource = new MultiPolicyHandler(29);

    /**
     * Fixed at construction and read by every switch on this.kind, so one instance never changes
     * behaviour.
     */
    public final int kind;
    public MultiPolicyHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Builds the data store but never calls produceFile; it is only stored inside x48 for later
     * use. The serializer, the migrations and a scope made from dispatcher pv1.c plus the new
     * parent job all go into kq1, which is then wrapped in v48 twice.
     */
    public static v48 createDataStore(hj8 serializer, Function0 produceFile) {
        lx1 dispatchers = g52.a;
        var dispatcher = pv1.c;
        var parentJob = d38.c();
        var scope = bya.k(dispatcher.plus(parentJob));
        var scopedFile = new ql7(mz3.a, new x48(produceFile));
        var migrations = qq3.b;
        var adaptedMigrations = bf0.e0(new fo1(migrations, null));

        var locked = new kq1(scopedFile, adaptedMigrations, serializer, scope);
        var lazy = new v48(locked);
        return new v48(lazy);
    }

    /**
     * Every Throwable, the checked parse failure included, leaves through rethrow unchanged, so
     * callers may see checked exceptions that this method does not declare.
     */
    public static h67 parsePreferences(ne8 input) {
        try {
            var rawInput = new zb0(input, 4);
            h58 proto;
            try {
                // lets the checked parse exception be caught below
                if (false) {
                    throw (p65) null;
                }
                var impl = h58.o(rawInput);
                proto = impl;
            } catch (p65 e) {
                // A failed proto parse is reported as xi1 with the parse error as its cause.
                throw new xi1("Unable to parse preferences proto.", e);
            }

            c58[] contents = new c58[0];
            var mutablePreferences = new h67(false);
            Object[] entries = Arrays.copyOf(contents, 0);
            mutablePreferences.c();
            boolean hasEntries = true;
            if (entries.length <= 0) {
                hasEntries = false;
            }
            if (hasEntries) {
                c58 firstEntry = ((c58[]) entries)[0];
                throw null;
            }
            // The loop copies entries in the order the proto's map yields them.
            Map fieldsMap = proto.l();
            fieldsMap.getClass();
            for (Object each : fieldsMap.entrySet()) {
                Map.Entry entry = (Map.Entry) each;
                String key = (String) entry.getKey();
                l58 value = (l58) entry.getValue();
                key.getClass();
                value.getClass();
                // A value case of 0 maps to -1 and throws "Value case is null.". Other cases go
                // through the mapping table. Branches 1 to 5 store the result of l, p, o, q or r
                // unchanged. Branch 6 stores the string, 7 the string list converted by u11.M1, 8
                // a byte array, and 9 throws "Value not set.".
                int valueCase = value.u();
                switch (valueCase == 0 ? -1 : m58.$EnumSwitchMapping$0[ai1.A(valueCase)]) {
                    case -1:
                        throw new xi1("Value case is null.", null);
                    case 1:
                        mutablePreferences.d(new b58(key), value.l());
                        continue;
                    case 2:
                        mutablePreferences.d(new b58(key), value.p());
                        continue;
                    case 3:
                        mutablePreferences.d(new b58(key), value.o());
                        continue;
                    case 4:
                        mutablePreferences.d(new b58(key), value.q());
                        continue;
                    case 5:
                        mutablePreferences.d(new b58(key), value.r());
                        continue;
                    case 6:
                        b58 strKey = new b58(key);
                        String valueStr = value.s();
                        valueStr.getClass();
                        mutablePreferences.d(strKey, valueStr);
                        continue;

                    case 7:
                        b58 setKey = new b58(key);
                        q45 setList = value.t().n();
                        setList.getClass();
                        // The proto's string list is converted by u11.M1 before it is stored, so
                        // the preference holds that converted collection and not the list itself.
                        mutablePreferences.d(setKey, u11.M1(setList));
                        continue;
                    case 8:
                        b58 bytesKey = new b58(key);
                        ml0 byteString = value.m();
                        int size = byteString.size();
                        byte[] bytes;
                        // An empty byte string reuses the shared array r45.b instead of allocating
                        // one. Otherwise exactly size bytes are copied out through g, so a 3-byte
                        // value gives a new 3-element array.
                        if (size == 0) {
                            bytes = r45.b;
                        } else {
                            bytes = new byte[size];
                            byteString.g(size, bytes);
                        }
                        bytes.getClass();
                        mutablePreferences.d(bytesKey, bytes);
                        continue;


                    case 9:
                        throw new xi1("Value not set.", null);
                }
                o1b.s();
                return null;
            }
             Map asMap = mutablePreferences.a();
             // The LinkedHashMap copy keeps asMap's iteration order, and that copy is what the
             // returned h67 receives, together with the flag true.
             Map sortedMap = new LinkedHashMap<>(asMap);

            return new h67(sortedMap, true);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * data must be a d58, or the cast throws ClassCastException. Output is written only after the
     * loop ends, so when an entry fails, nothing at all reaches output.
     */
    public static void writePreferences(Object data, me8 output) {
        Map allEntries = ((d58) data).a();
        eh4 preferencesBuilder = h58.n();
        for (Object entry : allEntries.entrySet()) {
            Map.Entry currentEntry = (Map.Entry) entry;
            b58 entryKey = (b58) currentEntry.getKey();
            Object entryValue = currentEntry.getValue();
            String preferenceName = entryKey.a;

            l58 protoValue;
            // Each branch uses the same builder steps: call i() on a fresh l58 builder, set one
            // typed field on its message c, then call a() to get the built l58. The instanceof
            // checks test boxed types exactly, so a Float takes the float branch and never the
            // Double branch.
            if (entryValue instanceof Boolean) {
                eh4 boolValue = l58.v();
                boolean boolValueValue = ((Boolean) entryValue).booleanValue();
                boolValue.i();
                ((l58) boolValue.c).w(boolValueValue);
                l58 genMessage = (l58) boolValue.a();
                protoValue = genMessage;
            } else if (entryValue instanceof Float) {
                eh4 floatValue = l58.v();
                float f = ((Number) entryValue).floatValue();
                floatValue.i();
                ((l58) floatValue.c).z(f);
                l58 genMessage = (l58) floatValue.a();
                protoValue = genMessage;
            } else if (entryValue instanceof Double) {
                eh4 doubleValueValue = l58.v();
                double doubleNumber = ((Number) entryValue).doubleValue();
                doubleValueValue.i();
                ((l58) doubleValueValue.c).y(doubleNumber);
                l58 genMessage = (l58) doubleValueValue.a();
                protoValue = genMessage;
            } else if (entryValue instanceof Integer) {
                eh4 intValue = l58.v();
                int intNumber = ((Number) entryValue).intValue();
                intValue.i();
                ((l58) intValue.c).A(intNumber);
                l58 genMessage = (l58) intValue.a();
                protoValue = genMessage;
            } else if (entryValue instanceof Long) {
                eh4 longValue = l58.v();
                long longNumber = ((Number) entryValue).longValue();
                longValue.i();
                ((l58) longValue.c).B(longNumber);
                l58 genMessage = (l58) longValue.a();
                protoValue = genMessage;
            } else if (entryValue instanceof String) {
                eh4 stringValue = l58.v();
                String str = (String) entryValue;
                stringValue.i();
                ((l58) stringValue.c).C(str);
                l58 genMessage = (l58) stringValue.a();
                protoValue = genMessage;
            } else if (entryValue instanceof Set) {
                eh4 setOuter = l58.v();
                eh4 setInner = j58.o();
                // The set's elements are passed as an Iterable to j58's l, then the built j58 is
                // stored on the outer l58 through D.
                Iterable setStrings = (Iterable) (Set) entryValue;
                setInner.i();
                ((j58) setInner.c).l(setStrings);
                setOuter.i();
                j58 setProtoValue = (j58) setInner.a();
                ((l58) setOuter.c).D(setProtoValue);
                l58 genMessage = (l58) setOuter.a();
                protoValue = genMessage;
            } else {
                // Any other value type calls xob.j with a message naming its class, then returns
                // before anything is encoded.
                if (!(entryValue instanceof byte[])) {
                    String typeMsg = "PreferencesSerializer does not support type: ".concat(entryValue.getClass().getName());
                    xob.j(typeMsg);
                    return;
                }

                eh4 bytesValue = l58.v();
                byte[] bytes = (byte[]) entryValue;
                // The whole array is wrapped, from offset 0 to bytes.length.
                jl0 byteString = ml0.f(0, bytes.length, bytes);
                bytesValue.i();
                ((l58) bytesValue.c).x(byteString);
                l58 genMessage = (l58) bytesValue.a();
                protoValue = genMessage;
            }
            preferencesBuilder.getClass();
            preferencesBuilder.i();
            ((h58) preferencesBuilder.c).m().put(preferenceName, protoValue);
        }
        var completeProto = (h58) preferencesBuilder.a();
        uh0 cos = new uh0(output, 1);
        // n comes from a(null) on the built message and is capped at 4096 before it is given to
        // h11. For example, 10000 becomes 4096, while 300 stays 300.
        int n = completeProto.a(null);
        Logger logger = h11.f;
        if (n > 4096) n = 4096;
        var constm = new h11(cos, n);
        completeProto.k(constm);
        // After k(constm) has written the message, k() is called only when constm.d is still
        // positive.
        if (constm.d > 0)  constm.k();
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public q07 b() {
        return n07.b;
    }

    @Override
    public Object c(long j, dz8 block, Continuation continuation) {
        // A suspension marker from block is returned as is so the caller suspends too; any other
        // result is replaced by Unit.a.
        Object o = block.invoke(new eja(j), continuation);
        if (o == mi1.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.a;
    }

    @Override
    public long d(long j, int i, ez8 transform) {
        // The int argument is ignored. j is wrapped in mk7, transform maps it, and the result's a
        // field is returned.
        mk7 offset = (mk7) transform.invoke(new mk7(j));
        return offset.a;
    }

    @Override
    public void e(zq4 client, on9 suspendLambda) {
        try {
            switch (kind) {
                // The phase object "BeforeReceive" is built new on every call, so it only takes
                // effect if pipeline.e and pipeline.c match phases by value. If e reports the
                // phase absent, it is inserted at the anchor's index, which puts it just before
                // anchor qs4.n. A missing anchor throws r1.
                case 12:
                    Function3 interceptor = (Function3) suspendLambda;
                    ng3 beforeReceivePhase = new ng3("BeforeReceive", 1);
                    ox7 pipeline = client.g;
                    ng3 anchorPhase = qs4.n;
                    pipeline.getClass();
                    anchorPhase.getClass();
                    if (!pipeline.e(beforeReceivePhase)) {
                        int anchorIndex = pipeline.c(anchorPhase);
                        if (anchorIndex == -1) {
                            throw new r1("Phase " + anchorPhase + " was not registered for this pipeline", 3);
                        }
                        pipeline.a.add(anchorIndex, new ex7(beforeReceivePhase, new sx7()));
                    }
                    // The interceptor is registered whether the phase was just inserted or was
                    // already there.
                    pipeline.f(beforeReceivePhase, new ff8(interceptor, null));
                    return;


                // Kinds 14, 15, 16, 22 and the default all register a wrapped lambda on client.f.
                // Only the phase from qs4 and the wrapper type differ between them.
                case 14:
                    Function3 receiveInterceptor = (Function3) suspendLambda;
                    client.f.f(qs4.l, new ri8(receiveInterceptor, null));
                    return;


                case 15:
                    Function3 sendInterceptor = (Function3) suspendLambda;
                    client.f.f(qs4.i, new xj8(sendInterceptor, null));
                    return;


                case 16:
                    ve4 transitionHandler = (ve4) suspendLambda;
                    client.f.f(qs4.j, new zj8(transitionHandler, null));
                    return;

                case 21:
                    Function3 callInterceptor = (Function3) suspendLambda;
                    t84 key = vt4.b;
                    az key1 = pr4.a;
                    vt4 installedPlugin;
                    // The plugin is found in two steps: a registry is read from client.j under
                    // pr4.a, and vt4.c is then looked up in it. A null at either step ends in the
                    // rbb.f branch with an install hint instead of adding the hook.
                    aa1 pluginRegistry = (aa1) client.j.d(pr4.a);
                    Object plugin = null;
                    if (pluginRegistry != null) {
                        plugin = pluginRegistry.d(vt4.c);
                    }
                    if (plugin != null) {
                        installedPlugin = (vt4) plugin;
                        p39 hook = new p39(callInterceptor, client, null);
                        installedPlugin.a.add(hook);
                    } else {
                        rbb.f(new StringBuilder("Plugin ").append(key), " is not installed. Consider using `install(", vt4.c, ")` in client config first.");
                    }
                    return;

                case 22:
                    Function2 requestInterceptor = (Function2) suspendLambda;
                    client.f.f(qs4.i, new v59(requestInterceptor, null));
                    return;

                default:
                    Function3 defaultInterceptor = (Function3) suspendLambda;
                    client.f.f(qs4.i, new w59(defaultInterceptor, null));
                    return;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public rz9 f() {
        // Each call creates a new rz9 from the current d17.a() reading.
        long timestamp = d17.a();
        return new rz9(timestamp);
    }

    @Override
    public void g(ez5 target) {
        target.a();
    }

    @Override
    public void h(ok9 collection) {
        collection.clear();
    }

    @Override
    public boolean i(Object obj, Object obj2) {
        // Always false, whatever the kind, unlike equalsByPolicy.
        return false;
    }

    /**
     * Kind 0 is never equal, kind 13 compares identity, and every other kind uses f65.l. For
     * example, two distinct but equal strings give false for kinds 0 and 13, and f65.l's result
     * for kind 26.
     */
    public boolean equalsByPolicy(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return false;
            case 13:
                return obj == obj2;
            default:
                return f65.l(obj, obj2);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "NeverEqualPolicy";
            case 6:
                return "coil.request.NullRequestData";
            case 13:
                return "ReferentialEqualityPolicy";
            case 25:
                return "Start";
            case 26:
                return "StructuralEqualityPolicy";
            case 29:
                int rawOffset = d17.c;
                return "TimeSource(System.nanoTime())";
            default:
                // Kinds without a name here fall back to Object's class-and-hash text.
                return super.toString();
        }
    }

    /**
     * The cast to T is erased, so th is thrown unchanged even when it is a checked exception. The
     * RuntimeException return type only lets callers write throw rethrow(e); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
