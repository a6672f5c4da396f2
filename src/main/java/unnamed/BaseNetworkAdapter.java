/*
 * Abstract base for network ad adapters: subclasses must implement load, while release and reset
 * default to doing nothing and getParams returns null.
 */
package unnamed;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;

import java.util.Map;

public abstract class BaseNetworkAdapter {
    public void release() {
    }

    public void reset() {
    }

    public Map getParams() {
        return null;
    }

    public abstract void load(ContextProvider contextProvider, AdView adView, AdResponseData adResponseData, AdSettings adSettings, NetworkAdUnit networkAdUnit);
}
