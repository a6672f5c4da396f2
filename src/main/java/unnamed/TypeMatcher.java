/*
 * Packs thirty small converters and type checks into one Function1 class, with each static
 * instance choosing its behaviour by the integer id it was built with. The ids fall into three
 * groups: instanceof tests that return a boxed Boolean, parsers that turn a string into the
 * constant whose toValue equals it (or null), and reverse mappings that call toValue on a
 * constant. Each parser and its reverse mapping sit at neighbouring ids, such as 4 and 5 for
 * capitalization, so a parser undoes its neighbour whenever the constants' values are distinct.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TypeMatcher extends LambdaBase implements Function1 {

    /**
     * Ids 0 to 29 are each used by exactly one instance here, and every instance passes 1 as the
     * arity to LambdaBase.
     */
    public static final TypeMatcher matchValueTypeA = new TypeMatcher(1, 0);
    public static final TypeMatcher matchValueTypeB = new TypeMatcher(1, 1);
    public static final TypeMatcher matchValueTypeF = new TypeMatcher(1, 2);
    public static final TypeMatcher matchValueTypeE = new TypeMatcher(1, 3);
    public static final TypeMatcher parseCapitalizationType = new TypeMatcher(1, 4);
    public static final TypeMatcher capitalizationTypeToValue = new TypeMatcher(1, 5);
    public static final TypeMatcher parseReturnKeyType = new TypeMatcher(1, 6);
    public static final TypeMatcher returnKeyTypeToValue = new TypeMatcher(1, 7);
    public static final TypeMatcher parseKeyboardType = new TypeMatcher(1, 8);
    public static final TypeMatcher keyboardTypeToValue = new TypeMatcher(1, 9);
    public static final TypeMatcher matchValueTypeA2 = new TypeMatcher(1, 10);
    public static final TypeMatcher matchValueTypeB2 = new TypeMatcher(1, 11);
    public static final TypeMatcher matchCapitalizationType = new TypeMatcher(1, 12);
    public static final TypeMatcher matchReturnKeyType = new TypeMatcher(1, 13);
    public static final TypeMatcher matchLengthUnit = new TypeMatcher(1, 14);
    public static final TypeMatcher matchValueTypeG = new TypeMatcher(1, 15);
    public static final TypeMatcher matchKeyboardType = new TypeMatcher(1, 16);
    public static final TypeMatcher matchValueTypeA3 = new TypeMatcher(1, 17);
    public static final TypeMatcher matchValueTypeB3 = new TypeMatcher(1, 18);
    public static final TypeMatcher matchValueTypeE2 = new TypeMatcher(1, 19);
    public static final TypeMatcher parseLineLimit = new TypeMatcher(1, 20);
    public static final TypeMatcher lineLimitToValue = new TypeMatcher(1, 21);
    public static final TypeMatcher matchEasingMode = new TypeMatcher(1, 22);
    public static final TypeMatcher matchInterpolationType = new TypeMatcher(1, 23);
    public static final TypeMatcher matchInterpolationType2 = new TypeMatcher(1, 24);
    public static final TypeMatcher matchInterpolationType3 = new TypeMatcher(1, 25);
    public static final TypeMatcher parseValueTypeC = new TypeMatcher(1, 26);
    public static final TypeMatcher valueTypeCToValue = new TypeMatcher(1, 27);
    public static final TypeMatcher parseValueTypeD = new TypeMatcher(1, 28);
    public static final TypeMatcher valueTypeDToValue = new TypeMatcher(1, 29);
    /**
     * Holds the constructor's id argument, which invoke switches on; the arity value itself goes
     * only to LambdaBase.
     */
    public final int arity;

    public TypeMatcher(int arity, int id)
    {
        super(arity);
        this.arity = id;
    }

    @Override
    public final Object invoke(Object input)
    {
        // Boolean results are autoboxed; parse branches cast the input to String and the toValue
        // branches cast it to their constant type, so an input of the wrong type throws
        // ClassCastException.
        switch (this.arity)
        {
            case 0:
                // Ids 0, 10 and 17 run the same ValueTypeA check, as do 1, 11 and 18 for
                // ValueTypeB and 3 and 19 for ValueTypeE, so those instances behave identically.
                return input instanceof ValueTypeA;
            case 1:
                return input instanceof ValueTypeB;
            case 2:
                return input instanceof ValueTypeF;
            case 3:
                return input instanceof ValueTypeE;
            case 4:
                // Tries AUTO, NONE, WORDS, SENTENCES and ALL_CHARACTERS in that order with
                // ComposeValueUtils.equalsValue and returns the first match, so if two constants
                // shared a value the earlier one would win; a string matching none yields null
                // rather than throwing.
                String code = (String) input;
                CapitalizationType type1 = CapitalizationType.AUTO;
                if (ComposeValueUtils.equalsValue(code, CapitalizationType.toValue(type1)))
                    return type1;
                type1 = CapitalizationType.NONE;
                if (ComposeValueUtils.equalsValue(code, CapitalizationType.toValue(type1)))
                    return type1;
                type1 = CapitalizationType.WORDS;
                if (ComposeValueUtils.equalsValue(code, CapitalizationType.toValue(type1)))
                    return type1;
                type1 = CapitalizationType.SENTENCES;
                if (ComposeValueUtils.equalsValue(code, CapitalizationType.toValue(type1)))
                    return type1;
                type1 = CapitalizationType.ALL_CHARACTERS;
                if (ComposeValueUtils.equalsValue(code, CapitalizationType.toValue(type1)))
                    return type1;
                return null;
            case 5:
                return CapitalizationType.toValue((CapitalizationType) input);
            case 6:
                // Same first-match scan over DEFAULT, GO, SEARCH, SEND and DONE; an unmatched
                // label returns null.
                String label = (String) input;
                ReturnKeyType type2 = ReturnKeyType.DEFAULT;
                if (ComposeValueUtils.equalsValue(label, ReturnKeyType.toValue(type2)))
                    return type2;
                type2 = ReturnKeyType.GO;
                if (ComposeValueUtils.equalsValue(label, ReturnKeyType.toValue(type2)))
                    return type2;
                type2 = ReturnKeyType.SEARCH;
                if (ComposeValueUtils.equalsValue(label, ReturnKeyType.toValue(type2)))
                    return type2;
                type2 = ReturnKeyType.SEND;
                if (ComposeValueUtils.equalsValue(label, ReturnKeyType.toValue(type2)))
                    return type2;
                type2 = ReturnKeyType.DONE;
                if (ComposeValueUtils.equalsValue(label, ReturnKeyType.toValue(type2)))
                    return type2;
                return null;
            case 7:
                return ReturnKeyType.toValue((ReturnKeyType) input);
            case 8:
                // Scans the seven rr2 constants from SINGLE_LINE_TEXT to PASSWORD, comparing the
                // tag with rr2.a of each; id 9 applies rr2.a in the reverse direction.
                String tag = (String) input;
                rr2 type3 = rr2.SINGLE_LINE_TEXT;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                type3 = rr2.MULTI_LINE_TEXT;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                type3 = rr2.PHONE;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                type3 = rr2.NUMBER;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                type3 = rr2.EMAIL;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                type3 = rr2.URI;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                type3 = rr2.PASSWORD;
                if (ComposeValueUtils.equalsValue(tag, rr2.a(type3)))
                    return type3;
                return null;
            case 9:
                return rr2.a((rr2) input);
            case 10:
                return input instanceof ValueTypeA;
            case 11:
                return input instanceof ValueTypeB;
            case 12:
                return input instanceof CapitalizationType;
            case 13:
                return input instanceof ReturnKeyType;
            case 14:
                return input instanceof LengthUnit;
            case 15:
                return input instanceof ValueTypeG;
            case 16:
                return input instanceof rr2;
            case 17:
                return input instanceof ValueTypeA;
            case 18:
                return input instanceof ValueTypeB;
            case 19:
                return input instanceof ValueTypeE;
            case 20:
                // Only NONE and SINGLE are tried; e.g. the string from
                // LineLimit.toValue(LineLimit.SINGLE) fails the NONE comparison when the two
                // values differ and returns SINGLE.
                String mode = (String) input;
                LineLimit type4 = LineLimit.NONE;
                if (ComposeValueUtils.equalsValue(mode, LineLimit.toValue(type4)))
                    return type4;
                type4 = LineLimit.SINGLE;
                if (ComposeValueUtils.equalsValue(mode, LineLimit.toValue(type4)))
                    return type4;
                return null;
            case 21:
                return LineLimit.toValue((LineLimit) input);
            case 22:
                return input instanceof EasingMode;
            case 23:
                // Ids 23, 24 and 25 perform the identical InterpolationType check.
                return input instanceof InterpolationType;
            case 24:
                return input instanceof InterpolationType;
            case 25:
                return input instanceof InterpolationType;
            case 26:
                // START, CENTER and END are compared in that order, and anything else returns
                // null.
                String key = (String) input;
                ValueTypeC type5 = ValueTypeC.START;
                if (ComposeValueUtils.equalsValue(key, ValueTypeC.toValue(type5)))
                    return type5;
                type5 = ValueTypeC.CENTER;
                if (ComposeValueUtils.equalsValue(key, ValueTypeC.toValue(type5)))
                    return type5;
                type5 = ValueTypeC.END;
                if (ComposeValueUtils.equalsValue(key, ValueTypeC.toValue(type5)))
                    return type5;
                return null;
            case 27:
                return ValueTypeC.toValue((ValueTypeC) input);
            case 28:
                // Tries HORIZONTAL then VERTICAL; id 29 has no case of its own and reaches the
                // final return below.
                String value = (String) input;
                ValueTypeD type6 = ValueTypeD.HORIZONTAL;
                if (ComposeValueUtils.equalsValue(value, ValueTypeD.toValue(type6)))
                    return type6;
                type6 = ValueTypeD.VERTICAL;
                if (ComposeValueUtils.equalsValue(value, ValueTypeD.toValue(type6)))
                    return type6;
                return null;

        }

        // Reached only by ids with no case label, which among the static instances is only 29
        // (valueTypeDToValue); an instance built with any other unlisted id would also cast its
        // input to ValueTypeD here.
        return ValueTypeD.toValue((ValueTypeD) input);
    }
}
