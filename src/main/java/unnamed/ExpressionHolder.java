/*
 * Wraps one Div expression as a value that can be hashed and written to JSON. hash adds the Kotlin
 * class hash to the expression's hashCode and caches the sum on first use. writeToJSON fetches the
 * built-in serializer and writes this holder with the built-in parsing context.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class ExpressionHolder implements JSONSerializable, Hashable {
    public Integer cachedHash;
    public final Expression value;

    public ExpressionHolder(Expression value) {
        this.value = value;
    }

    @Override
    public final int hash() {
        // Once cached, the stored value is returned without consulting the expression again.
        Integer i = this.cachedHash;
        if (i != null) {
            return i.intValue();
        }
        int m = ReflectionHolder.INSTANCE.getOrCreateKotlinClass(ExpressionHolder.class).hashCode() + this.value.hashCode();
        this.cachedHash = Integer.valueOf(m);
        return m;
    }

    @Override
    public final JSONObject writeToJSON() {
        ExpressionHolderSerializer expressionHolderSerializer = (ExpressionHolderSerializer) BuiltInParserKt.getBuiltInParserComponent().n7.getValue();
        ParsingContext parsingContext = BuiltInParserKt.getBuiltInParsingContext();
        expressionHolderSerializer.getClass();
        return ExpressionHolderSerializer.write(parsingContext, this);
    }
}
