/*
 * Implements one-argument functions whose behavior is picked by an integer kind fixed at
 * construction, with invoke dispatching on it. Some kinds test whether the argument is an instance
 * of a given type and return a boxed Boolean. Some turn an enum constant into its name through
 * that enum's toName. Others map a String back to an enum constant by comparing it with each
 * constant's name through ComposeValueUtils.matches. The thirty static instances cover kinds 0 to
 * 29.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ValueMatcher extends LambdaBase implements Function1 {
   /**
    * Each preset passes arity 1 to LambdaBase, matching the single parameter of invoke, and the
    * second argument becomes kind.
    */
   public static final ValueMatcher VARIANT_0 = new ValueMatcher(1, 0);
   public static final ValueMatcher VARIANT_1 = new ValueMatcher(1, 1);
   public static final ValueMatcher VARIANT_2 = new ValueMatcher(1, 2);
   public static final ValueMatcher VARIANT_3 = new ValueMatcher(1, 3);
   public static final ValueMatcher VARIANT_4 = new ValueMatcher(1, 4);
   public static final ValueMatcher VARIANT_5 = new ValueMatcher(1, 5);
   public static final ValueMatcher VARIANT_6 = new ValueMatcher(1, 6);
   public static final ValueMatcher VARIANT_7 = new ValueMatcher(1, 7);
   public static final ValueMatcher VARIANT_8 = new ValueMatcher(1, 8);
   public static final ValueMatcher VARIANT_9 = new ValueMatcher(1, 9);
   public static final ValueMatcher VARIANT_10 = new ValueMatcher(1, 10);
   public static final ValueMatcher VARIANT_11 = new ValueMatcher(1, 11);
   public static final ValueMatcher VARIANT_12 = new ValueMatcher(1, 12);
   public static final ValueMatcher VARIANT_13 = new ValueMatcher(1, 13);
   public static final ValueMatcher VARIANT_14 = new ValueMatcher(1, 14);
   public static final ValueMatcher VARIANT_15 = new ValueMatcher(1, 15);
   public static final ValueMatcher VARIANT_16 = new ValueMatcher(1, 16);
   public static final ValueMatcher VARIANT_17 = new ValueMatcher(1, 17);
   public static final ValueMatcher VARIANT_18 = new ValueMatcher(1, 18);
   public static final ValueMatcher VARIANT_19 = new ValueMatcher(1, 19);
   public static final ValueMatcher VARIANT_20 = new ValueMatcher(1, 20);
   public static final ValueMatcher VARIANT_21 = new ValueMatcher(1, 21);
   public static final ValueMatcher VARIANT_22 = new ValueMatcher(1, 22);
   public static final ValueMatcher VARIANT_23 = new ValueMatcher(1, 23);
   public static final ValueMatcher VARIANT_24 = new ValueMatcher(1, 24);
   public static final ValueMatcher VARIANT_25 = new ValueMatcher(1, 25);
   public static final ValueMatcher VARIANT_26 = new ValueMatcher(1, 26);
   public static final ValueMatcher VARIANT_27 = new ValueMatcher(1, 27);
   public static final ValueMatcher VARIANT_28 = new ValueMatcher(1, 28);
   public static final ValueMatcher VARIANT_29 = new ValueMatcher(1, 29);
   /**
    * Selects the branch taken in invoke; 29 and any value without its own case fall through to the
    * default Side lookup.
    */
   public final int kind;

   /**
    * Arity is handed to LambdaBase unchanged, and kind is not range-checked, so an unlisted value
    * only shows its effect when invoke reaches the default branch.
    */
   public ValueMatcher(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object obj) {
      // Stays null until a lookup succeeds, so every lookup branch returns null for a String that
      // matches no constant.
      Enum<?> enumRef = null;
      switch (kind) {
         // instanceof yields false for null, so the type-test kinds return false rather than
         // throwing on a null argument.
         case 0: return (obj instanceof ShaderBrush);
         case 1: return (obj instanceof LocalPositionInViewport);
         case 2: return (obj instanceof Offset);
         case 3: return (obj instanceof Size);
         case 4: return (obj instanceof Offset);
         case 5: return (obj instanceof Rect);
         case 6: {
            // The cast throws ClassCastException if this kind receives a non-String argument.
            String s = (String)obj;
            // Map the name back to its TransactionType constant, or null if none matches
            TransactionType transactionType = TransactionType.TRANSACTIONAL;
            // Constants are tried in a fixed order and the first whose name matches wins; for
            // example, a string matching TRANSACTIONAL's name returns TRANSACTIONAL without
            // PARTIAL being tested.
            if (!ComposeValueUtils.matches(s, TransactionType.toName(transactionType))) {
               transactionType = TransactionType.PARTIAL;
               if (!ComposeValueUtils.matches(s, TransactionType.toName(transactionType))) {
                  return enumRef;
               }
            }
            enumRef = transactionType;
            return enumRef;
         }
         // Reverse direction of kind 6: the argument must be a TransactionType, and its name from
         // toName is returned.
         case 7: return TransactionType.toName((TransactionType)obj);
         case 8: return (obj instanceof TransactionType);
         case 9: return (obj instanceof LengthUnit);
         case 10: return (obj instanceof LengthUnit);
         case 11: {
            String s = (String)obj;
            // Map the name back to its RadialSize constant, or null if none matches
            RadialSize radialSize = RadialSize.NEAREST_CORNER;
            // With four candidates, a string matching only FARTHEST_SIDE fails the NEAREST_CORNER
            // check, then the FARTHEST_CORNER and NEAREST_SIDE checks, before FARTHEST_SIDE is
            // returned.
            if (!ComposeValueUtils.matches(s, RadialSize.toName(radialSize))) {
               radialSize = RadialSize.FARTHEST_CORNER;
               if (!ComposeValueUtils.matches(s, RadialSize.toName(radialSize))) {
                  radialSize = RadialSize.NEAREST_SIDE;
                  if (!ComposeValueUtils.matches(s, RadialSize.toName(radialSize))) {
                     radialSize = RadialSize.FARTHEST_SIDE;
                     if (!ComposeValueUtils.matches(s, RadialSize.toName(radialSize))) {
                        return enumRef;
                     }
                  }
               }
            }
            enumRef = radialSize;
            return enumRef;
         }
         // Kind 11 parses a RadialSize, this kind names one, and kind 13 tests for the type.
         case 12: return RadialSize.toName((RadialSize)obj);
         case 13: return (obj instanceof RadialSize);
         case 14: return (obj instanceof InterpolationType);
         case 15: return (obj instanceof ShaderBrush);
         case 16: return (obj instanceof LocalPositionInViewport);
         case 17: return (obj instanceof LengthUnit);
         case 18: return (obj instanceof ImageBrush);
         case 19: return (obj instanceof Rect);
         case 20: {
            String s = (String)obj;
            // Map the name back to its Orientation constant, or null if none matches
            Orientation orientation = Orientation.VERTICAL;
            // VERTICAL is checked before HORIZONTAL, and a string matching neither returns null.
            if (!ComposeValueUtils.matches(s, Orientation.toName(orientation))) {
               orientation = Orientation.HORIZONTAL;
               if (!ComposeValueUtils.matches(s, Orientation.toName(orientation))) {
                  return enumRef;
               }
            }
            enumRef = orientation;
            return enumRef;
         }
         case 21: return Orientation.toName((Orientation)obj);
         case 22: return (obj instanceof Orientation);
         case 23: return (obj instanceof ShaderBrush);
         case 24: return (obj instanceof LocalPositionInViewport);
         case 25: return (obj instanceof Rect);
         case 26: {
            String s = (String)obj;
            // Map the name back to its LengthUnit constant, or null if none matches
            LengthUnit lengthUnit = LengthUnit.DP;
            // Units are tried as DP, then SP, then PX, and a string matching none of them returns
            // null.
            if (!ComposeValueUtils.matches(s, LengthUnit.toName(lengthUnit))) {
               lengthUnit = LengthUnit.SP;
               if (!ComposeValueUtils.matches(s, LengthUnit.toName(lengthUnit))) {
                  lengthUnit = LengthUnit.PX;
                  if (!ComposeValueUtils.matches(s, LengthUnit.toName(lengthUnit))) {
                     return enumRef;
                  }
               }
            }
            enumRef = lengthUnit;
            return enumRef;
         }
         case 27: return LengthUnit.toName((LengthUnit)obj);
         case 28: return (obj instanceof LengthUnit);
         // Handles kind 29 and any kind not listed above, so an unlisted kind also reaches this
         // Side lookup and fails at the cast for a non-String argument.
         default: {
            String s = (String)obj;
            // Map the name back to its Side constant, or null if none matches
            Side side = Side.LEFT;
            if (!ComposeValueUtils.matches(s, Side.toName(side))) {
               side = Side.TOP;
               if (!ComposeValueUtils.matches(s, Side.toName(side))) {
                  side = Side.RIGHT;
                  if (!ComposeValueUtils.matches(s, Side.toName(side))) {
                     side = Side.BOTTOM;
                     if (!ComposeValueUtils.matches(s, Side.toName(side))) {
                        return enumRef;
                     }
                  }
               }
            }
            enumRef = side;
            return enumRef;
         }
      }
   }
}
