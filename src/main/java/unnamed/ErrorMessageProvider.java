/*
 * Gathers several unrelated callback, factory and source interfaces behind one class, with kind
 * changing behaviour only in get and handleMethod; the other overrides ignore it. Most callbacks
 * pass their argument straight to a static method of another class. get turns kind into a fixed
 * error message. The static helpers build a message from their arguments and always throw, so a
 * caller can end a failing branch with a single call.
 */
package unnamed;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.eldetia.cosmoscreenimagetranslate.service.ads.AppOpenAdManager$loadAdWithUnitId$1;
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.common.io.BaseEncoding;
import com.yandex.div.internal.AssertionErrorHandler;

import java.io.EOFException;
import java.lang.reflect.Method;

import net.pubnative.lite.sdk.utils.AtomManager;
import net.pubnative.lite.sdk.utils.ProxyUtils;

// 0 - ColorSource don't found. Can't create Gradient
// 1 - ColorSource don't found. Set one of: color, gradient, context_color, context_gradient
// 2 - Failed to parse all colors. Check if colors are specified correctly.
// 3 - Not all colors were parsed, check if the colors are specified correctly
// 4 - BackgroundSource don't found. Can't create Image
// 5 - BackgroundSource don't found. Set one of: color, gradient
// 6 - ResourceSource don't found. Set one of: html, xml
// 7 - ResourceSource don't found. Set one of: base64, url, payload
// 8 - BrokenCreativeDetector algorithms is empty
// 9 - Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly
// 10 - PlaceholderSource don't found. Set one of: name, color, gradient
public final class ErrorMessageProvider implements ValueMapper, ContainerExtractorFactory, SecondaryContainerExtractorFactory, ValueSource, OnPaidEventListener, AssertionErrorHandler, ProxyUtils.ProxyMethodHandler, Bundleable.Creator, AcknowledgePurchaseResponseListener {
    /**
     * Chosen at construction and never changed; get reads 0 to 10, handleMethod tests only 17.
     */
    public final int kind;

    public ErrorMessageProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AppOpenAdManager$loadAdWithUnitId$1.onPaidEvent(adValue);
    }

    public static void throwIllegalStateWithInt(int value, String prefix) {
        // Prefix comes first, then the number: prefix "Unknown type " with 3 gives "Unknown type
        // 3".
        String typeLabel = prefix + value;
        throw new IllegalStateException(typeLabel);
    }

    public static void throwIllegalArgumentWithInt(int kindCode, StringBuilder sb) {
        // Appends to the caller's builder, so the builder stays changed after the throw: a builder
        // holding "Unknown kind: " with 7 yields "Unknown kind: 7".
        sb.append(kindCode);
        String unknownType = sb.toString();
        throw new IllegalArgumentException(unknownType.toString());
    }

    public static void throwNewlineNotFound(long limit, Object content) {
        // The escaped backslash puts a literal backslash and n in the message, not a newline, and
        // an ellipsis is added: limit 16 and content "abc" give "\n not found: limit=16
        // content=abc…". Wrapping the checked EOFException in sneakyThrow lets it leave a method
        // that declares no throws clause.
        throw sneakyThrow(new EOFException("\\n not found: limit=" + limit + " content=" + content + '…'));
    }

    public static void throwIllegalStateWithLong(long value, String prefix) {
        String unknownType = prefix + value;
        throw new IllegalStateException(unknownType.toString());
    }

    public static void throwIllegalArgument(Object unknownType) {
        throw new IllegalArgumentException(unknownType.toString());
    }

    public static void throwIllegalStateWithRange(String prefix, float start, Object separator, float end) {
        // The message closes with ")": prefix "Range(" with start 1.0, separator ", " and end 2.0
        // gives "Range(1.0, 2.0)".
        throw new IllegalStateException(prefix + start + separator + end + ')');
    }

    public static void throwDecodingException(int uri, String strOrVector) throws BaseEncoding.DecodingException {
        // The message is the text followed by the int, so "Unsupported " with 5 gives "Unsupported
        // 5".
        String unsupportedUri = strOrVector + uri;
        throw new BaseEncoding.DecodingException(unsupportedUri);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingManager.handleAcknowledgeResponse(billingResult);
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        // A new one-element array is built on every call, so callers may change it without
        // affecting later calls.
        return new ContainerExtractor[] { new ContainerExtractorImpl(0) };
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return AudioAttributes.a(bundle);
    }

    @Override
    public SecondaryContainerExtractor[] createExtractors_3() {
        return new SecondaryContainerExtractor[] { new SecondaryContainerExtractorImpl(0) };
    }

    @Override
    public Object get() {
        // Any kind outside 0 to 10, negatives included, gets the default message.
        switch (this.kind) {
            case 0:
                return "ColorSource don't found. Can't create Gradient";
            case 1:
                return "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient";
            case 2:
                return "Failed to parse all colors. Check if colors are specified correctly.";
            case 3:
                return "Not all colors were parsed, check if the colors are specified correctly";
            case 4:
                return "BackgroundSource don't found. Can't create Image";
            case 5:
                return "BackgroundSource don't found. Set one of: color, gradient";
            case 6:
                return "ResourceSource don't found. Set one of: html, xml";
            case 7:
                return "ResourceSource don't found. Set one of: base64, url, payload";
            case 8:
                return "BrokenCreativeDetector algorithms is empty";
            case 9:
                return "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly";
            case 10:
                return "PlaceholderSource don't found. Set one of: name, color, gradient";
            default:
                return "ColorSource don't found. Can't parse context color";
        }
    }

    @Override
    public Object handleMethod(Object object, Method method, Object[] args) {
        switch (this.kind) {
            // Only kind 17 takes this branch; every other kind, including those that get handles,
            // goes to AtomManager.b.
            case 17:
                return AtomManager.a(object, method, args);
        }
        return AtomManager.b(object, method, args);
    }

    @Override
    public Object apply(Object obj) {
        // Any argument of another type ends in a ClassCastException.
        return AppLovinNativeAdImpl.t((com.applovin.impl.h5) obj);
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is unchecked and the
        // original throwable, checked or not, is rethrown unchanged; the method never returns.
        throw (T) thrown;
    }
}
