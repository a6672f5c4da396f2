/*
 * Keeps preferences in an insertion-ordered map keyed by b58. Writes through set are checked
 * against a frozen flag. Byte arrays are copied when stored and when read, so no array is shared
 * with callers, and sets are stored as unmodifiable views. Equality and hashing compare byte
 * arrays by content, and toString prints one entry per line.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

public final class MutablePreferences extends d58 {
    public final LinkedHashMap map;

    /** Holds the frozen flag that is checked before every mutation. */
    public final rsa guard;

    /**
     * The given map is used directly, not copied, so the caller's later changes to it show up
     * here.
     */
    public MutablePreferences(LinkedHashMap linkedHashMap, boolean startGuarded) {
        this.map = linkedHashMap;
        this.guard = new rsa(startGuarded);
    }

    /** Starts with an empty map. */
    public MutablePreferences(boolean startGuarded) {
        this(new LinkedHashMap(), startGuarded);
    }

    @Override
    public final Map a() {
        Iterable iterable = (Iterable) this.map.entrySet();
        // The capacity comes from the entry count through helper calls and is never below 16.
        int capacity = nk6.f0(v11.y0(iterable, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (Object obj : iterable) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Only byte arrays are copied here; other values are shared with the stored map.
            Pair pair = value instanceof byte[]
                    ? new Pair(key, Arrays.copyOf((byte[]) value, ((byte[]) value).length))
                    : new Pair(key, entry.getValue());
            linkedHashMap.put(pair.h(), pair.i());
        }
        Map mapUnmodifiableMap = Collections.unmodifiableMap(linkedHashMap);
        mapUnmodifiableMap.getClass();
        return mapUnmodifiableMap;
    }

    @Override
    public final Object b(b58 key) {
        key.getClass();
        Object obj = this.map.get(key);
        if (obj instanceof byte[]) {
            obj = Arrays.copyOf((byte[]) obj, ((byte[]) obj).length);
        }
        return obj;
    }

    /**
     * Once the guard's flag reads true, every call fails through IllegalStateHelper.j. An object
     * built with startGuarded true therefore rejects every set from the start.
     */
    public final void checkMutable() {
        if (!((AtomicBoolean) this.guard.c).get()) {
            return;
        }
        IllegalStateHelper.j("Do mutate preferences once returned to DataStore.");
    }

    public final void set(b58 key, Object value) {
        key.getClass();
        checkMutable();
        // A null value removes the key instead of storing null, so a later get also returns null.
        if (value == null) {
            checkMutable();
            this.map.remove(key);
        } else {
            // Sets are passed through u11.M1 and stored as an unmodifiable view, so the value read
            // back cannot be modified.
            if (value instanceof Set) {
                Set setUnmodifiableSet = Collections.unmodifiableSet(u11.M1((Iterable) (Set) value));
                setUnmodifiableSet.getClass();
                this.map.put(key, setUnmodifiableSet);
                return;
            }
            if (value instanceof byte[]) {
                this.map.put(key, Arrays.copyOf((byte[]) value, ((byte[]) value).length));
            } else {
                this.map.put(key, value);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MutablePreferences) {
            Map map = ((MutablePreferences) obj).map;
            // Two objects that share the same map are equal without comparing their entries.
            if (map != this.map) {
                if (map.size() != this.map.size()) {
                    return false;
                }
                if (!map.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        Object otherValue = this.map.get(entry.getKey());
                        // Sizes already match, so a key that is missing or null here makes the
                        // objects unequal.
                        if (otherValue == null) {
                            return false;
                        }
                        Object value = entry.getValue();
                        // A byte array equals only another byte array with the same contents; any
                        // other value is compared through f65.l.
                        if (!(value instanceof byte[])
                                ? !f65.l(value, otherValue)
                                : (!(otherValue instanceof byte[]) || !Arrays.equals((byte[]) value, (byte[]) otherValue))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only values are summed and keys are ignored, so the order of entries does not matter.
        // For example, values hashing to 3 and 5 give 8.
        int hash = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            Object value = entry.getValue();
            hash += value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
        }
        return hash;
    }

    @Override
    public final String toString() {
        // Entries are joined with ",\n" between "{\n" and "\n}", and each entry is rendered by
        // s74.J.
        return u11.e1((Iterable) this.map.entrySet(), ",\n", "{\n", "\n}", s74.J, 24);
    }
}
