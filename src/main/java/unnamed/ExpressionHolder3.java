/*
 * Wraps a single Expression so it can be hashed and written out as JSON. The hash is computed once
 * and cached, and JSON output is delegated to an ExpressionHolder3Serializer taken from the
 * built-in parser component.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionHolder3 implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final Expression expression;

    public ExpressionHolder3(Expression expression) {
        this.expression = expression;
    }

    @Override // com.yandex.div.data.Hashable
    public final int hash() {
        // The first call stores the sum of the expression's hashCode and the Kotlin class's
        // hashCode. Later calls return the stored value without recomputing it.
        Integer num = this.cachedHash;
        if (num != null) {
            return num.intValue();
        }
        int iHashCode = this.expression.hashCode() + KotlinReflection.factory.getOrCreateKotlinClass(ExpressionHolder3.class).hashCode();
        this.cachedHash = Integer.valueOf(iHashCode);
        return iHashCode;
    }

    @Override // com.yandex.div.json.JSONSerializable
    public final JSONObject writeToJSON() {
        // The serializer is fetched from the built-in parser component on each call and used with
        // the built-in parsing context.
        ExpressionHolder3Serializer serializer = (ExpressionHolder3Serializer) BuiltInParserKt.getBuiltInParserComponent().r0.getValue();
        ParsingContext builtInParsingContext = BuiltInParserKt.getBuiltInParsingContext();
        serializer.getClass();
        return ExpressionHolder3Serializer.serialize(builtInParsingContext, this);
    }
}
