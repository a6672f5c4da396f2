/*
 * Implements many unrelated one-argument functions in a single Function1, chosen by the integer
 * selector fixed at construction. Most cases cast the argument and forward it to a static helper.
 * Others convert map entries and strings to and from rs0 wrappers, or configure the builder or
 * holder passed in. The argument's required type depends on the selector, so the wrong type throws
 * ClassCastException.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.core.ai.AdvancedImageTextProcessor;
import com.eldetia.cosmoscreenimagetranslate.data.CategoryDao_Impl;
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity;
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationProcessor;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BookmarkComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BookmarkConfirmationDialogKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateScreenKt;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.mlkit.vision.text.Text;
import com.inmobi.media.B1;
import com.renlarix.sdk.AdController;
import com.renlarix.sdk.network.model.AdmMediaType;

import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.JsonBuilder;

/**
 * Function1 whose behaviour is chosen by the selector given at construction.
 */
public final class DispatchingFunction implements Function1 {

    /**
     * Values 0 through 28 pick their own case; any other value, including negatives, falls to the
     * default jz0 case.
     */
    public final int selector;

    public DispatchingFunction(int selector) { this.selector = selector; }

    /**
     * The cr4 argument is neither kept nor read; this constructor only fixes the selector to 28.
     */
    public DispatchingFunction(cr4 ignored) { this.selector = 28; }

    @Override
    public final Object invoke(Object p1) {
        switch (selector) {

            case 0:
                // The static-helper cases return whatever their helper returns, unchanged.
                return AdController.d((AdmMediaType) p1);

            case 1:
                return AdController.b((AdmMediaType) p1);

            case 2:
                return AdvancedImageTextProcessor.i((Text.Element) p1);

            case 3:
                return AdvancedImageTextProcessor.b((Text.Line) p1);

            case 4:
                return AdvancedImageTextProcessor.l((JsonBuilder) p1);

            // Cases 5 and 6 only null-check the connection through getClass and return Unit
            // without using it.
            case 5: {
                ((HttpsURLConnection) p1).getClass();
                return Unit.a;
            }

            case 6: {
                ((HttpURLConnection) p1).getClass();
                return Unit.a;
            }

            case 7: {
                CharSequence cs = (CharSequence) p1;
                cs.getClass();
                // The character count is returned boxed; for example, "abc" gives 3.
                return cs.length();
            }

            case 8: {
                return B1.a((AppSetIdInfo) p1);
            }

            case 9: {
                return BatchImageTranslationProcessor.a((MergedBlockInfo) p1);
            }

            case 10: {
                return BatchImageTranslationProcessor.b((MergedBlockInfo) p1);
            }

            case 11: {
                return BatchImageTranslationScreenKt.q((String) p1);
            }

            case 12: {
                jz0 builder = (jz0) p1;
                builder.getClass();
                // Two registrations are made on the builder: a gc0 under ut8.d, then an hc0 under
                // ut8.c.
                builder.a(ut8.d, new gc0(3, null));
                builder.a(ut8.c, new hc0(2, null));
                return Unit.a;
            }

            case 13:
                return BookmarkComponentsKt.f((MangaEntity) p1);

            case 14:
                return BookmarkConfirmationDialogKt.i((String) p1);

            case 15:
                return BookmarkConfirmationDialogKt.t((String) p1);

            case 16:
                return BrowserComponentsKt.u((OverlayRenderingMode) p1);

            case 17:
                return BrowserComponentsKt.s((Float) p1);

            case 18:
                return BrowserTranslateScreenKt.y((MangaEntity) p1);

            case 19:
                return BrowserTranslateScreenKt.G((String) p1);

            case 20:
                return BrowserTranslateScreenKt.W((String) p1);

            case 21: {
                // Entry with an rs0 key becomes an entry with its plain string key.
                Map.Entry entry = (Map.Entry) p1;
                entry.getClass();
                // The result is a ws3 with tag 0 holding the unwrapped key and the value
                // unchanged.
                return new ws3(0, ((rs0) entry.getKey()).a, entry.getValue());
            }

            case 22: {
                // Entry with a string key becomes an entry with the key wrapped in rs0.
                Map.Entry entry = (Map.Entry) p1;
                entry.getClass();
                String key = (String) entry.getKey();
                key.getClass();
                return new ws3(0, new rs0(key), entry.getValue());
            }

            // Case 23 returns the field a of an rs0, and case 24 builds an rs0 from a string the
            // same way case 22 wraps map keys.
            case 23: {
                rs0 wrapped = (rs0) p1;
                wrapped.getClass();
                return wrapped.a;
            }

            case 24: {
                String s = (String) p1;
                s.getClass();
                return new rs0(s);
            }

            case 25:
                return CategoryDao_Impl.j((bq8) p1);

            case 26: {
                gs4 wrapper = (gs4) p1;
                wrapper.getClass();
                // Returns the length of the wrapper's string field a.
                return wrapper.a.length();
            }

            case 27: {
                ci1 obj = (ci1) p1;
                // Returns null instead of throwing when the ci1 is not a CoroutineDispatcher.
                return obj instanceof CoroutineDispatcher ? (CoroutineDispatcher) obj : null;
            }

            case 28: {
                // The holder is changed in place: flag c is cleared, and a gx1 is appended to its
                // list a.
                kq4 classHolder = (kq4) p1;
                classHolder.getClass();
                classHolder.c = false;
                classHolder.a.add(new gx1(2, null));
                return Unit.a;
            }

            default: {
                jz0 builder = (jz0) p1;
                builder.getClass();
                // The default case registers a ug3 under qs4.f through the builder's nested field
                // a.i.
                builder.a.i.f(qs4.f, new ug3(3, null));
                return Unit.a;
            }
        }
    }
}
