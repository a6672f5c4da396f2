/*
 * Wraps a Map so that clear, put, putAll and remove call the MapMutabilityGuard's ensureMutable
 * before touching the delegate, while reads, equality, hashing and toString go straight to the
 * delegate. The key, entry and value views are returned wrapped in guarded set and collection
 * types that share the same guard. put and putAll also reject null keys and values before the
 * delegate sees them.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class MutabilityGuardedMap implements Map {
    public final MapMutabilityGuard mutability;
    public final Map delegate;

    public MutabilityGuardedMap(MapMutabilityGuard mapMutabilityGuard, Map map) {
        this.mutability = mapMutabilityGuard;
        this.delegate = map;
    }

    @Override
    public final void clear() {
        // ensureMutable runs first, so if it throws, nothing has been removed.
        this.mutability.ensureMutable();
        this.delegate.clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return this.delegate.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return this.delegate.containsValue(obj);
    }

    @Override
    public final Set entrySet() {
        Set setEntrySet = this.delegate.entrySet();
        MapMutabilityGuard mapMutabilityGuard = this.mutability;
        return new MutabilityGuardedSet(mapMutabilityGuard, setEntrySet);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash code are the delegate's, so the wrapper compares equal to a plain map
        // holding the same entries.
        return this.delegate.equals(obj);
    }

    @Override
    public final Object get(Object obj) {
        return this.delegate.get(obj);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final Set keySet() {
        Set setKeySet = this.delegate.keySet();
        MapMutabilityGuard mapMutabilityGuard = this.mutability;
        return new MutabilityGuardedSet(mapMutabilityGuard, setKeySet);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        this.mutability.ensureMutable();
        // getClass on the key and the value throws NullPointerException for null, so neither null
        // keys nor null values reach the delegate.
        obj.getClass();
        obj2.getClass();
        return this.delegate.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        this.mutability.ensureMutable();
        // null keys and values are rejected before anything is copied
        for (Object obj : map.keySet()) {
            obj.getClass();
            map.get(obj).getClass();
        }
        this.delegate.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        this.mutability.ensureMutable();
        return this.delegate.remove(obj);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final Collection values() {
        Collection collectionValues = this.delegate.values();
        MapMutabilityGuard mapMutabilityGuard = this.mutability;
        return new MutabilityGuardedCollection(mapMutabilityGuard, collectionValues);
    }
}
