/*
 * Holds a list of numeric operands and one operator, with an emptiness check, positional access
 * and a debug string.
 */
package unnamed;

import java.util.ArrayList;

public final class Expression2 {

    public final boolean hasOperands() {
        return !operands.isEmpty();
    }

    public final Number getOperand(int position) {
        // Throws IndexOutOfBoundsException for a bad position, and ClassCastException if the
        // element is not a Number.
        return (Number) operands.get(position);
    }


    @Override
    public final String toString() {
        return new StringBuilder(Expression2.class.getName()).append("[operands=").append(operands).append(", operator=").append(operator).append("]").toString();
    }

    public ArrayList operands;
    public Operator operator;
}
