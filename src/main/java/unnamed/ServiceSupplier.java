/*
 * A supplier whose kind, fixed at construction, picks what each get call produces: video frame
 * processor factories from two effect libraries built through reflection, a result from
 * DefaultPlaybackSessionManager, random 12-byte tokens encoded in Base64, a load control,
 * scheduler factories, or locks. Kinds outside 0 to 9 throw IllegalStateException.
 */
package unnamed;

import android.util.Base64;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;

import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ServiceSupplier implements Supplier {
    public final int kind;

    public ServiceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object result = null;
        switch (kind) {
            case 0:
                try {
                    // The builder is found by name at run time. If the class, its no-argument
                    // constructor or its build method is missing, or the cast fails, the exception
                    // is reported and null is returned.
                    Class<?> builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = builderClass.getConstructor(null).newInstance(null);
                    Object factory = builderClass.getMethod("build", null).invoke(builder, null);
                    // A null from build throws NullPointerException here, which the catch reports,
                    // and null is returned.
                    factory.getClass();
                    result = (FrameProcessorFactory) factory;
                } catch (Exception exception) {
                    ErrorLogger.report(exception);
                }
                return result;
            case 1:
                return DefaultPlaybackSessionManager.a();
            case 2: {
                // Twelve bytes encode to exactly 16 Base64 characters with no padding. Flag 10 is
                // URL_SAFE plus NO_WRAP, so the result has no line breaks and no '+' or '/'.
                byte[] bytes = new byte[12];
                NonceRandom.random.nextBytes(bytes);
                return Base64.encodeToString(bytes, 10);
            }
            case 3: {
                byte[] bytes = new byte[12];
                // Same encoding as kind 2, but the bytes come from SecretRandom's generator
                // instead of NonceRandom's.
                SecretRandom.random.nextBytes(bytes);
                return Base64.encodeToString(bytes, 10);
            }
            case 4:
                return new DefaultLoadControl();
            case 5:
                return new SchedulerFactory(0);
            case 6:
                return new SchedulerFactory(1);
            case 7:
                try {
                    // Same reflective build as kind 0, but from the io.bidmachine copy of the
                    // effect library.
                    Class<?> builderClass = Class.forName("io.bidmachine.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = builderClass.getConstructor(null).newInstance(null);
                    Object factory = builderClass.getMethod("build", null).invoke(builder, null);
                    factory.getClass();
                    result = (BidFrameProcessorFactory) factory;
                } catch (Exception exception) {
                    ErrorLogger.report(exception);
                }
                return result;
            case 8:
                // false requests a non-fair lock.
                return new ReentrantLock(false);
            case 9:
                return new ReentrantReadWriteLock();
            default:
                throw new IllegalStateException();
        }
    }
}
