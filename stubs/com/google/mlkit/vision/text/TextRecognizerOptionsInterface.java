// Stand-in for ML Kit's recognizer options type (not served here): names the Tesseract languages
// that a script's recognizer reads.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
    String getTesseractLanguages();
}
