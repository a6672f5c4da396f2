// Stand-in for ML Kit's recognised Text (not served here): blocks, lines and elements with their
// text, bounding box and corner points, as built from Tesseract's output by TextRecognition.
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /** Text, box and corners shared by blocks, lines and elements. */
    public abstract static class Item {
        private final String text;
        private final Rect boundingBox;

        Item(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        /**
         * The corners here are always the box's four corners, clockwise from top-left, so they
         * never follow tilted text as ML Kit's corner points can.
         */
        public Point[] getCornerPoints() {
            return new Point[] {
                new Point(boundingBox.left, boundingBox.top),
                new Point(boundingBox.right, boundingBox.top),
                new Point(boundingBox.right, boundingBox.bottom),
                new Point(boundingBox.left, boundingBox.bottom)
            };
        }
    }

    public static class TextBlock extends Item {
        private final List<Line> lines;

        public TextBlock(String text, Rect boundingBox, List<Line> lines) {
            super(text, boundingBox);
            this.lines = lines;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line extends Item {
        private final List<Element> elements;

        public Line(String text, Rect boundingBox, List<Element> elements) {
            super(text, boundingBox);
            this.elements = elements;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element extends Item {
        public Element(String text, Rect boundingBox) {
            super(text, boundingBox);
        }
    }
}
