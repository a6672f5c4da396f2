/*
 * Abstract base that forwards every AdEventProcessor call to a default processor created in the
 * constructor, so subclasses only implement build. reportError sends a creation-error event
 * through that delegate and then prints a stack trace for the message.
 */
package unnamed;

public abstract class DelegatingLogger implements AdEventProcessor {
    public final AdEventProcessor delegate;

    /**
     * tag and extra start as empty strings rather than null.
     */
    public String tag = "";

    public Object extra = "";

    public DelegatingLogger() {
        // The delegate is fixed here and cannot be reassigned, because the field is final.
        AdEventProcessor delegate = AdEventProcessors.createDefault();
        this.delegate = delegate;
    }

    public final void reportError(String message) {
        try {
            AdEvent errorEvent =
                    new AdEvent(AdErrorType.CREATION_ERROR, message, "", "", null, 48, 1);
            // The exception is thrown only to be caught just below, so the caller gets a printed
            // stack trace without anything propagating. A failure inside transform is caught in
            // the same way.
            delegate.transform(errorEvent);
            throw new Exception(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract Object build();

    @Override
    public final AdEvent transform(AdEvent event) {
        return delegate.transform(event);
    }

    @Override
    public final AdContext decorate(AdContext context) {
        return delegate.decorate(context);
    }

    @Override
    public final void forward(AdEvent event) {
        delegate.forward(event);
    }

    @Override
    public final AdEvent enrich(AdEvent event) {
        return delegate.enrich(event);
    }

    @Override
    public final void setAttribute(String key, String value) {
        delegate.setAttribute(key, value);
    }

    @Override
    public final AdEvent sanitize(AdEvent event) {
        return delegate.sanitize(event);
    }

    @Override
    public final RawAdEvent normalize(RawAdEvent rawEvent) {
        return delegate.normalize(rawEvent);
    }
}
