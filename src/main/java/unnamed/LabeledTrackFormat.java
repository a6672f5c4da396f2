/*
 * Extends a track format with a label string and an immutable list of labels. The short
 * constructor calls the full one with fixed defaults. The full constructor passes everything
 * except the label and the labels to BaseTrackFormat, then stores the label and an immutable copy
 * of the list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.common.DrmInitData;

import java.util.List;

public final class LabeledTrackFormat extends BaseTrackFormat {

  public final String label;

  public final ImmutableList<String> labels;

  /** Creates an instance with an empty label and no labels. */
  public LabeledTrackFormat(
      String containerMimeType, long offset, long length, String sampleMimeType, String originalSampleMimetype) {
    // Defaults are no parent, an empty label, duration 0, index -1, start time Long.MIN_VALUE + 1,
    // no DRM data, flag false and an empty label list.
    this(
        containerMimeType,
        /* parent= */ null,
        /* label= */ "",
        /* durationUs= */ 0L,
        /* index= */ -1,
        /* startTimeUs= */ -9223372036854775807L,
        /* drmInitData= */ null,
        sampleMimeType,
        originalSampleMimetype,
        offset,
        length,
			false,
        /* labels= */ ImmutableList.of());
  }

  public LabeledTrackFormat(
      String containerMimeType,
	  LabeledTrackFormat parent,
      String label,
      long durationUs,
      int index,
	  long startTimeUs,
      DrmInitData drmInitData,
      String sampleMimeType,
      String originalSampleMimetype,
      long offset,
      long length,
	  boolean flag,
      List labels) {
    super(
        containerMimeType,
        parent,
        durationUs,
        index,
        startTimeUs,
        drmInitData,
        sampleMimeType,
        originalSampleMimetype,
        offset,
        length,
		flag);
    this.label = label;
    // copyOf takes a snapshot, so later changes to the caller's list do not reach this object. A
    // null list or a null element makes it throw.
    this.labels = ImmutableList.copyOf(labels);
  }
}
