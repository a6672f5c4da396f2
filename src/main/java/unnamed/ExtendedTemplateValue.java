/*
 * Template value variant that carries a single ValueExpression, set once at construction.
 */
package unnamed;

public final class ExtendedTemplateValue extends TemplateValueBase {
    public final ValueExpression expression;

    public ExtendedTemplateValue(ValueExpression valueExpression) {
        this.expression = valueExpression;
    }
}
