package unnamed;

/**
 * Maps qn8 ordinals to the branch numbers used when switching over qn8.
 */
public abstract class EnumOrdinalMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[qn8.values().length];
      // Each write has its own try so a qn8 constant missing at runtime is skipped. Ordinal 0
      // stays 0, meaning no branch.
      try {
         mapping[1] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[2] = 2;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
