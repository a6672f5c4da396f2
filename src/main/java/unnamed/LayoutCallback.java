/*
 * Callback interface that receives a list of text items, a layout spec and two widths.
 */
package unnamed;

import java.util.List;

public interface LayoutCallback {

    void onLayout(List sourceText, LayoutSpec steeringInfo, float textWidth, float outputWidth);
}
