package unnamed;

import java.util.List;

import kotlin.reflect.KClass;

/**
 * Registers lists against Kotlin classes. How they are stored is left to implementations.
 */
public abstract class TypeRegistry {
    // Only verifies that the registry is the concrete implementation.
    public static void checkType(TypeRegistry typeRegistry, KClass kClass) {
        ((TypeRegistryImpl) typeRegistry).getClass();
    }

    public abstract void register(KClass kClass, List list);
}
