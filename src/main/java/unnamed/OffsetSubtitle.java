/*
 * Output buffer that shifts a delegate's subtitle timing by offsetUs. Queries subtract the offset
 * to reach the delegate's time base, and event times coming back have it added. The delegate must
 * be set before any query, since each query calls getClass on it and a null delegate throws. kind,
 * fixed by the constructor, decides how recycle returns the buffer: kind 0 resets it and adds it
 * to its decoder's available list, and kind 1 hands it to the pool.
 */
package unnamed;

import java.util.List;

public final class OffsetSubtitle extends OutputBufferBase implements TimedCues {
    public TimedCues delegate;
    public final int kind;
    public Object owner;
    public long offsetUs;

    public OffsetSubtitle() {
        super(1);
        this.kind = 0;
    }

    public OffsetSubtitle(SubtitleBufferPool pool) {
        super(1);
        this.kind = 1;
        this.owner = pool;
    }

    @Override
    public final List getCues(long timeUs) {
        TimedCues delegate = this.delegate;
        delegate.getClass();
        // For example, offsetUs 1000 and timeUs 5000 ask the delegate for the cues at 4000.
        return delegate.getCues(timeUs - this.offsetUs);
    }

    @Override
    public final long getEventTime(int index) {
        TimedCues delegate = this.delegate;
        delegate.getClass();
        return delegate.getEventTime(index) + this.offsetUs;
    }

    @Override
    public final int getEventTimeCount() {
        TimedCues delegate = this.delegate;
        delegate.getClass();
        return delegate.getEventTimeCount();
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        TimedCues delegate = this.delegate;
        delegate.getClass();
        return delegate.getNextEventTimeIndex(timeUs - this.offsetUs);
    }

    @Override
    public final void reset() {
        this.flags = 0;
        this.timeUs = 0L;
        this.shouldBeSkipped = false;
        // Clears the delegate as well, so a recycled buffer keeps no reference to old cues.
        this.delegate = null;
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects owner to be an OwnerRef whose target is the decoder; the
                // no-argument constructor leaves owner null, so it must be set before recycle.
                OwnerRef ownerRef = (OwnerRef) this.owner;
                SubtitleDecoderBase decoder = (SubtitleDecoderBase) ownerRef.target;
                this.reset();
                decoder.availableOutputBuffers.add(this);
                return;

            default:
                SubtitleBufferPool pool = (SubtitleBufferPool) this.owner;
                pool.releaseOutputBuffer(this);
        }
    }
}
