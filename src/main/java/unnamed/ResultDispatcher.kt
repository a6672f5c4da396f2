/*
 * Packs many small callbacks into one Function1 class: the integer tag picks a branch, and the
 * captured target and extra plus the call argument are cast to that branch's types and passed on.
 * Most branches forward to a helper and return its result; a few do the work inline and return
 * Unit. A mismatched value for the chosen tag throws ClassCastException only when invoke runs, not
 * at construction, and any tag outside 0 to 28 falls into the last branch.
 */
package unnamed

import android.content.SharedPreferences
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.eldetia.cosmoscreenimagetranslate.data.CategoryDao_Impl
import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity
import com.eldetia.cosmoscreenimagetranslate.data.ChapterDao_Impl
import com.eldetia.cosmoscreenimagetranslate.data.MangaCategoryEntity
import com.eldetia.cosmoscreenimagetranslate.data.MangaDao_Impl
import com.eldetia.cosmoscreenimagetranslate.domain.library.service.LibraryScanner
import com.eldetia.cosmoscreenimagetranslate.service.TextDetailPopupManager
import com.eldetia.cosmoscreenimagetranslate.ui.launchWithText
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import com.eldetia.cosmoscreenimagetranslate.ui.library.onBatchAction
import com.eldetia.cosmoscreenimagetranslate.ui.library.onMangaDetailAction
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.onCategoryChecked
import com.eldetia.cosmoscreenimagetranslate.ui.library.compose.onSliderValueChange
import com.eldetia.cosmoscreenimagetranslate.ui.library.compose.scrollToItemIndex
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hc
import com.moloco.sdk.publisher.createAdInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import org.json.JSONObject

