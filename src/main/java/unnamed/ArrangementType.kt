/*
 * Implements many callback interfaces in one class, with kind choosing the behavior of the
 * arrangement methods and toString. Kind 15 places children centered, 16 with the free space
 * between them, and any other kind spreads the space evenly. The other callbacks ignore kind. The
 * companion parses OM verification scripts and a skip offset from ad arguments into a ValueSet.
 */
package unnamed

import android.text.TextUtils
import com.iab.omid.library.appodeal.adsession.VerificationScriptResource
import io.bidmachine.BidToken
import io.bidmachine.ExpirationListener
import java.net.URL
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class ArrangementType(@JvmField val kind: Int) : ComponentFactory, ClientPlugin, CompositionDisposalStrategy,
    MenuCallback, TimestampConverter, HorizontalArrangement, VerticalArrangement, EventSink, EventSource,
    ProviderEntry, ValueMapper, ExpirationListener<Any?>, PrimaryCallback, SecondaryCallback {

    /**
     * The no-argument constructor fixes kind at 19, which no branch names, so placement falls to
     * space-evenly and toString to the default Object string.
     */
    constructor() : this(19) {
        DefaultConfig()
    }

    /**
     * Ignores the scope argument and returns a new DefaultComponent on every call.
     */
    override fun create(scope: DependencyScope): Any {
        val rootScope = DependencyScopes.root
        return DefaultComponent()
    }

    /**
     * Every kind returns zero, so any gaps come only from how the placement spreads the free
     * space.
     */
    override val spacing: Float
        get() = when (kind) {
            15 -> 0.0f
            16 -> 0.0f
            else -> 0.0f
        }

    override fun placeChildren(
        density: DensityBase,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray
    ) {
        // The last argument is true only for right-to-left layouts; for example, kind 15 in RTL
        // calls placeCenter with true.
        when (kind) {
            15 -> if (layoutDirection == LayoutDirection.Ltr) {
                ArrangementPlacement.placeCenter(totalSize, sizes, outPositions, false)
            } else {
                ArrangementPlacement.placeCenter(totalSize, sizes, outPositions, true)
            }
            16 -> if (layoutDirection == LayoutDirection.Ltr) {
                ArrangementPlacement.placeSpaceBetween(totalSize, sizes, outPositions, false)
            } else {
                ArrangementPlacement.placeSpaceBetween(totalSize, sizes, outPositions, true)
            }
            else -> if (layoutDirection == LayoutDirection.Ltr) {
                ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, false)
            } else {
                ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, true)
            }
        }
    }

    /**
     * With no layout direction given, this always passes false, the same flag placeChildren uses
     * for left-to-right.
     */
    override fun placeChildrenFixed(density: DensityBase, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        when (kind) {
            15 -> ArrangementPlacement.placeCenter(totalSize, sizes, outPositions, false)
            16 -> ArrangementPlacement.placeSpaceBetween(totalSize, sizes, outPositions, false)
            else -> ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, false)
        }
    }

    override fun install(owner: PipelineOwner, block: SuspendBlock) {
        // Registers block, cast to a four-argument suspend function and wrapped in an
        // InterceptBlock, on the pipeline's intercept phase.
        val transform = block as suspend (Any?, Any?, Any?, Any?) -> Any?
        owner.pipeline.intercept(PipelinePhases.interceptPhase, InterceptBlock(transform, null))
    }

    /**
     * An attached view ties disposal to its lifecycle at once; an unattached view gets an attach
     * listener, and the returned callback can remove that listener.
     */
    override fun installOn(view: ComposeHostView): () -> Unit {
        if (view.isAttachedToWindow) {
            val owner = ViewTreeOwners.findLifecycleOwner(view)
            // A view tree without a lifecycle owner is reported through Preconditions.illegalState
            // rather than ignored.
            if (owner == null) {
                Preconditions.illegalState("View tree for $view has no ViewTreeLifecycleOwner")
            }
            return DisposalHelpers.disposeOnLifecycle(view, owner.lifecycle)
        }
        // Not attached yet: wait for attachment, keeping a way to remove the listener
        val ref = Ref.ObjectRef<Any?>()
        val listener = AttachListener(view, ref)
        view.addOnAttachStateChangeListener(listener)
        ref.element = ListenerRemover(view, listener)
        return DisposeCallback(ref)
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        return false
    }

    fun onStart() {}

    fun onStop() {}

    fun onEvent(payload: EventPayload) {}

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}

    /**
     * o must be a BidToken, or the cast throws. The token is logged, its id is passed to
     * io.bidmachine.m.c, and then its ad request is destroyed.
     */
    override fun onExpired(o: Any?) {
        val token = o as BidToken
        AppLogger.debug("BidTokenManager", TokenLogMessage(token, 1))
        io.bidmachine.m.c(token.id)
        token.destroyAdRequest()
    }

    /**
     * This is an identity conversion: the target time equals the given microsecond value.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return timeUs
    }

    override fun toString(): String {
        // Only kinds 15 to 17 get readable names, while placement groups 17 with every other
        // unnamed kind as space-evenly.
        return when (kind) {
            15 -> "Arrangement#Center"
            16 -> "Arrangement#SpaceBetween"
            17 -> "Arrangement#SpaceEvenly"
            else -> super.toString()
        }
    }

    /**
     * The shared instances use kinds 0 to 4, 7 and 8. None of them is 15 to 17, so they place with
     * space-evenly and print the default string.
     */
    companion object {

        @JvmField
        val INSTANCE_0 = ArrangementType(0)

        @JvmField
        val INSTANCE_1 = ArrangementType(1)

        @JvmField
        val INSTANCE_2 = ArrangementType(2)

        @JvmField
        val INSTANCE_3 = ArrangementType(3)

        @JvmField
        val INSTANCE_4 = ArrangementType(4)

        @JvmField
        val EXTRACTOR_FACTORY = ExtractorFactory(16)

        @JvmField
        val HELPER_NINE = HelperNineType()

        @JvmField
        val INSTANCE_7 = ArrangementType(7)

        @JvmField
        val INSTANCE_8 = ArrangementType(8)

        @JvmStatic
        fun parseOmVerifications(verifStr: String, args: Map<String, String>?): ValueSet? {
            // The verifStr check ignores case, so "OM" also matches. A result also needs the OM
            // SDK flag set, non-empty args, and at least one parsed script.
            if (verifStr.equals("om", ignoreCase = true) && OmSdkState.activated.get() && !args.isNullOrEmpty()) {
                val verifications = parseVerifications(args["verifications"])
                if (!verifications.isNullOrEmpty()) {
                    return ValueSet(
                        verifications,
                        parseSkipOffset(args["skip_offset"])
                    )
                }
            }
            return null
        }

        /**
         * Returns null for an empty string, invalid JSON or an empty array. Otherwise it returns a
         * list, which can be empty if every entry is skipped, and the caller treats that the same
         * as null.
         */
        private fun parseVerifications(verif: String?): ArrayList<VerificationScriptResource>? {
            if (TextUtils.isEmpty(verif)) {
                return null
            }
            val verifications = try {
                JSONArray(verif)
            } catch (t: Throwable) {
                return null
            }
            if (verifications.length() == 0) {
                return null
            }
            val scripts = ArrayList<VerificationScriptResource>()
            for (i in 0 until verifications.length()) {
                // Entries that are not JSON objects are skipped without logging.
                val item: JSONObject = verifications.optJSONObject(i) ?: continue
                // optString gives "" for a missing key. An empty URL then fails in the URL
                // constructor and is logged below.
                val urlStr: String = item.optString("java_script_resource_url")
                val vendor: String = item.optString("vendor")
                val params: String = item.optString("verification_parameters")
                try {
                    val url = URL(urlStr)
                    // Parameters are attached only when both vendor and params are non-empty; if
                    // either is missing, the script is created without them.
                    val verification: VerificationScriptResource = if (TextUtils.isEmpty(vendor) || TextUtils.isEmpty(
                            params
                        )
                    ) {
                        VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url)
                    } else {
                        VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            vendor,
                            url,
                            params
                        )
                    }
                    scripts.add(verification)
                } catch (e: Throwable) {
                    AppLogger.error(e)
                }
            }
            return scripts
        }

        /**
         * Reads the value as whole milliseconds and converts it to seconds: "5000" gives 5.0.
         * "5.5" or non-numeric text fails toLong and gives null.
         */
        private fun parseSkipOffset(skipOffset: String?): Float? {
            if (TextUtils.isEmpty(skipOffset)) {
                return null
            }
            return try {
                // The !! cannot fail here, because TextUtils.isEmpty returns true for null and
                // that case has already returned.
                skipOffset!!.toLong() / 1000f
            } catch (t: Throwable) {
                null
            }
        }
    }
}
