// Stand-in for ML Kit's TextRecognition (its recognizers are native code and the CJK/Devanagari
// artifacts are not served): each recognizer writes the bitmap to a temporary PNG, runs Debian's
// `tesseract <png> stdout -l <langs> tsv` and builds blocks, lines and elements with their boxes
// from the TSV rows (level 5 = one word).
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TextRecognition {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        final String languages = options.getTesseractLanguages();
        return new TextRecognizer() {
            @Override
            public Task<Text> process(InputImage image) {
                // The image's rotationDegrees is ignored and the bitmap is read as it stands,
                // unlike ML Kit, which rotates the image by that angle before recognition.
                return Tasks.call(EXECUTOR, () -> recognize(image.getBitmapInternal(), languages));
            }

            // There is nothing to release here, while ML Kit's close frees the recognizer's
            // resources, after which the recognizer should not be used.
            @Override
            public void close() {
            }
        };
    }

    static Text recognize(Bitmap bitmap, String languages) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder builder = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", languages, "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread per run: several recognizers may run at once.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            List<String[]> words = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String row;
                while ((row = reader.readLine()) != null) {
                    String[] cols = row.split("\t", -1);
                    if (cols.length >= 12 && cols[0].equals("5") && !cols[11].trim().isEmpty()) {
                        words.add(cols);
                    }
                }
            }
            // A failed tesseract run, or one that cannot start, makes the task fail with an
            // IOException, whereas ML Kit fails its task with an MlKitException.
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed with exit code " + process.exitValue());
            }
            return build(words);
        } finally {
            png.delete();
        }
    }

    /** Groups the word rows by block, then by paragraph and line. */
    private static Text build(List<String[]> words) {
        Map<String, Map<String, List<String[]>>> blocks = new LinkedHashMap<>();
        for (String[] w : words) {
            blocks.computeIfAbsent(w[2], k -> new LinkedHashMap<>())
                .computeIfAbsent(w[3] + "/" + w[4], k -> new ArrayList<>())
                .add(w);
        }
        List<Text.TextBlock> textBlocks = new ArrayList<>();
        List<String> blockTexts = new ArrayList<>();
        for (Map<String, List<String[]>> lineRows : blocks.values()) {
            List<Text.Line> lines = new ArrayList<>();
            List<String> lineTexts = new ArrayList<>();
            Rect blockBox = null;
            for (List<String[]> row : lineRows.values()) {
                List<Text.Element> elements = new ArrayList<>();
                StringBuilder lineText = new StringBuilder();
                Rect lineBox = null;
                for (String[] w : row) {
                    int left = Integer.parseInt(w[6]);
                    int top = Integer.parseInt(w[7]);
                    // Boxes are axis-aligned, built from Tesseract's left, top, width and height;
                    // for example 10, 20, 30, 8 gives Rect(10, 20, 40, 28), whereas ML Kit's boxes
                    // come from its own detector.
                    Rect box = new Rect(left, top, left + Integer.parseInt(w[8]), top + Integer.parseInt(w[9]));
                    String word = w[11].trim();
                    elements.add(new Text.Element(word, box));
                    if (lineText.length() > 0 && needsSpace(lineText.charAt(lineText.length() - 1), word.charAt(0))) {
                        lineText.append(' ');
                    }
                    lineText.append(word);
                    lineBox = union(lineBox, box);
                }
                lines.add(new Text.Line(lineText.toString(), lineBox, elements));
                lineTexts.add(lineText.toString());
                blockBox = union(blockBox, lineBox);
            }
            String blockText = String.join("\n", lineTexts);
            textBlocks.add(new Text.TextBlock(blockText, blockBox, lines));
            blockTexts.add(blockText);
        }
        return new Text(String.join("\n", blockTexts), textBlocks);
    }

    /** Words of scripts written without spaces (CJK) are joined directly. */
    private static boolean needsSpace(char before, char after) {
        return !(isCjk(before) && isCjk(after));
    }

    private static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
            || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }

    private static Rect union(Rect into, Rect box) {
        if (into == null) return new Rect(box);
        into.union(box);
        return into;
    }
}
