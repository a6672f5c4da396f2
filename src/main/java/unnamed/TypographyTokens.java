/*
 * Defines a type scale of fifteen text styles: display, headline, title, body and label, each in
 * large, medium and small. Each style has a font family, line height, size, letter tracking and
 * weight, all set once in the static initializer. Many fonts and weights are copied from the style
 * assigned just before, so they form chains, and changing an early assignment changes every style
 * after it in that chain. Sizes, line heights and tracking are packed long values produced by
 * TextUnits.
 */
package unnamed;

public abstract class TypographyTokens {
    /**
     * Every font field ends up the same standard family, because the chain starts at bodyLargeFont
     * and each later font copies the previous one.
     */
    public static final TypefaceFamily bodyLargeFont;
    /**
     * A packed number-and-unit long; sizes come from whole numbers and line heights from doubles.
     */
    public static final long bodyLargeLineHeight;
    public static final long bodyLargeSize;
    public static final long bodyLargeTracking;
    /**
     * The weight role comes from FontSource: regular for the body, display and headline styles and
     * titleLarge; medium for the label styles and titleMedium and titleSmall.
     */
    public static final TypeRole bodyLargeWeight;
    public static final TypefaceFamily bodyMediumFont;
    public static final long bodyMediumLineHeight;
    public static final long bodyMediumSize;
    public static final long bodyMediumTracking;
    public static final TypeRole bodyMediumWeight;
    public static final TypefaceFamily bodySmallFont;
    public static final long bodySmallLineHeight;
    public static final long bodySmallSize;
    public static final long bodySmallTracking;
    public static final TypeRole bodySmallWeight;
    public static final TypefaceFamily displayLargeFont;
    public static final long displayLargeLineHeight;
    public static final long displayLargeSize;
    public static final long displayLargeTracking;
    public static final TypeRole displayLargeWeight;
    public static final TypefaceFamily displayMediumFont;
    public static final long displayMediumLineHeight;
    public static final long displayMediumSize;
    public static final long displayMediumTracking;
    public static final TypeRole displayMediumWeight;
    public static final TypefaceFamily displaySmallFont;
    public static final long displaySmallLineHeight;
    public static final long displaySmallSize;
    public static final long displaySmallTracking;
    public static final TypeRole displaySmallWeight;
    public static final TypefaceFamily headlineLargeFont;
    public static final long headlineLargeLineHeight;
    public static final long headlineLargeSize;
    public static final long headlineLargeTracking;
    public static final TypeRole headlineLargeWeight;
    public static final TypefaceFamily headlineMediumFont;
    public static final long headlineMediumLineHeight;
    public static final long headlineMediumSize;
    public static final long headlineMediumTracking;
    public static final TypeRole headlineMediumWeight;
    public static final TypefaceFamily headlineSmallFont;
    public static final long headlineSmallLineHeight;
    public static final long headlineSmallSize;
    public static final long headlineSmallTracking;
    public static final TypeRole headlineSmallWeight;
    public static final TypefaceFamily labelLargeFont;
    public static final long labelLargeLineHeight;
    public static final long labelLargeSize;
    public static final long labelLargeTracking;
    public static final TypeRole labelLargeWeight;
    public static final TypefaceFamily labelMediumFont;
    public static final long labelMediumLineHeight;
    public static final long labelMediumSize;
    public static final long labelMediumTracking;
    public static final TypeRole labelMediumWeight;
    public static final TypefaceFamily labelSmallFont;
    public static final long labelSmallLineHeight;
    public static final long labelSmallSize;
    public static final long labelSmallTracking;
    public static final TypeRole labelSmallWeight;
    public static final TypefaceFamily titleLargeFont;
    public static final long titleLargeLineHeight;
    public static final long titleLargeSize;
    public static final long titleLargeTracking;
    public static final TypeRole titleLargeWeight;
    public static final TypefaceFamily titleMediumFont;
    public static final long titleMediumLineHeight;
    public static final long titleMediumSize;
    public static final long titleMediumTracking;
    public static final TypeRole titleMediumWeight;
    public static final TypefaceFamily titleSmallFont;
    public static final long titleSmallLineHeight;
    public static final long titleSmallSize;
    public static final long titleSmallTracking;
    public static final TypeRole titleSmallWeight;
    static {
        TypeRole baseType = FontSource.medium;
        // The chain starts here, so a static field must be assigned before any later line reads
        // it; reordering these lines breaks the copies.
        bodyLargeFont = TypefaceFamilies.standard;
        // Body large is 16 with a 24 line height, a ratio of 1.5.
        bodyLargeLineHeight = TextUnits.fromDouble(24.0);
        bodyLargeSize = TextUnits.fromInt(16);
        bodyLargeTracking = TextUnits.fromDouble(0.5);
        // Regular weight flows from here through the body, display and headline styles.
        bodyLargeWeight = FontSource.regular;
        bodyMediumFont = bodyLargeFont;
        bodyMediumLineHeight = TextUnits.fromDouble(20.0);
        bodyMediumSize = TextUnits.fromInt(14);
        bodyMediumTracking = TextUnits.fromDouble(0.2);
        bodyMediumWeight = bodyLargeWeight;
        bodySmallFont = bodyMediumFont;
        bodySmallLineHeight = TextUnits.fromDouble(16.0);
        bodySmallSize = TextUnits.fromInt(12);
        bodySmallTracking = TextUnits.fromDouble(0.4);
        bodySmallWeight = bodyMediumWeight;
        displayLargeFont = bodySmallFont;
        // Display large is the largest style, 57 with a 64 line height.
        displayLargeLineHeight = TextUnits.fromDouble(64.0);
        displayLargeSize = TextUnits.fromInt(57);
        // Negated tracking: same unit type, value multiplied by -1
        long positiveTracking = TextUnits.fromDouble(0.2);
        // The check runs on the positive value before it is negated.
        TextUnits.checkArithmetic(positiveTracking);
        // The mask keeps bits 32 to 39 of the positive value as the unit passed to pack, so the
        // result is -0.2 in the same unit. This is the only negative tracking in the scale.
        displayLargeTracking = TextUnits.pack(-TextUnitValues.value(positiveTracking), positiveTracking & 0xff00000000L);
        displayLargeWeight = bodySmallWeight;
        displayMediumFont = displayLargeFont;
        displayMediumLineHeight = TextUnits.fromDouble(52.0);
        displayMediumSize = TextUnits.fromInt(45);
        // Tracking is zero from display medium through headline small, and again for titleLarge.
        displayMediumTracking = TextUnits.fromDouble(0.0);
        displayMediumWeight = displayLargeWeight;
        displaySmallFont = displayMediumFont;
        displaySmallLineHeight = TextUnits.fromDouble(44.0);
        displaySmallSize = TextUnits.fromInt(36);
        displaySmallTracking = TextUnits.fromDouble(0.0);
        displaySmallWeight = displayMediumWeight;
        headlineLargeFont = displaySmallFont;
        // Headline line heights step 40, 36 and 32 for sizes 32, 28 and 24, always 8 above the
        // size.
        headlineLargeLineHeight = TextUnits.fromDouble(40.0);
        headlineLargeSize = TextUnits.fromInt(32);
        headlineLargeTracking = TextUnits.fromDouble(0.0);
        headlineLargeWeight = displaySmallWeight;
        headlineMediumFont = headlineLargeFont;
        headlineMediumLineHeight = TextUnits.fromDouble(36.0);
        headlineMediumSize = TextUnits.fromInt(28);
        headlineMediumTracking = TextUnits.fromDouble(0.0);
        headlineMediumWeight = headlineLargeWeight;
        headlineSmallFont = headlineMediumFont;
        headlineSmallLineHeight = TextUnits.fromDouble(32.0);
        headlineSmallSize = TextUnits.fromInt(24);
        headlineSmallTracking = TextUnits.fromDouble(0.0);
        headlineSmallWeight = headlineMediumWeight;
        // Label styles keep the chained font but break the weight chain below.
        labelLargeFont = headlineSmallFont;
        labelLargeLineHeight = TextUnits.fromDouble(20.0);
        labelLargeSize = TextUnits.fromInt(14);
        labelLargeTracking = TextUnits.fromDouble(0.1);
        // Switches to medium weight; the two later label styles copy it.
        labelLargeWeight = FontSource.medium;
        labelMediumFont = labelLargeFont;
        labelMediumLineHeight = TextUnits.fromDouble(16.0);
        labelMediumSize = TextUnits.fromInt(12);
        labelMediumTracking = TextUnits.fromDouble(0.5);
        labelMediumWeight = labelLargeWeight;
        labelSmallFont = labelMediumFont;
        labelSmallLineHeight = TextUnits.fromDouble(16.0);
        // Label small is 11 with a 16 line height, the smallest size in the scale.
        labelSmallSize = TextUnits.fromInt(11);
        labelSmallTracking = TextUnits.fromDouble(0.5);
        labelSmallWeight = labelMediumWeight;
        titleLargeFont = labelSmallFont;
        titleLargeLineHeight = TextUnits.fromDouble(28.0);
        // Title large is 22 with a 28 line height, placed between the headline and body sizes.
        titleLargeSize = TextUnits.fromInt(22);
        titleLargeTracking = TextUnits.fromDouble(0.0);
        // Copies headlineSmallWeight, so titleLarge is regular rather than the medium of the label
        // just before it.
        titleLargeWeight = headlineSmallWeight;
        titleMediumFont = titleLargeFont;
        titleMediumLineHeight = TextUnits.fromDouble(24.0);
        titleMediumSize = TextUnits.fromInt(16);
        titleMediumTracking = TextUnits.fromDouble(0.2);
        // Returns to medium by copying labelSmallWeight; titleSmall then copies this value.
        titleMediumWeight = labelSmallWeight;
        titleSmallFont = titleMediumFont;
        titleSmallLineHeight = TextUnits.fromDouble(20.0);
        // Title small matches labelLarge in size, line height and tracking.
        titleSmallSize = TextUnits.fromInt(14);
        titleSmallTracking = TextUnits.fromDouble(0.1);
        titleSmallWeight = titleMediumWeight;
    }
}
