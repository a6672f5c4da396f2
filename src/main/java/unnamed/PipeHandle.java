/*
 * Holds a mutable pair of ints, first and fd, plus a fixed kind that selects the toString format.
 * toFlags maps certain fd values to other codes.
 */
package unnamed;

public final class PipeHandle {

    public int fd;

    public int first;

    public final int kind;

    /**
     * Maps fd 2, 5, 29, 42, 22 and 23 to 10, 11, 12, 16, 1073741824 and 15; any other value,
     * including a negative one, gives 0.
     */
    public int toFlags() {
        switch (fd) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 29:
                return 12;
            case 42:
                return 16;
            case 22:
                return 1073741824;
            case 23:
                return 15;
        }
        return 0;
    }

    public PipeHandle() {
        this.kind = 0;
    }

    public PipeHandle(final int first, final int fd, final int kind) {
        this.kind = kind;
        this.first = first;
        this.fd = fd;
    }

    @Override
    public String toString() {
        // Only kind 0 prints the fields, for example unnamed.PipeHandle[first=3, fd=5]; other
        // kinds use Object's default.
        switch (this.kind) {
            case 0:
                return new StringBuilder(PipeHandle.class.getName()).append("[first=").append(this.first).append(", fd=").append(this.fd).append("]").toString();
        }
        return super.toString();
    }
}
