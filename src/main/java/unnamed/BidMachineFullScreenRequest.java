/*
 * Full-screen ad request that adds no behaviour of its own and passes its parameters straight to
 * the BidMachine base request.
 */
package unnamed;

import io.bidmachine.FullScreenAdRequest;
import io.bidmachine.FullScreenAdRequestParameters;

public final class BidMachineFullScreenRequest extends FullScreenAdRequest {

    public BidMachineFullScreenRequest(FullScreenAdRequestParameters fullScreenAdRequestParameters) {
        super(fullScreenAdRequestParameters);
    }

}
