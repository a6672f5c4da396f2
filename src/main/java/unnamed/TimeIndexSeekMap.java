/*
 * A seek table built from parallel arrays of byte positions and times. A lookup returns the
 * nearest entry at or before the requested time, together with the next entry when one exists.
 */
package unnamed;

public final class TimeIndexSeekMap implements SeekIndex {

	public final GrowableLongArray positions;
	public long durationUs;
	public final GrowableLongArray timesUs;

	public TimeIndexSeekMap(long[] positionsArray, long[] timesArray, long durationUs) {
		// The two arrays must be the same length, because index i in each describes the same
		// point.
		LightModeIcons.checkArgument(positionsArray.length == timesArray.length);
		int length = timesArray.length;
		// When the first time is above zero, an entry at time 0 and position 0 is added in front.
		// Seeks before the first listed time can then land at the start.
		if (length <= 0 || timesArray[0] <= 0) {
			this.positions = new GrowableLongArray(length);
			this.timesUs = new GrowableLongArray(length);
		} else {
			int i = length + 1;
			this.positions = new GrowableLongArray(i);
			this.timesUs = new GrowableLongArray(i);
			this.positions.add(0L);
			this.timesUs.add(0L);
		}
		this.positions.addAll(positionsArray);
		this.timesUs.addAll(timesArray);
		this.durationUs = durationUs;
	}

	@Override
	public boolean isSeekable() {
		// Seekable only when the table has at least one entry.
		return this.timesUs.count > 0;
	}

	@Override
	public long getDurationUs() {
		return this.durationUs;
	}

	@Override
	public SeekPointPair getSeekPoints(long timeUs) {
		// An empty table answers every request with the zero point twice.
		if (this.timesUs.count == 0) {
			return new SeekPointPair(SeekPoint.ZERO, SeekPoint.ZERO);
		}
		int index = PlatformUtil.binarySearchFloor(this.timesUs, timeUs);
		SeekPoint seekPoint = new SeekPoint(this.timesUs.get(index), this.positions.get(index));
		// If the point found is not an exact match and is not the last, the next point is returned
		// too. For example, with times [0, 1000, 2000] and index 1 for a request of 1500, the pair
		// is 1000 and 2000.
		if (seekPoint.timeUs != timeUs && index != this.timesUs.count - 1) {
			int i = index + 1;
			return new SeekPointPair(seekPoint, new SeekPoint(this.timesUs.get(i), this.positions.get(i)));
		}
		// An exact match, or a request that lands at or beyond the last entry, gives the same
		// point twice.
		return new SeekPointPair(seekPoint, seekPoint);
	}
}
