/*
 * A zero-argument function that returns the MediaFileCacheManager captured at construction,
 * unchanged, on every invocation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BodyTypeKeyLambda extends LambdaBase implements Function0 {
    final MediaFileCacheManager bodyTypeKey;

    public BodyTypeKeyLambda(MediaFileCacheManager mediaFileCacheManager) {
        super(0);
        bodyTypeKey = mediaFileCacheManager;
    }

    @Override
    public final Object invoke() {
        return bodyTypeKey;
    }
}
