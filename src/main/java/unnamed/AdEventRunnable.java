/*
 * Defers one ad event to a BridgeEventHandler as a Runnable; when run, an event type of 0 calls
 * onAdSkipped and every other value, negative ones included, calls onAdStopped.
 */
package unnamed;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class AdEventRunnable implements Runnable
{

    public final int eventType;
    public final BridgeEventHandler handler;

    public AdEventRunnable(BridgeEventHandler bridgeEventHandler, int skipped)
    {
        eventType = skipped;
        handler = bridgeEventHandler;
    }

    @Override
    public final void run()
    {
        switch(eventType)
        {
        case 0:
            handler.onAdSkipped();
            return;

        default:
            handler.onAdStopped();
            break;
        }
    }
}
