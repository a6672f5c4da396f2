/*
 * Value class describing a transition as optional fade, slide and size-change parts, a hold flag
 * and an effects map, with structural equals, hashCode and toString. The mask constructor fills in
 * defaults and then delegates to the five-field one, which stores values as given.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    public final FadeParams fade;
    public final SlideParams slide;
    public final ChangeSizeParams changeSize;
    public final boolean hold;
    public final Map effectsMap;

    // Each bit of mask selects the default value for one argument.
    public TransitionData(FadeParams fade, SlideParams slide, ChangeSizeParams changeSize, LinkedHashMap effects, int mask) {
        // Bits 1, 2 and 4 null out fade, slide and changeSize; bit 16 set makes hold false and
        // clear makes it true; bit 32 replaces effects with the shared empty map. Example: mask 5
        // (1 + 4) keeps only slide, with hold true and effects as passed.
        this((mask & 1) != 0 ? null : fade, (mask & 2) != 0 ? null : slide, (mask & 4) != 0 ? null : changeSize, (mask & 16) == 0, (mask & 32) != 0 ? EmptyEntryMap.INSTANCE : effects);
    }

    public TransitionData(FadeParams fade, SlideParams slide, ChangeSizeParams changeSize, boolean hold, Map effectsMap) {
        this.fade = fade;
        this.slide = slide;
        this.changeSize = changeSize;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }

    /**
     * Compares the parts in declaration order and stops at the first difference; the effects maps
     * go through the same areEqual helper as the nullable parts.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransitionData)) {
            return false;
        }
        TransitionData transitionData = (TransitionData) obj;
        if (!ComposeValueUtils.areEqual(this.fade, transitionData.fade)) {
            return false;
        }
        if (!ComposeValueUtils.areEqual(this.slide, transitionData.slide)) {
            return false;
        }
        if (!ComposeValueUtils.areEqual(this.changeSize, transitionData.changeSize)) {
            return false;
        }
        if (this.hold != transitionData.hold) {
            return false;
        }
        if (!ComposeValueUtils.areEqual(this.effectsMap, transitionData.effectsMap)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each part with multiplier 31 and uses 0 for a null part; for example, with fade, slide
     * and changeSize all null the running value stays 0 before the hold and effects terms are
     * added.
     */
    @Override
    public final int hashCode() {
        FadeParams fadeValue = this.fade;
        int i = 0;
        int hashCode = (fadeValue == null ? 0 : fadeValue.hashCode()) * 31;
        SlideParams slideValue = this.slide;
        int hashCode2 = (hashCode + (slideValue == null ? 0 : slideValue.hashCode())) * 31;
        ChangeSizeParams changeSizeValue = this.changeSize;
        if (changeSizeValue != null) {
            i = changeSizeValue.hashCode();
        }
        // 961 = 31 * 31 accounts for the always-null scale slot
        return this.effectsMap.hashCode() + StringUtil.combineHash((hashCode2 + i) * 961, 31, this.hold);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TransitionData(fade=");
        sb.append(this.fade);
        sb.append(", slide=");
        sb.append(this.slide);
        sb.append(", changeSize=");
        sb.append(this.changeSize);
        sb.append(", scale=");
        sb.append((Object) null);
        sb.append(", hold=");
        sb.append(this.hold);
        sb.append(", effectsMap=");
        return StringConcatKt.appendAndFinish(sb, this.effectsMap, ')');
    }
}
