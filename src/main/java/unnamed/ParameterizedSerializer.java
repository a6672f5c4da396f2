/*
 * KSerializer that exposes child serializers, with type-parameter serializers defaulting to sq1.e.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public interface ParameterizedSerializer extends KSerializer {
    KSerializer[] childSerializers();

    default KSerializer[] typeParametersSerializers() {
        return sq1.e;
    }
}
