/*
 * Runs when the actor's channel completes. It passes the Throwable to the completion callback,
 * then closes or cancels the actor's message queue with it. Finally it drains every message still
 * queued into the undelivered-element handler, paired with the same Throwable.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelCloseHandler extends LambdaBase implements Function1 {
    final Function1 onComplete;
    final MessageActor owner;
    final Function2 onUndeliveredElement;

    public ChannelCloseHandler(CompletionCallback onComplete, MessageActor owner) {
        super(1);
        this.onComplete = onComplete;
        this.owner = owner;
        // The undelivered-element handler is always the shared default; the constructor does not
        // let callers supply one.
        this.onUndeliveredElement = DefaultHandlers.defaultHandler;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable e = (Throwable) object;

        this.onComplete.invoke(e);

        MessageActor actor = this.owner;
        actor.messageQueue.closeOrCancel(false, e);

        // Hand every message still queued to the undelivered-element handler.
        Object next;
        do {
            // getOrNull turns a receive result that holds no element into null, which ends the
            // loop once tryReceive finds nothing left.
            next = ChannelResults.getOrNull(actor.messageQueue.tryReceive());
            if(next != null) {
                this.onUndeliveredElement.invoke(next, e);
            }
        }
        while (next != null);

        return Unit.INSTANCE;
    }
}
