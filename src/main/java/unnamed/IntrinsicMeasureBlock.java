/*
 * Declares min and max intrinsic width and height queries, each given one size.
 */
package unnamed;

public interface IntrinsicMeasureBlock {
    int minIntrinsicWidth(int size);
    int maxIntrinsicWidth(int size);
    int minIntrinsicHeight(int size);
    int maxIntrinsicHeight(int size);
}
