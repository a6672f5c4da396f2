/*
 * Gives every implementer of BaseContract through this interface the constant value
 * ValueType.DEFAULT.
 */
package unnamed;

public interface Constants extends BaseContract {
    ValueType value = ValueType.DEFAULT;
}
