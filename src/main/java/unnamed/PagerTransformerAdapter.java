/*
 * Bridges page scroll callbacks to a PageTransformer: on each scroll it gives every attached child
 * of the layout manager its offset from the scroll position. The selection and scroll-state
 * callbacks do nothing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Locale;

public final class PagerTransformerAdapter extends PageChangeCallback {
    public final LinearLayoutManager layoutManager;
    public PageTransformer pageTransformer;

    public PagerTransformerAdapter(PagerLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pageTransformer != null) {
            // Negated so that pages to the right of the scroll position get positive values.
            positionOffset = -positionOffset;

            for (int i = 0; i < this.layoutManager.getChildCount(); ++i) {
                View currentView = this.layoutManager.getChildAt(i);
                if (currentView == null) {
                    Locale locale = Locale.US;
                    // A null child reports an illegal state and ends the transforming for this
                    // callback.
                    Failures.illegalState(MessageFormatter.concat(i, this.layoutManager.getChildCount(), "LayoutManager returned a null child at pos ", "/", " while transforming pages"));
                    return;
                }

                int currentPosition = this.layoutManager.getPosition(currentView);
                // Position 3 with offset 0.25 gives the child at adapter position 4 the value 4 -
                // 3 - 0.25 = 0.75.
                float viewLeft = (float)(currentPosition - position) + positionOffset;
                this.pageTransformer.transformPage(currentView, viewLeft);
            }

        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
