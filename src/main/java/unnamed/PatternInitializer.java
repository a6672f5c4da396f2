/*
 * Zero-argument function that compiles the owner's current pattern text into a regex, or returns
 * null when no text is set.
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public final class PatternInitializer extends CompositionLocalBase implements Function0 {
    final PatternSettings owner;

    public PatternInitializer(PatternSettings owner) {
        super(0);
        this.owner = owner;
    }

    public final Object invoke() {
        String str = (String) this.owner.patternText.getValue();
        if (str != null) {
            // Flag 2 is Pattern.CASE_INSENSITIVE.
            return Pattern.compile(str, 2);
        }
        return null;
    }
}
