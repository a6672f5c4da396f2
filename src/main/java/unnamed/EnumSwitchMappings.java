/*
 * Static table, sized to the number of ModeOption values, that maps ordinals 0, 1 and 2 to switch
 * case numbers 1, 2 and 3. Any further ordinal maps to 0.
 */
package unnamed;

public abstract class EnumSwitchMappings {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[ModeOption.values().length];
      try {
         mapping[0] = 1;
      } catch(NoSuchFieldError e) {
      }
      try {
         mapping[1] = 2;
      } catch(NoSuchFieldError e) {
      }
      try {
         mapping[2] = 3;
      } catch(NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
