/*
 * Holds descriptors built once during class initialization, each pairing a field key with its
 * codec. The stored ones are TaggedValue instances created with 17, plus three FieldBinding
 * templates that take no such value. resolveOrFalse reads one value through a reader and a
 * context, and substitutes Boolean false when the data or the read value is missing.
 */
package unnamed;

public abstract class FieldDescriptors {
    public static final TaggedValue titleDescriptor;
    public static final TaggedValue subtitleDescriptor;
    public static final TaggedValue durationDescriptor;
    public static final TaggedValue widthDescriptor;
    public static final TaggedValue heightDescriptor;
    public static final TaggedValue alphaDescriptor;
    public static final TaggedValue visibilityDescriptor;
    public static final TaggedValue colorDescriptor;
    public static final TaggedValue paddingDescriptor;
    public static final TaggedValue marginDescriptor;
    public static final TaggedValue offsetDescriptor;
    public static final TaggedValue rotationDescriptor;
    public static final TaggedValue scaleDescriptor;
    public static final TaggedValue indexDescriptor;
    public static final TaggedValue weightDescriptor;
    /**
     * These three templates are FieldBinding instances built only from a key and a codec, unlike
     * the TaggedValue descriptors around them.
     */
    public static final FieldBinding gravityTemplate;
    public static final FieldBinding alignTemplate;
    public static final FieldBinding sizeTemplate;
    public static final TaggedValue sourceDescriptor;
    public static final TaggedValue targetDescriptor;


    static {
        BaseFieldKey scheduleKey = BaseFieldKey.SCHEDULE;
        FieldCodec scheduleCodec = FieldCodec.SCHEDULE;
        // Read only so that the defaults are initialized before the descriptors below.
        TaggedValue fallback = FieldDefaults.fallback;
        new TaggedValue(17, scheduleKey, scheduleCodec);
        // Every descriptor built here passes the same first argument, 17.
        titleDescriptor = new TaggedValue(17, BaseFieldKey.TITLE, FieldCodec.TITLE);
        subtitleDescriptor = new TaggedValue(17, FieldKey.SUBTITLE, FieldCodec.SUBTITLE);
        durationDescriptor = new TaggedValue(17, FieldKey.DURATION, FieldCodec.DURATION);
        widthDescriptor = new TaggedValue(17, FieldKey.WIDTH, FieldCodec.WIDTH);
        heightDescriptor = new TaggedValue(17, FieldKey.HEIGHT, FieldCodec.HEIGHT);
        alphaDescriptor = new TaggedValue(17, FieldKey.ALPHA, FieldCodec.ALPHA);
        visibilityDescriptor = new TaggedValue(17, FieldKey.VISIBILITY, FieldCodec.VISIBILITY);
        colorDescriptor = new TaggedValue(17, FieldKey.COLOR, FieldCodec.COLOR);
        paddingDescriptor = new TaggedValue(17, FieldKey.PADDING, FieldCodec.PADDING);
        marginDescriptor = new TaggedValue(17, FieldKey.MARGIN, FieldCodec.MARGIN);
        offsetDescriptor = new TaggedValue(17, FieldKey.OFFSET, FieldCodec.OFFSET);
        rotationDescriptor = new TaggedValue(17, FieldKey.ROTATION, FieldCodec.ROTATION);
        scaleDescriptor = new TaggedValue(17, FieldKey.SCALE, FieldCodec.SCALE);
        indexDescriptor = new TaggedValue(17, FieldKey.INDEX, FieldCodec.INDEX);
        new TaggedValue(17, FieldKey.EXTRA, FieldCodec.EXTRA);
        weightDescriptor = new TaggedValue(17, FieldKey.WEIGHT, FieldCodec.WEIGHT);
        gravityTemplate = new FieldBinding(FieldKey.GRAVITY, FieldCodec.GRAVITY);
        alignTemplate = new FieldBinding(FieldKey.ALIGN, FieldCodec.ALIGN);
        sizeTemplate = new FieldBinding(FieldKey.SIZE, FieldCodec.SIZE);
        sourceDescriptor = new TaggedValue(17, FieldKey.SOURCE, FieldCodec.SOURCE);
        targetDescriptor = new TaggedValue(17, FieldKey.TARGET, FieldCodec.TARGET);
    }

    /**
     * Returns the value that key reads from data. If data is null, the reader is never called and
     * the result is false; if the reader returns null, the result is also false. A caller cannot
     * tell a stored false apart from a missing value.
     */
    public static final Object resolveOrFalse(Object data, ValueReader key, ReadContext context) {
        Object value;
        if (data != null && (value = key.read(context, data)) != null) {
            return value;
        } else {
            return false;
        }
    }
}
