/*
 * Immutable holder for a list of click-tracking URL strings. Equality, hashing and toString all
 * depend on that one list.
 */
package unnamed;

import java.util.List;

public final class CtaClick {
    public final List<String> clickTrackingUrls;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CtaClick)) {
            return false;
        }
        CtaClick that = (CtaClick) other;
        // Delegates to List.equals, so two instances match when they hold equal URLs in the same
        // order, whatever list classes hold them.
        if (!this.clickTrackingUrls.equals(that.clickTrackingUrls)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.clickTrackingUrls.hashCode();
    }

    @Override
    public final String toString() {
        return "CtaClick(clickTrackingUrls=" + this.clickTrackingUrls + ")";
    }

    public CtaClick(List<String> clickTrackingUrls) {
        this.clickTrackingUrls = clickTrackingUrls;
    }
}
