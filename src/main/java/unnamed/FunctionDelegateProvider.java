/*
 * A single-method interface that exposes a CapturedState through getFunctionDelegate.
 */
package unnamed;

public interface FunctionDelegateProvider {
    public CapturedState getFunctionDelegate();
}
