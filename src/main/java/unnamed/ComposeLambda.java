/*
 * Packs many two-argument callbacks into one class. A constructor stores an integer kind and two
 * captured values, and invoke switches on kind to pass the captured pair and the two call
 * arguments to the matching UI helper or ad-rendering routine. Most kinds take a Composer and an
 * Integer as call arguments and return what the helper returns. Kind 8 fills a coroutine-context
 * array instead. Kinds 25 to 28 and the default branch return Unit, and 27, 28 and the default
 * handle a click that carries a pixel size. The fields are final, so an instance always routes to
 * the same branch.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.appodeal.ads.D0;
import com.appodeal.ads.E;
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity;
import com.eldetia.cosmoscreenimagetranslate.service.PreprocessedImageViewer;
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager;
import com.eldetia.cosmoscreenimagetranslate.ui.MainComposeScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BookmarkComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BookmarkSortOrder;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.QuickAccessEntry;
import com.eldetia.cosmoscreenimagetranslate.ui.common.CommonUIComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.common.QuotaDialogsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibrarySort;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibraryFilterSheetKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibraryGridComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.premium.PremiumScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    /**
     * Chooses the branch in invoke. The values 0 to 28 each have their own case, and any other
     * value, negative ones included, falls to the default click branch.
     */
    public final int kind;
    /**
     * Every branch reads p as the target and p1 as the extra value. Each branch casts both to its
     * own types, so a value that does not fit its kind is only detected when invoke runs, as a
     * ClassCastException.
     */
    public final Object p;
    public final Object p1;

    public ComposeLambda(int i, Object obj, Object extra) {
        this.kind = i;
        this.p = obj;
        this.p1 = extra;
    }

    /**
     * The third parameter is not stored and kind comes from the last one, so new ComposeLambda(a,
     * b, 7, 3) routes to case 3.
     */
    public ComposeLambda(Object obj, Object extra, int i, int kind) {
        this.kind = kind;
        this.p = obj;
        this.p1 = extra;
    }

    /**
     * Fixes kind at 18 and stores the state in p1 and the sink in p. Case 18 reads them the same
     * way, extra as the state and target as the sink, so the two stay consistent.
     */
    public ComposeLambda(BatchUiState state, BrowserEventSink eventSink) {
        this.kind = 18;
        this.p1 = state;
        this.p = eventSink;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The fields are copied into locals once, and Unit is held ready for the branches that
        // have no helper result to return.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object extra = this.p1;
        Object target = this.p;
        switch (kind) {
            case 0:
                // The branches that take a Composer pass both call arguments through unchanged
                // after the two captured values and return the helper's result as is.
                return BatchImageTranslationScreenKt.c((BatchImageTranslationViewModel) target, (BatchUiState) extra, (Composer) first, (Integer) second);
            case 1:
                return BookmarkComponentsKt.X((Function0) target, (BrowserEventSink) extra, (Composer) first, (Integer) second);
            case 2:
                return BrowserComponentsKt.a((ImagePreprocessingMode) target, (Function1) extra, (Composer) first, (Integer) second);
            case 3:
                return BrowserComponentsKt.q((TextLayoutMode) target, (Function1) extra, (Composer) first, (Integer) second);
            case 4:
                return BrowserComponentsKt.j((String) target, (Function1) extra, (Composer) first, (Integer) second);
            case 5:
                return BrowserComponentsKt.d((Function1) target, (QuickAccessEntry) extra, (Composer) first, (Integer) second);
            case 6:
                return BrowserTranslateScreenKt.a0((Context) target, (BrowserEventSink) extra, (Composer) first, (Integer) second);
            case 7:
                return BrowserTranslateScreenKt.O((BookmarkSortOrder) target, (BatchUiState) extra, (Composer) first, (Integer) second);
            case 8:
                {
                    // The first call argument is not read. Each call stores the element at the
                    // shared index and then advances it, so with index 0 the element goes to
                    // contexts[0] and the index becomes 1. The array must have room for every
                    // call, or the store throws ArrayIndexOutOfBoundsException.
                    CoroutineContext[] contexts = (CoroutineContext[]) target;
                    IntRef index = (IntRef) extra;
                    ContextElement element = (ContextElement) second;
                    contexts[index.element++] = element;
                    return unit;
                }
            case 9:
                return CommonUIComponentsKt.i((Function0) target, (String) extra, (Composer) first, (Integer) second);
            case 10:
                return LibraryFilterSheetKt.s((List) target, (BrowserEventSink) extra, (Composer) first, (Integer) second);
            case 11:
                return LibraryGridComponentsKt.e((LibrarySort) target, (LibrarySort) extra, (Composer) first, (Integer) second);
            case 12:
                return LibraryScreenKt.w((LibraryViewModel) target, (BrowserEventSink) extra, (Composer) first, (Integer) second);
            case 13:
                return MainComposeScreenKt.M((Integer) target, (ImageVector) extra, (Composer) first, (Integer) second);
            case 14:
                return MangaDetailComponentsKt.k((String) target, (String) extra, (Composer) first, (Integer) second);
            case 15:
                return MangaDetailComponentsKt.s((Function1) target, (MangaDetailState) extra, (Composer) first, (Integer) second);
            case 16:
                return MangaDetailComponentsKt.x((String) target, (ChapterEntity) extra, (Composer) first, (Integer) second);
            case 17:
                return MangaDetailComponentsKt.h((List) target, (Function1) extra, (Composer) first, (Integer) second);
            case 18:
                return MangaDetailScreenKt.I((BatchUiState) extra, (BrowserEventSink) target, (Composer) first, (Integer) second);
            case 19:
                // Unlike the Composer branches, this one casts its call arguments to an Integer
                // and then a String, so callers must pass them in that order.
                return MangaDetailScreenKt.y0((MangaDetailViewModel) target, (BrowserEventSink) extra, (Integer) first, (String) second);
            case 20:
                return PremiumScreenKt.r((RewardedAdManager.LoadingState) target, (String) extra, (Composer) first, (Integer) second);
            case 21:
                return PreprocessedImageViewer.b((Bitmap) target, (PreprocessedImageViewer) extra, (Composer) first, (Integer) second);
            case 22:
                return QuotaDialogsKt.i((Function0) target, (Function0) extra, (Composer) first, (Integer) second);
            case 23:
                return ScreenTranslationScreenKt.n((ScreenTranslationViewModel) target, (BatchUiState) extra, (Composer) first, (Integer) second);
            case 24:
                // This branch casts its call arguments to an Integer and then a Boolean.
                return D0.a((E) target, (com.appodeal.ads.v) extra, (Integer) first, (Boolean) second);
            case 25:
                // Kinds 25 and 26 pass a constant 1 where other branches pass the caller's
                // Integer. They ignore the second call argument and return Unit rather than any
                // helper result.
                com.moloco.sdk.internal.publisher.h0.v((Modifier) target, (Function1) extra, (Composer) first, 1);
                return unit;
            case 26:
                io.sentry.config.a.z((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.q) target, (Modifier) extra, (Composer) first, 1);
                return unit;
            case 27:
                {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.n companion = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.n) target;
                    Function0 onClick = (Function0) extra;
                    PixelSize size = (PixelSize) first;
                    // The first call argument holds width and height packed into one long. Each
                    // half is unpacked, cast to int and passed through the same helper before the
                    // size object is built.
                    long packedSize = size.packedValue;
                    float width = com.moloco.sdk.internal.publisher.h0.a((int) PixelSize.widthOf(packedSize));
                    float height = com.moloco.sdk.internal.publisher.h0.a((int) PixelSize.heightOf(packedSize));
                    com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g lastSize = new com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(width,
                            height);
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i companionImpl = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i) companion;
                    // The size is stored on the companion before the branch, so it is recorded
                    // even when a caller-supplied click handler takes over.
                    companionImpl.j = lastSize;
                    // A non-null handler in extra replaces the built-in click handling entirely,
                    // and the click-through path below never runs.
                    if (onClick != null) {
                        onClick.invoke();
                    } else {
                        long clickPackedSize = size.packedValue;
                        float clickWidth = com.moloco.sdk.internal.publisher.h0.a((int) PixelSize.widthOf(clickPackedSize));
                        float clickHeight = com.moloco.sdk.internal.publisher.h0.a((int) PixelSize.heightOf(clickPackedSize));
                        com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g clickSize = new com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(clickWidth,
                                clickHeight);
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i clickTarget = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i) companion;
                        String clickThrough = clickTarget.b.d;
                        // If the click-through string is null, the click does nothing further.
                        // Otherwise three calls follow in the order shown, and the last one
                        // receives the string.
                        if (clickThrough != null) {
                            clickTarget.k.b(clickSize);
                            clickTarget.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a.a);
                            clickTarget.g.a(clickThrough);
                        }
                    }
                    return unit;
                }
            case 28:
                {
                    Function0 onClick = (Function0) target;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.d decController = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.d) extra;
                    PixelSize size = (PixelSize) first;
                    if (onClick != null) {
                        onClick.invoke();
                    } else {
                        long packedSize = size.packedValue;
                        // Pixels are divided by the system display density, so 300 px at density
                        // 2.0 gives 150. The int cast truncates the unpacked value before the
                        // division.
                        float width = (int) PixelSize.widthOf(packedSize) / Resources.getSystem().getDisplayMetrics().density;
                        float height = (int) PixelSize.heightOf(packedSize) / Resources.getSystem().getDisplayMetrics().density;
                        com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g clickSize = new com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(width,
                                height);
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c controller = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c) decController;
                        String clickThrough = controller.b.b;
                        if (clickThrough != null) {
                            com.moloco.sdk.internal.publisher.nativead.r tracking = controller.f;
                            // The trackers are sent at most once per tracking object. After the
                            // list is passed on with the click size, it is set to null, so later
                            // clicks skip this block and only hand off the string and launch the
                            // task.
                            List trackers = (List) tracking.b;
                            if (trackers != null) {
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l2 vastTracker = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l2) tracking.f;
                                com.moloco.sdk.xenoss.sdkdevkit.android.core.services.j service = (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.j) tracking.a_4;
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.h0.k(vastTracker, trackers,
                                        ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.m) tracking.e).b(),
                                        service, clickSize);
                                tracking.b = null;
                            }
                            controller.c.a(clickThrough);
                            // After the click-through string is handed off, a task carrying the
                            // ClickThrough value is launched through Alignment.launch.
                            Alignment.launch(controller.d, null, null,
                                    new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b(controller,
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a.ClickThrough,
                                    null), 3);
                        }
                    }
                    return unit;
                }
            default:
                {
                    // Every kind not matched above ends up here. An unexpected kind therefore
                    // still runs these casts and fails with ClassCastException when the captured
                    // values are not the types this branch expects.
                    Function0 onClick = (Function0) target;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.o linear = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.o) extra;
                    PixelSize size = (PixelSize) first;
                    if (onClick != null) {
                        onClick.invoke();
                    } else {
                        long packedSize = size.packedValue;
                        // Uses the same density conversion as case 28. The resulting size goes to
                        // the linear implementation with true as its first argument.
                        float width = (int) PixelSize.widthOf(packedSize) / Resources.getSystem().getDisplayMetrics().density;
                        float height = (int) PixelSize.heightOf(packedSize) / Resources.getSystem().getDisplayMetrics().density;
                        com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g clickSize = new com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(width,
                                height);
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.i linearImpl = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.i) linear;
                        linearImpl.b(true, clickSize);
                    }
                    return unit;
                }
        }
    }
}
