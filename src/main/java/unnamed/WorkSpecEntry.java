package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

/**
 * A work id, its {@link WorkSpec} and its tags bundled together.
 */
public final class WorkSpecEntry {
	public final UUID workId;
	public final Set tags;
	public final WorkSpec workSpec;

	/**
	 * Keeps the given references as they are. The tags set is not copied.
	 */
	public WorkSpecEntry( UUID id, WorkSpec workSpec, Set tags) {
		this.workId = id;
		this.workSpec = workSpec;
		this.tags = tags;
	}
}
