/*
 * Handles record-typed values: wrapValue wraps any object, passing a flag that is true exactly
 * when the object is null, and getTypeAdapter always returns the single ComputedValueHolder
 * created with the adapter.
 */
package unnamed;

public final class RecordTypeAdapter extends BaseTypeAdapter {
    public final ComputedValueHolder typeAdapter = new ComputedValueHolder();

    public RecordTypeAdapter() {
        super(TypeKinds.RECORD);
    }

    @Override
    public final WrappedValue wrapValue(Object value) {
        return new WrappedValue(this, value, value == null, null, true);
    }

    @Override
    public final TypeValueSource getTypeAdapter() {
        return this.typeAdapter;
    }
}
