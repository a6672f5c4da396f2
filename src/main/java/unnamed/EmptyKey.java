/*
 * A key with no state: every EmptyKey equals every other, hashCode is the constant 0 to agree with
 * that, and loading the class first runs IntHelpers.prepare for 0, 1 and 2.
 */
package unnamed;

public final class EmptyKey {
    public static final EmptyKey INSTANCE = new EmptyKey();

    static
    {
        IntHelpers.prepare(0);
        IntHelpers.prepare(1);
        IntHelpers.prepare(2);
    }

    @Override
    public final boolean equals(Object other)
    {
        if(this == other)
            return true;

        return other instanceof EmptyKey;
    }

    @Override
    public final int hashCode()
    {
        return 0;
    }
}
