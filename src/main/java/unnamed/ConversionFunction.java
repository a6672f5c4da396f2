/*
 * Single Function1 whose kind field, fixed by one of the shared constants, selects a conversion.
 * The conversions cover geometry values (points, packed sizes, offsets, rects, bounds), Dp and
 * int, views and their parents or tags, URIs into view intents, contexts into helper objects,
 * bytes to hex, strings to JSON or URL, and streams to bitmaps. Any exception from a conversion,
 * checked or not, leaves invoke unwrapped through rethrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebChromeClient;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ConversionFunction extends LambdaBase implements Function1 {
    /**
     * Each constant fixes one kind from 0 to 27. Sharing them avoids allocating a new function per
     * use.
     */
    public static final ConversionFunction pointToSize = new ConversionFunction(1, 0);
    public static final ConversionFunction sizeToPoint = new ConversionFunction(1, 1);
    public static final ConversionFunction pointToPackedOffset = new ConversionFunction(1, 2);
    public static final ConversionFunction intToDp = new ConversionFunction(1, 3);
    public static final ConversionFunction dpToInt = new ConversionFunction(1, 4);
    public static final ConversionFunction offsetToPoint = new ConversionFunction(1, 5);
    public static final ConversionFunction pointToOffsetVector = new ConversionFunction(1, 6);
    public static final ConversionFunction rectToBounds = new ConversionFunction(1, 7);
    public static final ConversionFunction boundsToRect = new ConversionFunction(1, 8);
    public static final ConversionFunction packedToPoint = new ConversionFunction(1, 9);
    public static final ConversionFunction pointToPacked = new ConversionFunction(1, 10);
    public static final ConversionFunction viewToParent = new ConversionFunction(1, 11);
    public static final ConversionFunction viewToTag = new ConversionFunction(1, 12);
    public static final ConversionFunction classSimpleName = new ConversionFunction(1, 13);
    public static final ConversionFunction uriToViewIntent = new ConversionFunction(1, 14);
    public static final ConversionFunction uriToViewIntentB = new ConversionFunction(1, 15);
    public static final ConversionFunction uriToViewIntentC = new ConversionFunction(1, 16);
    public static final ConversionFunction contextToAdView = new ConversionFunction(1, 17);
    public static final ConversionFunction byteToHex = new ConversionFunction(1, 18);
    public static final ConversionFunction stringToJson = new ConversionFunction(1, 19);
    public static final ConversionFunction contextToBridge = new ConversionFunction(1, 20);
    public static final ConversionFunction viewToWebChromeClient = new ConversionFunction(1, 21);
    public static final ConversionFunction contextToAdViewB = new ConversionFunction(1, 22);
    public static final ConversionFunction sharedPrefsConfig = new ConversionFunction(1, 23);
    public static final ConversionFunction throwableToUnit = new ConversionFunction(1, 24);
    public static final ConversionFunction contextToProvider = new ConversionFunction(1, 25);
    public static final ConversionFunction stringToUrl = new ConversionFunction(1, 26);
    public static final ConversionFunction streamToBitmap = new ConversionFunction(1, 27);
    /**
     * Picks the switch case in invoke. Any value outside 0..26 reaches the bitmap-decoding
     * default.
     */
    public final int kind;

    public ConversionFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    Point point = (Point) input;
                    // Both coordinates are rounded, so the point (2.5, 3.4) packs as the size 3 by
                    // 3.
                    return new PackedSize(PackedSizeUtils.pack(Math.round(point.x), Math.round(point.y)));
                case 1:
                    long packedSize = ((PackedIntSize) input).packedValue;
                    // The high 32 bits give x and the low 32 bits give y, so 0x0000000500000007
                    // becomes the point (5, 7).
                    return new Point((int) (packedSize >> 32), (int) (packedSize & 0xffffffffL));
                case 2:
                    Point clampedPoint = (Point) input;
                    int roundedX = Math.round(clampedPoint.x);
                    if (roundedX < 0) {
                        roundedX = 0;
                    }
                    int roundedY = Math.round(clampedPoint.y);
                    // Rounds each coordinate, then clamps negatives to 0, so (-1.2, 4.6) packs as
                    // (0, 5).
                    return new PackedIntSize(SizeUtils.packInts(roundedX, roundedY >= 0 ? roundedY : 0));
                case 3:
                    // intValue truncates, so 2.9 becomes a Dp of 2.
                    return new Dp(((Number) input).intValue());
                case 4:
                    // The cast truncates toward zero, so a Dp of 3.7 yields 3.
                    return Integer.valueOf((int) ((Dp) input).value);
                case 5:
                    long packedOffset = ((PackedOffset) input).packedValue;
                    return new Point(PackedOffset.getX(packedOffset), PackedOffset.getY(packedOffset));
                case 6:
                    Point offsetPoint = (Point) input;
                    return new PackedOffset(SizeUtils.packFloats(offsetPoint.x, offsetPoint.y));
                case 7:
                    Rect rect = (Rect) input;
                    return new Bounds(rect.left, rect.top, rect.right, rect.bottom);
                case 8:
                    Bounds bounds = (Bounds) input;
                    return new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
                case 9:
                    long packedPoint = ((PackedPoint) input).packedValue;
                    return new Point(PackedPoint.getX(packedPoint), PackedPoint.getY(packedPoint));
                case 10:
                    Point sourcePoint = (Point) input;
                    return new PackedPoint(PointPacker.pack(sourcePoint.x, sourcePoint.y));
                case 11:
                    View view = (View) input;
                    // getClass is called here only so that a null input fails at once with
                    // NullPointerException, a pattern repeated in the cases below.
                    view.getClass();
                    ViewParent parent = view.getParent();
                    // Returns null when the parent is absent or is not itself a View.
                    if (parent instanceof View) {
                        return (View) parent;
                    }
                    return null;
                case 12:
                    View taggedView = (View) input;
                    taggedView.getClass();
                    // Reads the tag stored under this fixed id. Any tag that is not a ViewTag,
                    // including none, yields null.
                    Object tag = taggedView.getTag(2131363633);
                    if (tag instanceof ViewTag) {
                        return (ViewTag) tag;
                    }
                    return null;
                case 13:
                    NamedObject namedObject = (NamedObject) input;
                    namedObject.getClass();
                    // Uses the runtime class, so a subclass reports its own simple name rather
                    // than NamedObject.
                    return namedObject.getClass().getSimpleName();
                case 14:
                    Uri uri = (Uri) input;
                    uri.getClass();
                    // Cases 14, 15 and 16 build identical VIEW intents for the URI.
                    return new Intent("android.intent.action.VIEW", uri);
                case 15:
                    Uri secondUri = (Uri) input;
                    secondUri.getClass();
                    return new Intent("android.intent.action.VIEW", secondUri);
                case 16:
                    Uri thirdUri = (Uri) input;
                    thirdUri.getClass();
                    return new Intent("android.intent.action.VIEW", thirdUri);
                case 17:
                    Context context = (Context) input;
                    context.getClass();
                    return new OmidAdView(context);
                case 18:
                    // %02x on the byte gives two lowercase hex digits. For example, 10 gives "0a",
                    // and 300 narrows to 44 and gives "2c".
                    return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) input).byteValue())}, 1));
                case 19:
                    String json = (String) input;
                    json.getClass();
                    // Malformed JSON throws JSONException, which leaves unwrapped through the
                    // outer catch.
                    return new JSONObject(json);
                case 20:
                    Context bridgeContext = (Context) input;
                    bridgeContext.getClass();
                    return new ContextBridge(bridgeContext);
                case 21:
                    ((View) input).getClass();
                    // The view is only checked for null; the returned client does not depend on
                    // it.
                    return new WebChromeClient();
                case 22:
                    Context adViewContext = (Context) input;
                    adViewContext.getClass();
                    return new OmidAdView(adViewContext);
                case 23:
                    JSONObject config;
                    ((Scheduler) input).getClass();
                    try {
                        // The input must also be a SharedPreferencesHolder. A missing "config" key
                        // falls back to "{}", an empty object.
                        String string = ((SharedPreferencesHolder) ((Scheduler) input)).getPreferences().getString("config", "{}");
                        if (string == null) {
                            string = "{}";
                        }
                        config = new JSONObject(string);
                    } catch (Exception e) {
                        // An unreadable or unparsable stored config is logged and replaced by an
                        // empty object, so AdState is always built.
                        OmidLogger.error("Error reading config from shared preferences", e);
                        config = new JSONObject();
                    }
                    return new AdState(config);
                case 24:
                    Throwable cause = (Throwable) input;
                    // The throwable is ignored; this case only completes the call.
                    return Unit.INSTANCE;
                case 25:
                    Context providerContext = (Context) input;
                    providerContext.getClass();
                    return new ContextProvider(providerContext);
                case 26:
                    String url = (String) input;
                    url.getClass();
                    // A malformed string throws MalformedURLException, which is rethrown
                    // unchanged.
                    return new URL(url);
                default:
                    InputStream inputStream = (InputStream) input;
                    inputStream.getClass();
                    // Kind 27 and any out-of-range kind decode a bitmap from the stream; the
                    // stream is not closed here.
                    return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Throwable thrown) {
            // Passes the original exception on without wrapping, so callers see the real type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The method
        // never returns normally; its return type only lets callers write throw.
        throw (T) thrown;
    }
}
