/*
 * Lets callers query loading status and positions, reevaluate the buffer and request more loading.
 */
package unnamed;

public interface SequenceLoader {
    boolean isLoading();
    long getNextLoadPositionUs();
    long getBufferedPositionUs();
    void reevaluateBuffer(long j);
    boolean continueLoading(SizeSpec sizeSpec);
}
