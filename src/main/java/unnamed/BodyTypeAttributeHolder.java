/*
 * Builds, once at class load, one attribute key named BodyTypeAttributeKey whose type descriptor
 * pairs the Kotlin class of TypeDescriptor with its reflected type, or with a null type when that
 * type cannot be obtained.
 */
package unnamed;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public abstract class BodyTypeAttributeHolder {

    public static final TypedAttributeKey bodyTypeAttributeKey;

    static {
        KClass kotlinClass = ReflectionHelper.factory.getOrCreateKotlinClass(TypeDescriptor.class);
        KType type = null;
        // the type stays null where it cannot be created
        try {
            type = ReflectionHelper.typeOf(TypeDescriptor.class);
        } catch (Throwable unused) {
        }
        TypeDescriptor bodyType = new TypeDescriptor(
                kotlinClass,
                type
        );

        bodyTypeAttributeKey = new TypedAttributeKey(
                "BodyTypeAttributeKey",
                bodyType
        );
    }
}
