/*
 * A doubly linked list node whose next and prev links are volatile fields, read and written
 * through Unsafe at offsets computed once at class initialization. nextNode reads the next link
 * and treats the CLOSED marker the same as having no successor. unlink bypasses this node and any
 * removed neighbours: it walks left and right to the nearest nodes that are not removed,
 * compare-and-swaps the right node's prev to point at the left one, and writes the left node's
 * next. If either neighbour becomes removed during the splice, it restarts the search. Subclasses
 * decide what counts as removed through isRemoved.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ConcurrentListNode {
    public static final int DEFAULT_STATE;
    /**
     * Offsets for every Unsafe access below; the strings passed to getDeclaredField must match the
     * two field names declared in this class.
     */
    public static final long NEXT_OFFSET;
    public static final long PREV_OFFSET;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        try {
            DEFAULT_STATE = 0;
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            NEXT_OFFSET = unsafe.objectFieldOffset(ConcurrentListNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(ConcurrentListNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable throwable) {
            // A lookup failure is rethrown unwrapped, which makes class initialization fail.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the prev link is set; next starts as null until it is written through NEXT_OFFSET.
     */
    public ConcurrentListNode(ListHead prev) {
        _prev$volatile = prev;
    }

    public final void clearPrev() {
        UnsafeAccess.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public final ConcurrentListNode nextNode() {
        Object next = UnsafeAccess.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
        // A CLOSED next link is reported as no successor, the same as null.
        if (next == ListSymbols.CLOSED) {
            return null;
        }
        return (ConcurrentListNode) next;
    }

    public abstract boolean isRemoved();

    public final void unlink() {
        // A node with no successor is left in place, so this method never unlinks the last node.
        if (nextNode() == null) {
            return;
        }
        retry:
        while (true) {
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long prevOffset = ConcurrentListNode.PREV_OFFSET;
            // Closest node to the left that is not removed
            ConcurrentListNode prev;
            // Walks left past removed nodes until it reaches a live node or null.
            for (prev = (ConcurrentListNode) unsafe.getObjectVolatile(this, prevOffset); prev != null && prev.isRemoved(); prev = (ConcurrentListNode) UnsafeAccess.UNSAFE.getObjectVolatile(prev,
                    prevOffset)) {
            }
            ConcurrentListNode candidate = nextNode();
            // Throws NullPointerException if the next link became null or CLOSED after the check
            // above.
            candidate.getClass();
            while (true) {
                // Closest node to the right that is not removed, or the tail
                ConcurrentListNode next = candidate;
                // Removed nodes on the right are skipped; a removed node with no successor is kept
                // as the target, because there is nothing further to link to.
                if (next.isRemoved()) {
                    candidate = next.nextNode();
                    if (candidate != null) {
                        continue;
                    }
                }
                while (true) {
                    Object currentPrev = UnsafeAccess.UNSAFE.getObjectVolatile(next, prevOffset);
                    // A null prev on the target stays null; otherwise it is redirected to the live
                    // left node.
                    ConcurrentListNode newPrev = (ConcurrentListNode) currentPrev == null ? null : prev;
                    Unsafe casUnsafe;
                    do {
                        casUnsafe = UnsafeAccess.UNSAFE;
                        // The swap fails if another thread changed the target's prev. The do-while
                        // retries with the same values only while that prev is unchanged;
                        // otherwise the outer loop re-reads it.
                        if (casUnsafe.compareAndSwapObject(next, ConcurrentListNode.PREV_OFFSET, currentPrev, newPrev)) {
                            if (prev != null) {
                                // The left node's next is written directly with a volatile store,
                                // not by compare-and-swap.
                                casUnsafe.putObjectVolatile(prev, NEXT_OFFSET, next);
                            }
                            // If either neighbour was removed while linking, the whole search
                            // restarts so no live link is left pointing at a removed node.
                            if (next.isRemoved() && next.nextNode() != null || prev != null && prev.isRemoved()) {
                                continue retry;
                            }
                            return;
                        }
                    } while (casUnsafe.getObjectVolatile(next, prevOffset) == currentPrev);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
