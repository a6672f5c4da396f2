/*
 * Single function object whose invoke behaviour is chosen by kind, with target and flag fixed at
 * construction. Kind 0 encodes one byte into a StringBuilder, kind 1 passes an InMobiNative to
 * Hc.a, and any other kind passes a string to the fragment's onLanguageChosen.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageSelectionBottomSheetFragment;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hc;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function1 {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FunctionAdapter(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Always sets kind 1, pairing an Hc target with the flag.
     */
    public FunctionAdapter(boolean flag, Hc target) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0: {
                StringBuilder builder = (StringBuilder) target;
                Byte boxed = (Byte) o;

                byte byteValue = boxed.byteValue();

                // Bytes in either allowed set are appended as their character, unchanged.
                if (UrlCodec.ALLOWED_CHARS.contains(boxed) || UrlCodec.EXTRA_ALLOWED_CHARS.contains(boxed)) {
                    builder.append((char) byteValue);
                } else if (flag && byteValue == 32) {
                    // space becomes '+' in form encoding
                    builder.append('+');
                } else {
                    // Any other byte, including a space when flag is false, is appended as the
                    // string percentEncode returns.
                    String str = UrlCodec.percentEncode(byteValue);
                    builder.append(str);
                }
                // Encoding works by appending to the target builder, so the return value carries
                // nothing.
                return Unit.INSTANCE;
            }
            case 1: {
                Hc hc = (Hc) target;
                boolean flag = this.flag;

                InMobiNative native_ = (InMobiNative) o;

                return Hc.a(flag, hc, native_);
            }
            // Any kind other than 0 or 1 ends up here, so an unexpected kind casts target to the
            // fragment type.
            default: {
                LanguageSelectionBottomSheetFragment fragment = (LanguageSelectionBottomSheetFragment) target;
                boolean flag = this.flag;

                String s = (String) o;

                return LanguageSelectionBottomSheetFragment.onLanguageChosen(fragment, flag, s);
            }
        }
    }
}
