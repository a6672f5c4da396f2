/*
 * All three creation paths end in ModelInstantiator.create. The KClass variant converts its class
 * to a Java class and delegates along with the extras, and the extras variant ignores the extras
 * and delegates to the class-only variant.
 */
package unnamed;

import kotlin.reflect.KClass;

public class ViewModelFactory implements ModelFactory {

    public static ViewModelFactory INSTANCE;

    public ViewModelFactory() {
    }

    @Override // unnamed.ModelFactory
    public final ModelBase createFromKClass(KClass modelClass, ModelCreationExtras extras) {
        // A null KClass throws NullPointerException here, before the conversion.
        modelClass.getClass();
        return createWithExtras(DelayUtils.toJavaClass(modelClass), extras);
    }

    @Override // unnamed.ModelFactory
    public ModelBase createWithExtras(Class modelClass, ModelCreationExtras extras) {
        return createFromClass(modelClass);
    }

    @Override // unnamed.ModelFactory
    public ModelBase createFromClass(Class modelClass) {
        return ModelInstantiator.create(modelClass);
    }
}
