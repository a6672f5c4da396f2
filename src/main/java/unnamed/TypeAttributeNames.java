/*
 * Supplies one attribute name, "type", through the getNames override.
 */
package unnamed;

public class TypeAttributeNames extends AttributeNamesBase {
   public static final String[] attributeNames = new String[]{"type"};

   @Override
   public final String[] getNames() {
      return attributeNames;
   }
}
