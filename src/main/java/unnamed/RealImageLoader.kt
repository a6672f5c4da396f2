/*
 * Implements an image loader that assembles its component registry once in init and uses it for
 * every request. Construction builds a coroutine scope with a ScopeErrorHandler bound to this
 * loader. It then registers key mappers, fetch mappers, fetchers and one interceptor on a
 * ComponentBuilder, snapshots each list into Components, and combines a BridgeInterceptor with the
 * mapper snapshot to form the interceptor list. executeRequest resolves a request against the
 * defaults, runs it on the request's dispatcher and passes the outcome to a handler made by the
 * request's handler factory.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.currentCoroutineContext
import okhttp3.HttpUrl

class RealImageLoader(
    val context: Context,
    val defaults: ImageDefaults,
    val stateHolder: SynchronizedLazy<PairHolder>,
    scopeDefaults: SynchronizedLazy<PairHolder>,
    imageOptions: SynchronizedLazy<PairHolder>,
    components: Components,
    options: OptionsSource,
) : ImageLoader {
    val scope: ManagedScope
    val requestService: FormatHolder
    val components: Components
    val interceptors: ArrayList<*>

    init {
        val root = ContextRoots.newRoot()
        // Read but not used.
        val sharedDispatcher = CoroutineDispatchers.shared
        // The scope's context joins a fresh root, the current dispatcher and a ScopeErrorHandler
        // that refers back to this loader.
        scope = RequestRunner.createScope(
            ContextUtils.combine(root, DispatcherHolder.current.dispatcher).plus(ScopeErrorHandler(this)),
        )
        // The request service and the BridgeInterceptor receive the same listener instance, so
        // both report through one object.
        val requestListener = RequestListener(this)
        requestService = FormatHolder(this, requestListener)
        val builder = ComponentBuilder(components)
        // Uri gets two key mappers here, and below it gets one fetch mapper plus four fetch
        // registrations.
        builder.add(KeyMapper(2), HttpUrl::class.java)
        builder.add(KeyMapper(5), String::class.java)
        builder.add(KeyMapper(1), Uri::class.java)
        builder.add(KeyMapper(4), Uri::class.java)
        builder.add(KeyMapper(3), Int::class.javaObjectType)
        builder.add(KeyMapper(0), ByteArray::class.java)
        val fetchers = builder.fetchers
        fetchers.add(Pair(UriMapper(1), Uri::class.java))
        fetchers.add(Pair(UriMapper(0), File::class.java))
        builder.fetch(ResourceFetcher(imageOptions, scopeDefaults), Uri::class.java)
        builder.fetch(Decoder(5), File::class.java)
        builder.fetch(Decoder(0), Uri::class.java)
        builder.fetch(Decoder(3), Uri::class.java)
        builder.fetch(Decoder(6), Uri::class.java)
        builder.fetch(Decoder(4), Drawable::class.java)
        builder.fetch(Decoder(1), Bitmap::class.java)
        builder.fetch(Decoder(2), ByteBuffer::class.java)
        val builderInterceptors = builder.interceptors
        builderInterceptors.add(AffineMatrix())
        // The mappers snapshot is shared: it is the first list in Components and also the base of
        // the interceptor list.
        val mappers = ListSnapshots.of(builder.mappers)
        this.components = Components(
            mappers,
            ListSnapshots.of(builder.keyers),
            ListSnapshots.of(fetchers),
            ListSnapshots.of(builder.decoders),
            ListSnapshots.of(builderInterceptors),
        )
        this.interceptors = CollectionJoins.withElement(
            BridgeInterceptor(this, requestListener, requestService),
            mappers,
        )
        AtomicBoolean(false)
    }

    // Runs the request with the loader's defaults and reports the outcome through the request's
    // handler factory; the observer is always removed from the lifecycle afterwards.
    suspend fun executeRequest(request: ImageRequest, i: Int): ImageResult {
        // The caller's job is paired with the request's lifecycle in an observer, which is added
        // after the null-data check and removed in finally.
        val job = JobUtils.jobOf(currentCoroutineContext())
        val lifecycle = request.lifecycle
        val observer = RequestLifecycleObserver(lifecycle, job)
        val eventListener: EventListener = EventListener.NONE
        // The copy carries this loader's defaults and a cleared lifecycle, so the original
        // lifecycle stays in the local variable for observer registration and removal.
        val resolvedRequest = ImageRequest.builderFrom(request).apply {
            this.defaults = this@RealImageLoader.defaults
            this.lifecycle = null
        }.build()
        return try {
            // Null data is detected by identity against a shared sentinel. The throw lands in the
            // catch below, so the caller receives an ErrorResult rather than an exception.
            if (resolvedRequest.data === MultiPolicyHandler.nullRequestData) {
                throw NullRequestDataException("The request's data is null.")
            }
            lifecycle.addObserver(observer)
            // The wait in CloseHelper.awaitStart happens only when i is 0.
            if (i == 0) {
                CloseHelper.awaitStart(resolvedRequest.lifecycle)
            }
            // The held value is read here but not used.
            stateHolder.value
            val fallbackDefaults = ImageDefaultsHolder.fallback
            // The target, if there is one, is told the request has begun before the resolver runs.
            resolvedRequest.target?.begin(null)
            val output = resolvedRequest.resolver.execute() as DecodedOutput
            // ExecuteJob runs on the request's own dispatcher, and its result is cast to
            // ImageResult.
            val result = CoroutineBuilders.runIn(
                resolvedRequest.dispatcher,
                ExecuteJob(resolvedRequest, this, output, eventListener, null, null),
            ) as ImageResult
            // A success handler runs only for a BitmapOutput target, and is skipped when the
            // factory returns IgnoredHandler; errors follow the same rule through dispatchResult.
            if (result is SuccessResult) {
                val target = resolvedRequest.target
                val resultRequest = result.request
                if (target is BitmapOutput) {
                    val handler = resultRequest.handlerFactory.create(target, result)
                    if (handler !is IgnoredHandler) {
                        handler.run()
                    }
                }
            } else if (result is ErrorResult) {
                dispatchResult(result, resolvedRequest.target, eventListener)
            }
            result
        } catch (e: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates. Any other
            // throwable, including NullRequestDataException, becomes an ErrorResult that is
            // dispatched and returned.
            if (e is CancellationException) {
                throw e
            }
            val errorResult = FormatHolder.errorResult(resolvedRequest, e)
            dispatchResult(errorResult, resolvedRequest.target, eventListener)
            errorResult
        } finally {
            // Removal goes through the lifecycle the observer captured, which matches the one
            // passed to addObserver.
            observer.lifecycle.removeObserver(observer)
        }
    }

    companion object {
        @JvmStatic
        fun dispatchResult(
            errorResult: ErrorResult,
            target: ImageOutput?,
            eventListener: EventListener,
        ) {
            // The handler is built from the error's own request rather than from the caller's. A
            // null target or one that is not a BitmapOutput gets nothing, and eventListener is not
            // consulted.
            val request = errorResult.request
            if (target is BitmapOutput) {
                val handler = request.handlerFactory.create(target, errorResult)
                if (handler !is IgnoredHandler) {
                    handler.run()
                }
            }
        }
    }
}
