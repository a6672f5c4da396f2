/*
 * A mutable set of style settings (icons, alignment, spacing, fill, stroke, scales, text and
 * shadow attributes, plus a layout id), with a factory for a default configuration and a clone
 * that gives the copy its own gradient-stop array. The fields are public and written directly,
 * with no checks on the values.
 */
package unnamed;

import java.util.ArrayList;

public final class er8 implements Cloneable {

    public ValueRef trailingIcon;
    public Float trailingIconSize;
    public ValueRef leadingIcon;
    public Float leadingIconSize;

    public int weightNumerator;
    public int alignmentEnd;
    public int alignmentStart;
    public int alignmentTop;
    public int alignmentBottom;
    public int spacingStart;
    public int spacingEnd;
    public int spacingTop;
    public int spacingBottom;
    public int spacingCount;

    public ValueRef fillColor;
    public Float fillAlpha;

    public ValueRef strokeColor;
    public Float strokeAlpha;

    public DimensionValue primaryScale;
    public Float primaryHeight;

    public DimensionValue[] gradientStops;

    public DimensionValue secondaryScale;
    public Float secondaryHeight;

    public ShapeModel shapeModel;

    public ArrayList itemList;

    public DimensionValue sizeScale;

    public Integer weight;

    public Boolean underline;

    public EventContext fontFamily;

    public String fontName;
    public String textSizeName;
    public String textStyleName;

    public Boolean bold;
    public Boolean italic;

    public ValueRef shadowColor;
    public Float shadowRadius;

    public String shadowText;
    public String shadowNote;

    /**
     * Plain construction leaves the id at 0, while createDefault sets it to -1.
     */
    public long layoutId = 0L;

    /**
     * Fills every field with a starting value: fillColor, shapeModel and shadowColor all point at
     * the shared ShapeModel.DEFAULT; the alphas, secondaryHeight, shadowRadius and icon sizes
     * share one boxed 1.0F; every alignment and spacing int and weightNumerator become 1;
     * strokeColor, gradientStops, itemList, the icons, fontFamily and the name and shadow strings
     * stay null.
     */
    public static er8 createDefault()
    {
        er8 _this = new er8();
        _this.layoutId = -1L;

        ShapeModel defaultModel = ShapeModel.DEFAULT;
        _this.fillColor = defaultModel;
        _this.weightNumerator = 1;
        Float one = 1.0F;
        _this.fillAlpha = one;
        _this.strokeColor = null;
        _this.strokeAlpha = one;
        _this.primaryScale = new DimensionValue(1.0F);

        _this.alignmentEnd = 1;
        _this.alignmentStart = 1;
        // primaryHeight starts at 4, unlike the 1.0F that the other heights and sizes receive.
        _this.primaryHeight = 4.0F;
        _this.gradientStops = null;
        _this.secondaryScale = new DimensionValue(0.0F);
        _this.secondaryHeight = one;
        _this.shapeModel = defaultModel;
        _this.itemList = null;
        _this.sizeScale = new DimensionValue(12.0F, 7);
        // weight starts at 400, and underline, bold and italic all start as Boolean.TRUE.
        _this.weight = 400;
        _this.alignmentTop = 1;
        _this.alignmentBottom = 1;
        _this.spacingStart = 1;
        _this.spacingEnd = 1;
        Boolean enabled = Boolean.TRUE;
        _this.underline = enabled;
        _this.fontFamily = null;
        _this.fontName = null;
        _this.textSizeName = null;
        _this.textStyleName = null;
        _this.bold = enabled;
        _this.italic = enabled;
        _this.shadowColor = defaultModel;
        _this.shadowRadius = one;
        _this.shadowText = null;
        _this.spacingTop = 1;
        _this.shadowNote = null;
        _this.trailingIcon = null;
        _this.trailingIconSize = one;
        _this.leadingIcon = null;
        _this.leadingIconSize = one;
        _this.spacingBottom = 1;
        _this.spacingCount = 1;

        return _this;
    }

    @Override
    public final Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies each field as is, so the copy shares itemList, shapeModel and every
        // other reference; only gradientStops is replaced, by a new array whose DimensionValue
        // elements are still shared, and a null array stays null.
        er8 other = (er8)super.clone();
        DimensionValue[] stops = gradientStops;

        if(stops != null)
            other.gradientStops = ((DimensionValue[])stops.clone());

        return other;
    }
}
