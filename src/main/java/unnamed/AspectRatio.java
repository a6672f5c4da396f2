/*
 * Holds one ratio expression for a div entity. It compares two ratios by evaluating each one
 * against its own resolver, caches a hash, and serialises itself to JSON under the "ratio" key.
 */
package unnamed;

import com.yandex.div.data.Hashable;
import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div.serialization.BuiltInParserKt;
import com.yandex.div.serialization.ParsingContext;

import org.json.JSONObject;

public final class AspectRatio implements JSONSerializable, Hashable {
    /**
     * Cached result of hash(). It is null until the first call computes it; later calls return the
     * stored value without recomputing.
     */
    public Integer _hash;
    public final Expression ratio;

    public AspectRatio(Expression expression) {
        this.ratio = expression;
    }

    public final boolean isSameRatio(AspectRatio aspectRatio, ExpressionResolver expressionResolver, ExpressionResolver otherResolver) {
        if (aspectRatio == null) {
            return false;
        }
        // Each side is evaluated with its own resolver and compared as a double, so an evaluated
        // Integer 2 and a Double 2.0 count as the same ratio. A null other ratio is never equal.
        return ((Number) this.ratio.evaluate(expressionResolver)).doubleValue() == ((Number) aspectRatio.ratio.evaluate(otherResolver)).doubleValue();
    }

    @Override
    public final int hash() {
        Integer num = this._hash;
        if (num != null) {
            return num.intValue();
        }
        // Adds the expression's hashCode to the class's hash, so the result depends on both the
        // expression and the entity type.
        int hashCode = this.ratio.hashCode() + ReflectionHolder.factory.getOrCreateKotlinClass(AspectRatio.class).hashCode();
        this._hash = Integer.valueOf(hashCode);
        return hashCode;
    }

    @Override
    public final JSONObject writeToJSON() {
        // initialises the lazily created serializer of this entity
        BuiltInParserKt.getBuiltInParserComponent().C1.getValue();
        ParsingContext context = BuiltInParserKt.getBuiltInParsingContext();
        JSONObject json = new JSONObject();
        // Writes only the ratio expression, so the returned object carries that single key.
        JsonExpressionParser.writeExpression(context, json, "ratio", this.ratio);
        return json;
    }
}
