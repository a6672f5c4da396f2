/*
 * An LRU memory cache whose capacity n is measured in the size units of each CacheValue. It
 * reports every removed entry to its owner's listener.
 */
package unnamed;

import coil.memory.MemoryCache$Key;

public final class MemoryCacheLru extends SizedLruCache {
    public final CacheOwner owner;

    public MemoryCacheLru(int n, CacheOwner cacheOwner) {
        super(n);
        this.owner = cacheOwner;
    }

    @Override
    public final void entryRemoved(boolean bl, Object object, Object object2, Object object3) {
        // Passes the key together with the removed value's image, metadata and size.
        MemoryCache$Key key = (MemoryCache$Key) object;
        CacheValue oldValue = (CacheValue) object2;
        ((CacheListener) this.owner.listener).onRemoved(key, oldValue.image, oldValue.metadata, oldValue.size);
    }

    @Override
    public final int sizeOf(Object object, Object object2) {
        // Each entry weighs its stored size, so n limits the total of the sizes rather than the
        // number of entries.
        return ((CacheValue) object2).size;
    }
}
