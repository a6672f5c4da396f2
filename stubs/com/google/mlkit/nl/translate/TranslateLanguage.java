// Stand-in for ML Kit's TranslateLanguage codes (not served here).
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String JAPANESE = "ja";

    private TranslateLanguage() {
    }
}
