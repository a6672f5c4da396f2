/*
 * Abstract base whose constructor passes null to the AdapterBase constructor.
 */
package unnamed;

public abstract class BaseAdapter2 extends AdapterBase {
    protected BaseAdapter2() {
        super(null);
    }
}
