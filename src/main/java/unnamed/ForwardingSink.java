/*
 * Passes every AdEventSink call through unchanged to a wrapped delegate and returns the delegate's
 * result, checking each argument for null first.
 */
package unnamed;

public final class ForwardingSink implements AdEventSink {

    public final SinkOwner outer;
    public final AdEventSink delegate;

    @Override
    public final void emit(AdEvent event)
    {
        // Calling getClass throws NullPointerException on a null event before anything reaches the
        // delegate; the same check guards every forwarding method here.
        event.getClass();
        delegate.emit(event);
    }

    public ForwardingSink(SinkOwner owner, AdEventSink delegate)
    {
        // Rejects a null delegate before any field is set, so every later call can dereference it;
        // owner gets no such check.
        delegate.getClass();
        this.outer = owner;
        this.delegate = delegate;
    }

    @Override
    public final AdEvent transform(AdEvent event)
    {
        event.getClass();
        return delegate.transform(event);
    }

    @Override
    public final void setAttribute(String key, String value)
    {
        key.getClass();
        value.getClass();
        delegate.setAttribute(key, value);
    }

    @Override
    public final AdEvent filter(AdEvent event)
    {
        event.getClass();
        return delegate.filter(event);
    }

    @Override
    public final AdEvent enrich(AdEvent event)
    {
        event.getClass();
        return delegate.enrich(event);
    }

    @Override
    public final Metadata convertMetadata(Metadata data)
    {
        data.getClass();
        return delegate.convertMetadata(data);
    }

    @Override
    public final Config convertConfig(Config config)
    {
        config.getClass();
        return delegate.convertConfig(config);
    }
}
