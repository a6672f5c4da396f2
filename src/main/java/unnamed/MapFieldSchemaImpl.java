/*
 * Implements MapFieldAccessor over MapFieldData objects and casts each untyped argument to that
 * class. New fields start as mutable copies of the shared EMPTY instance, merges copy an immutable
 * target before writing, and toImmutable freezes a map in place and returns the same object.
 * forMapMetadata always throws.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapFieldSchemaImpl implements MapFieldAccessor {
    @Override
    public final MapEntryMetadata forMapMetadata(final Object value) {
        throw StringUtil.castError(value);
    }

    @Override
    public final Map forMutableMapData(final Object value) {
        return (MapFieldData) value;
    }

    @Override
    public final int getSerializedSize(final int fieldNumber, final Object map, final Object metadata) {
        final MapFieldData field = (MapFieldData) map;
        if (metadata == null) {
            if (!field.isEmpty()) {
                final Iterator iterator = field.entrySet().iterator();
                if (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry) iterator.next();
                    entry.getKey();
                    entry.getValue();
                    throw null;
                }
            }
        } else {
            ErrorReporter.report();
        }
        return 0;
    }

    @Override
    public final boolean isImmutable(final Object map) {
        // True exactly when the map is not mutable, because the XOR with true negates isMutable.
        return ((MapFieldData) map).isMutable() ^ true;
    }

    /**
     * The metadata argument is treated as a second MapFieldData whose entries are copied into
     * source. An empty one returns source untouched, even when source is immutable.
     */
    @Override
    public final Object mergeFrom(final Object source, final Object metadata) {
        MapFieldData field = (MapFieldData) source;
        final AbstractMap other = (MapFieldData) metadata;
        if (!other.isEmpty()) {
            // Copying before writing leaves an immutable source unchanged, and the returned object
            // is then the copy rather than source.
            if (!field.isMutable()) {
                field = field.mutableCopy();
            }
            field.ensureMutable();
            if (!other.isEmpty()) {
                field.putAll(other);
            }
        }
        return field;
    }

    @Override
    public final Object newMapField(final Object mapEntry) {
        return MapFieldData.EMPTY.mutableCopy();
    }

    @Override
    public final Object toImmutable(final Object map) {
        ((MapFieldData) map).makeImmutable();
        return map;
    }
}
