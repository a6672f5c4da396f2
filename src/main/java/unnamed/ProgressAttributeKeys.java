/*
 * Holds three static keys built once at class load: two typed attribute keys for ProgressCallback
 * listeners, named for upload and download, and a ChunkLoadState named "BodyProgress".
 */
package unnamed;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public abstract class ProgressAttributeKeys {
    public static final TypedAttributeKey uploadProgressKey;
    public static final TypedAttributeKey getDownloadProgressKey;
    public static final ChunkLoadState getBodyProgressKey;

    static {

        KClass _kclass = Reflection.factory.getOrCreateKotlinClass(ProgressCallback.class);
        KType _ktype;
        // If reflection cannot produce a KType, the key falls back to a descriptor that has only
        // the KClass and a null type.
        try {
            _ktype = Reflection.typeOf(ProgressCallback.class);
        } catch (Throwable ignored) {
            _ktype = null;
        }
        TypeDescriptor typeInfo = new TypeDescriptor(_kclass, _ktype);
        // Both listener keys describe the same type, so only their names tell them apart.
        uploadProgressKey = new TypedAttributeKey("UploadProgressListenerAttributeKey", typeInfo);


        KClass _kclass_2 = Reflection.factory.getOrCreateKotlinClass(ProgressCallback.class);
        KType _ktype_2;
        try {
            _ktype_2 = Reflection.typeOf(ProgressCallback.class);
        } catch (Throwable ignored) {
            _ktype_2 = null;
        }
        TypeDescriptor typeInfo_2 = new TypeDescriptor(_kclass_2, _ktype_2);
        getDownloadProgressKey = new TypedAttributeKey("DownloadProgressListenerAttributeKey", typeInfo_2);

        DispatchingFunction block = new DispatchingFunction(12);
        DispatchingSupplier factory = new DispatchingSupplier(9);
        getBodyProgressKey = new ChunkLoadState("BodyProgress", factory, block);
    }
}
