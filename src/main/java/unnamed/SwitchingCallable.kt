/*
 * Packs six untyped arguments and a selector into a no-argument function, so that either of two
 * unrelated calls can be deferred behind a single type. When invoked, it casts each argument to
 * the type its target expects and returns that target's result.
 */
package unnamed

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.settings.ApiKeysViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.settings.clearApiKeyAndNotify
import com.inmobi.media.Fl
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

/** Deferred call that runs one of two actions, chosen by [kind], on the captured arguments. */
class SwitchingCallable(val viewModel: Any?, val context: Any?, val metadata: Any?, val stateA: Any?, val stateB: Any?, val stateC: Any?, val kind: Int) : () -> Any? {
    /**
     * A wrong argument type throws ClassCastException when the function is invoked, not when it is
     * constructed.
     */
    override fun invoke(): Any? {
        // Only kind 0 selects the API-key clearing call. Every other value, including negative
        // ones, goes to the second branch.
        return when (kind) {
            0 -> clearApiKeyAndNotify(
                viewModel as ApiKeysViewModel,
                context as Context,
                metadata as TranslationServiceFactory.ServiceProviderMetadata,
                stateA as BrowserEventSink,
                stateB as BrowserEventSink,
                stateC as BrowserEventSink
            )
            else -> Fl.a(
                viewModel as XmlPullParser,
                context as Ref.BooleanRef,
                metadata as Fl,
                stateA as Ref.ObjectRef<*>,
                stateB as Ref.ObjectRef<*>,
                stateC as ArrayList<*>
            )
        }
    }
}
