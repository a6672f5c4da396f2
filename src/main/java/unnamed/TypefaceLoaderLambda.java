/*
 * Resolves a typeface request at once to a platform Typeface wrapped in LoadedTypeface. A null or
 * default family becomes the default typeface with the requested weight and style. A named generic
 * family maps to a sans-serif family chosen by weight. Any other family type yields no typeface,
 * and the lambda fails with "Could not load font". The platform loader's variant value 24 selects
 * the legacy creation helper instead of the current one.
 */
package unnamed;

import android.graphics.Typeface;

import kotlin.jvm.functions.Function1;

public final class TypefaceLoaderLambda extends LambdaBase implements Function1 {
    final TypefaceResolver $loader;
    final TypefaceQuery $typefaceRequest;

    public TypefaceLoaderLambda(TypefaceResolver resolver, TypefaceQuery typefaceRequest) {
        super(1);
        this.$loader = resolver;
        this.$typefaceRequest = typefaceRequest;
    }

    @Override
    public final Object invoke(Object o) {
        Function1 onAsyncCompletion = (Function1) o;
        TypefaceResolver resolver = this.$loader;
        TypefaceCache cache = resolver.typefaceCache;
        TypefaceQuery request = this.$typefaceRequest;
        FontFamilySpec fontFamily = request.fontFamily;
        PlatformTypefaces platformTypefaces = (PlatformTypefaces) resolver.platformAdapter.loader;
        int fontStyle = request.fontStyle;
        FontWeightSpec fontWeight = request.fontWeight;
        LoadedTypeface load;
        l1: {
            Typeface typeface;
            // No family name is passed here, so only weight and style shape the result.
            if (fontFamily == null || fontFamily instanceof DefaultFamily) {
                switch (platformTypefaces.variant) {
                    case 24:
                        typeface = PlatformTypefaces.createTypefaceLegacy(null, fontWeight, fontStyle);
                        break;
                    default:
                        typeface = PlatformTypefaces.createTypeface(null, fontWeight, fontStyle);
                        break;
                }
            } else {
                // Families other than the default and the named generic kind leave load null,
                // which leads to the error below.
                if (!(fontFamily instanceof NamedGenericFamily)) {
                    load = null;
                    break l1;
                }
                switch (platformTypefaces.variant) {
                    case 24:
                        // On variant 24 plain sans-serif is used whatever the weight.
                        typeface = PlatformTypefaces.createTypefaceLegacy("sans-serif", fontWeight, fontStyle);
                        break;
                    default:
                        {
                            // Map the weight to the closest sans-serif variant.
                            int weightBucket = fontWeight.weight / 100;
                            String familyName;
                            // The bucket is weight / 100 with integer truncation. Buckets 0-1 give
                            // thin, 2-3 light, 4 plain, 5 medium, 6-7 plain, 8-10 black, and any
                            // other bucket plain. For example, 300 gives 3 (light), 700 gives 7
                            // (plain sans-serif) and 900 gives 9 (black).
                            if (weightBucket >= 0 && weightBucket < 2) {
                                familyName = "sans-serif-thin";
                            } else if (2 <= weightBucket && weightBucket < 4) {
                                familyName = "sans-serif-light";
                            } else if (weightBucket != 4) {
                                if (weightBucket == 5) {
                                    familyName = "sans-serif-medium";
                                } else if ((6 > weightBucket || weightBucket >= 8) && 8 <= weightBucket && weightBucket < 11) {
                                    familyName = "sans-serif-black";
                                } else {
                                    familyName = "sans-serif";
                                }
                            } else {
                                familyName = "sans-serif";
                            }
                            Typeface candidate;
                            // The candidate is dropped if it equals the default typeface in the
                            // same style, or the typeface made with no family name. A family name
                            // that only yields the default is therefore replaced by plain
                            // sans-serif on the next line.
                            if (familyName.length() == 0
                                    || ObjectUtils.areEqual(candidate = PlatformTypefaces.createTypeface(familyName, fontWeight, fontStyle),
                                            Typeface.create(Typeface.DEFAULT, TypefaceStyles.toAndroidStyle(fontWeight, fontStyle)))
                                    || ObjectUtils.areEqual(candidate, PlatformTypefaces.createTypeface(null, fontWeight, fontStyle))) {
                                candidate = null;
                            }
                            typeface = candidate == null ? PlatformTypefaces.createTypeface("sans-serif", fontWeight, fontStyle) : candidate;
                            break;
                        }
                }
            }
            load = new LoadedTypeface(typeface);
        }
        if (load != null) {
            return load;
        }
        // Reached only for unsupported family types, because every other branch assigns load.
        IllegalStateHelper.throwIllegalState("Could not load font");
        return null;
    }
}
