/*
 * Maps a glyph id to its coverage index, reading glyphData as a sorted array of glyph ids or as a
 * list of glyph ranges, depending on coverageFormat.
 */
package unnamed;

import java.util.Arrays;

public final class CoverageTable extends FontTable {
    /**
     * 0: glyphData holds a sorted glyph array; otherwise it holds glyph ranges
     */
    public final int coverageFormat;

    public Object glyphData;

    public CoverageTable(int coverageFormat) {
        super(3);
        this.coverageFormat = coverageFormat;
    }

    @Override
    public final int getCoverageIndex(int glyphId) {
        switch (coverageFormat) {
            case 0: {
                int[] glyphArray = (int[]) glyphData;
                return Arrays.binarySearch(glyphArray, glyphId); // either the index position or negative index
            }
            default: {
                for (GlyphRange range : (GlyphRange[]) glyphData) {
                    if (range.start <= glyphId && glyphId <= range.end) {
                        // Indices continue from the range's first coverage index; for example,
                        // range 10..20 starting at index 5 gives glyph 13 the index 5 + 13 - 10 =
                        // 8.
                        return range.startCoverageIndex + glyphId - range.start;
                    }
                }
                // No range contains the glyph, so it is not covered.
                return -1;
            }
        }
    }

    @Override
    public final String toString() {
        switch (coverageFormat) {
            case 0: {
                return String.format("CoverageTableFormat1[coverageFormat=%d,glyphArray=%s]", coverageFormat, Arrays.toString((int[]) glyphData));
            }
            default:
                return String.format("CoverageTableFormat2[coverageFormat=%d]", coverageFormat);
        }
    }
}
