/*
 * Captures the arguments of one of two composable calls so that a composer can run them later
 * through invoke(Composer, Integer). Each constructor fixes mode and stores its arguments in the
 * same ten shared fields, keeping their order but not their types. invoke casts every field back
 * to the type its mode's constructor stored and forwards them. A field's meaning therefore changes
 * with mode: payload holds a String in mode 0 and a b0 in mode 1.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.eldetia.cosmoscreenimagetranslate.service.TextDetailPopupManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable content: mode 0 renders the text detail popup, mode 1 the ad renderer.
public final class ActionLambda implements Function2 {
    /**
     * Fixed by whichever constructor ran; invoke handles 0 as the popup path and sends every other
     * value to the second path.
     */
    public final int mode;
    public final Object host;
    public final Object payload;
    public final Object view;
    public final int flags;
    public final Object content;
    public final Function0 onDismiss;
    public final CapturedState onShow;
    public final Object onClick;
    public final CapturedState onCancel;
    public final CapturedState onClose;

    /**
     * The int i is kept in flags and reaches renderTextDetailSheet unchanged, next to the
     * composer's own integer.
     */
    public ActionLambda(TextDetailPopupManager manager, String str, String str2, Bitmap bitmap, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int i) {
        mode = 0;
        this.host = manager;
        this.payload = str;
        this.view = str2;
        this.flags = i;
        this.content = bitmap;
        this.onDismiss = function0;
        this.onShow = (CapturedState) function02;
        this.onClick = function03;
        this.onCancel = (CapturedState) function04;
        this.onClose = (CapturedState) function05;
    }

    public ActionLambda(Activity activity, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b0 b0Var, WebView webView, int i, Function1 function1, Function0 function0, ContentCallback contentCallback, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v vVar, ActionCallback actionCallback, ComposableLambdaImpl composableLambdaImpl, int i2) {
        mode = 1;
        this.host = activity;
        this.payload = b0Var;
        this.view = webView;
        this.flags = i;
        this.content = function1;
        this.onDismiss = function0;
        this.onShow = (CapturedState) contentCallback;
        this.onClick = vVar;
        this.onCancel = (CapturedState) actionCallback;
        this.onClose = (CapturedState) composableLambdaImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                TextDetailPopupManager this$0 = (TextDetailPopupManager) this.host;
                String detectedText = (String) this.payload;
                String translatedText = (String) this.view;
                Bitmap croppedBitmap = (Bitmap) this.content;
                Function0 onExpandVideo = (Function0) this.onShow;
                Composer it = (Composer) obj;
                int intValue = (Integer) obj2;
                // Returns whatever renderTextDetailSheet returns; the composer and its integer
                // come straight from obj and obj2.
                return TextDetailPopupManager.renderTextDetailSheet(this$0, detectedText, translatedText, croppedBitmap, this.onDismiss, onExpandVideo, (Function0) this.onClick, (Function0) this.onCancel, (Function0) this.onClose, this.flags, it, intValue);

            default:
                // The composer's integer is only unboxed below, so a null throws
                // NullPointerException, but it is not forwarded: h0.x receives the fixed 24577
                // instead, while flags travels as its own argument.
                Composer composer = (Composer) obj;
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b0 vastModel = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b0) this.payload;
                ((Integer) obj2).getClass();
                com.moloco.sdk.internal.publisher.h0.x((Activity) this.host, vastModel, (WebView) this.view, this.flags, (Function1) this.content, this.onDismiss, (ContentCallback) this.onShow, (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v) this.onClick, (ActionCallback) this.onCancel, (ComposableLambdaImpl) this.onClose, composer, 24577);
                // Mode 1 always yields Unit.INSTANCE, whatever h0.x returns.
                return Unit.INSTANCE;
        }
    }
}
