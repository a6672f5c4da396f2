/*
 * Keeps two fixed ids, five SparseArray tables keyed by int and two mutable cached slots. Every
 * instance starts with new, empty tables and null cached values. The table references are final,
 * but their contents can change.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseStore {
	public final SparseArray bySlotE;
	public final SparseArray bySlotD;
	public final SparseArray bySlotA;
	public final SparseArray bySlotB;
	/**
	 * The constructor does not set the cached fields, so they stay null until assigned.
	 */
	public Object cachedA;
	public Object cachedB;
	public final SparseArray bySlotC;
	public final int primaryId;
	public final int secondaryId;

	public SparseStore(final int primaryId, final int secondaryId, final int kind) {
		switch (kind) {
			case 1:
				this.primaryId = primaryId;
				this.secondaryId = secondaryId;
				this.bySlotA = new SparseArray();
				this.bySlotB = new SparseArray();
				this.bySlotC = new SparseArray();
				this.bySlotD = new SparseArray();
				this.bySlotE = new SparseArray();
				return;
			default:
				this.primaryId = primaryId;
				this.secondaryId = secondaryId;
				this.bySlotA = new SparseArray();
				this.bySlotB = new SparseArray();
				this.bySlotC = new SparseArray();
				this.bySlotD = new SparseArray();
				this.bySlotE = new SparseArray();
				return;
		}
	}
}
