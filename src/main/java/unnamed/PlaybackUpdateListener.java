/*
 * A callback that receives playback progress as times in milliseconds plus a buffered fraction.
 */
package unnamed;

public interface PlaybackUpdateListener {
	void onUpdate(long currentTimeMs, long bufferedPositionMs, float bufferedProgress);
}
