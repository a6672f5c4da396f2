/*
 * Base for values that wrap a ValueContent, with three subclasses checked by type. It exposes the
 * wrapped content, computes and caches a hash from the concrete Kotlin class plus the content's
 * hash, and serializes itself to JSON through the built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.serialization.BuiltInParserKt;

import org.json.JSONObject;

public abstract class SerializableValue implements JSONSerializable, Hashable {
    /**
     * Null until hash() first succeeds; after that it holds the result, so later calls skip
     * recomputing.
     */
    public Integer cachedHash;

    public final ValueContent getTarget() {
        ValueContent type;
        if (this instanceof PrimaryValue) {
            type = ((PrimaryValue) this).content;
        } else if (this instanceof SecondaryValue) {
            type = ((SecondaryValue) this).content;
        } else if (this instanceof TertiaryValue) {
            type = ((TertiaryValue) this).content;
        } else {
            // Any other subclass reaches the error reporter; if that call returns, the result is
            // null.
            ErrorReporter.throwNoBranchMatched();
            type = null;
        }
        return type;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        int hash;
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        // Adding the class hash usually separates equal content held by different subclasses.
        int hashCode = ReflectionAccess.factory.getOrCreateKotlinClass(getClass()).hashCode();
        if (this instanceof PrimaryValue) {
            hash = ((PrimaryValue) this).content.hash();
        } else if (this instanceof SecondaryValue) {
            hash = ((SecondaryValue) this).content.hash();
        } else if (this instanceof TertiaryValue) {
            hash = ((TertiaryValue) this).content.hash();
        } else {
            ErrorReporter.throwNoBranchMatched();
            // An unknown subclass yields 0, and nothing is cached.
            return 0;
        }
        // int addition wraps on overflow. For example, class hash 10 plus content hash 5 caches
        // 15.
        int i = hashCode + hash;
        this.cachedHash = Integer.valueOf(i);
        return i;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // Delegates to the serializer held by the built-in parser component, passing the built-in
        // parsing context and this.
        return ((ValueSerializer) BuiltInParserKt.getBuiltInParserComponent().s4.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