internal class ResultDispatcher(
    private val tag: Int,
    private val target: Any?,
    private val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Takes arguments in the order target, extra, tag and requires extra to be a List; otherwise
     * it builds the same object as the primary constructor.
     */
    constructor(target: Any?, extra: List<*>, tag: Int) : this(tag, target, extra)

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            // Tags 0 to 3 and 13 run database helpers on the connection passed as p1 and return
            // whatever those helpers return.
            0 -> return CategoryDao_Impl.getAllOnConnection(target as CategoryDao_Impl, extra as List<*>, p1 as DbConnection)
            1 -> return CategoryDao_Impl.insertMangaCategoryOnConnection(target as String, extra as List<*>, p1 as DbConnection)
            2 -> return CategoryDao_Impl.insertMangaCategoriesOnConnection(target as CategoryDao_Impl, extra as MangaCategoryEntity, p1 as DbConnection)
            3 -> return ChapterDao_Impl.insertChaptersOnConnection(target as ChapterDao_Impl, extra as List<*>, p1 as DbConnection)
            // Removes the pending resume task from the dispatcher's handler so that it will not
            // run; returning Unit satisfies the Function1 result.
            4 -> {
                val dispatcher = target as MainHandlerDispatcher
                val task = extra as ResumeTask
                dispatcher.handler.removeCallbacks(task)
                return Unit
            }
            // Tags 5 to 7 call one overloaded helper, and the cast type of extra picks the
            // overload, so each tag must be given its matching extra type.
            5 -> return Hc.a(
                target as Hc,
                extra as AdMetaInfo, p1 as InMobiNative
            )
            6 -> return Hc.a(
                target as Hc,
                extra as InMobiAdRequestStatus, p1 as InMobiNative
            )
            7 -> return Hc.a(
                target as Hc,
                extra as com.inmobi.media.gk, p1 as InMobiNative
            )
            // Both functions receive the same argument, first then second. A null first is
            // skipped, while a null second fails the non-null cast.
            8 -> {
                val first = target as ((Any?) -> Any?)?
                val second = extra as (Any?) -> Any?
                first?.invoke(p1)
                second(p1)
                return Unit
            }
            9 -> return onCategoryChecked(target as CategoryEntity, extra as BrowserEventSink, p1 as Boolean)
            10 -> return LibraryScanner.countPageEntries(target as LibraryScanner, extra as PageCounter, p1 as ScanEntry)
            11 -> return LibraryScanner.collectImageNames(target as LibraryScanner, extra as ArrayList<*>, p1 as ScanEntry)
            12 -> return launchWithText(target as CoroutineScope, extra as ScreenActions, p1 as String)
            13 -> return MangaDao_Impl.writeMangaListOnConnection(target as MangaDao_Impl, extra as List<*>, p1 as DbConnection)
            // Unlike its neighbours, this branch passes extra ahead of target.
            14 -> return onMangaDetailAction(extra as List<*>, target as DialogHost, p1 as DetailEvent)
            15 -> return onBatchAction(
                target as MangaDetailViewModel,
                extra as BatchUiState, p1 as DetailEvent
            )
            // Adds two elements named key and value, each taking its descriptor from the matching
            // serializer; the order of the two calls fixes the element order.
            16 -> {
                val keySerializer = target as KSerializer<*>
                val valueSerializer = extra as KSerializer<*>
                val builder = p1 as DescriptorBuilder
                builder.element("key", keySerializer.descriptor)
                builder.element("value", valueSerializer.descriptor)
                return Unit
            }
            17 -> return onSliderValueChange(target as (Float) -> Unit, extra as SliderState, p1 as Float)
            18 -> return scrollToItemIndex(target as LazyListItem, extra as CoroutineScope, p1 as Int)
            19 -> return ReaderViewModel.collectImageEntries(target as Set<*>, extra as ArrayList<*>, p1 as ScanEntry)
            20 -> return TextDetailPopupManager.disposePopup(target as BrowserEventSink, extra as TextDetailPopupManager, p1 as LayoutScope)
            // Tags 21 to 27 forward to helpers in the imported ad packages. Tags 21 and 22 share
            // one overloaded helper, as do 25 and 26, and the cast types select the overload.
            21 -> return com.appodeal.ads.adapters.applovin_max.ext.b.a(
                target as String,
                extra as MaxAd, p1 as JsonObjectBuilder
            )
            22 -> return com.appodeal.ads.adapters.applovin_max.ext.b.a(target as Set<*>, extra as MaxNetworkResponseInfo, p1 as JsonObjectBuilder)
            23 -> return com.appodeal.ads.adapters.bidon.a.a(target as com.appodeal.ads.adapters.bidon.a, extra as JSONObject, p1 as String)
            24 -> return com.appodeal.ads.nativead.b.a(target as com.appodeal.ads.nativead.b, extra as () -> Unit, p1 as MediaAssets)
            25 -> return com.appodeal.ads.regulator.shared.c.a(target as com.appodeal.ads.regulator.shared.c, extra as SharedPreferences, p1 as JsonObjectBuilder)
            26 -> return com.appodeal.ads.regulator.shared.c.a(target as SharedPreferences, extra as String, p1 as JsonObjectBuilder)
            // Here extra is passed first and target second, the reverse of most branches.
            27 -> return com.appodeal.ads.utils.session.v.a(
                extra as List<*>,
                target as com.appodeal.ads.utils.session.v, p1 as JsonArrayBuilder
            )
            28 -> {
                val store = target as com.appodeal.consent.cache.g
                val prefix = extra as String
                val builder = p1 as JsonObjectBuilder
                val preferences = store.b
                // Copies every stored entry whose key matches the prefix into the builder.
                val matching = LinkedHashMap<String, Any?>()
                // The filter receives the prefix together with a fixed false flag, and only
                // entries it accepts are kept.
                for ((key, value) in preferences.all) {
                    if (KeyFilter.matches(key, prefix, false)) {
                        matching[key] = value
                    }
                }
                for ((key, value) in matching) {
                    // Entries are written in the order they were collected, since LinkedHashMap
                    // keeps insertion order; each stored value is passed as it is, whatever its
                    // preference type.
                    builder.hasValue(key, value)
                }
                return Unit
            }
            else -> {
                // Every tag not handled above, including negative ones, lands here and reports a
                // completed rewarded video, building the ad info from the ad's c value.
                val listener = target as com.moloco.sdk.internal.publisher.e
                val ad = extra as com.moloco.sdk.internal.publisher.d
                listener.onRewardedVideoCompleted(createAdInfo(ad.c))
                return Unit
            }
        }
    }
}
