/*
 * A timeline with nothing in it: both counts report 0, a uid lookup returns -1, and each accessor
 * that takes an index throws IndexOutOfBoundsException, since no index is valid.
 */
package unnamed;

public final class EmptyTimeline extends a0a {
    @Override
    public final int b(Object uid) {
        return -1;
    }

    @Override
    public final wz9 f(int periodIndex, wz9 period,
            boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int h() {
        return 0;
    }

    @Override
    public final Object l(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final yz9 m(int windowIndex, yz9 window,
            long defaultPositionMs) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int o() {
        return 0;
    }
}
