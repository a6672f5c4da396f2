package unnamed;

import android.text.TextUtils;

import java.util.Objects;

// Key of a text with an index and a length; the index counts in equality only when both indexes are non-negative.
public class TextRangeKey {
    public final String text;
    public final int index;
    public final int length;
    public TextRangeKey(String str, int rangeIndex, int rangeLength) {
        this.text = str;
        this.index = rangeIndex;
        this.length = rangeLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextRangeKey)) {
            return false;
        }
        TextRangeKey other = (TextRangeKey) obj;
        int i = other.length;
        int i2 = this.length;
        // If either index is negative, the index is ignored. ("a",-1,3) equals ("a",5,3), but
        // ("a",2,3) does not equal ("a",5,3).
        if (this.index >= 0 && other.index >= 0) {
            // TextUtils.equals treats two null texts as equal.
            return TextUtils.equals(this.text, other.text) && this.index == other.index && i2 == i;
        }
        return TextUtils.equals(this.text, other.text) && i2 == i;
    }

    @Override
    public final int hashCode() {
        // The index is left out so that keys equal despite different indexes still hash alike.
        return Objects.hash(this.text, Integer.valueOf(this.length));
    }
}
