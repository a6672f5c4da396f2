/*
 * Read-only contract for the layout, appearance, action, animation and accessibility properties of
 * a div element. Properties that can be computed are returned as Expression rather than as plain
 * values.
 */
package unnamed;

import com.yandex.div.json.expressions.Expression;

import java.util.List;

public interface DivBaseProperties {

    Expression getAlignmentHorizontal();

    /**
     * Lists are returned as raw List types, so element types are not checked at compile time and
     * callers must cast each element.
     */
    List getActions();

    Expression getAlignmentVertical();

    List getDisappearActions();

    EdgeSpec getBorder();

    Expression getAlpha();

    Expression getIsEnabled();

    List getBackground();

    List getExtensions();

    SizeSpec getHeight();

    String getId();

    Expression getVisibility();

    SizeSpec getWidth();

    Expression getRowSpan();

    List getLongTapActions();

    TransitionSpec getTransitionIn();

    FocusSpec getFocus();

    List getSelectedActions();

    LayoutProviderSpec getLayoutProvider();

    List getTooltips();

    Expression getReuseId();

    AspectSpec getAspect();

    MarginSpec getMargins();

    EdgeSpec getPaddings();

    List getVariableTriggers();

    TransformSpec getTransform();

    List getVariables();

    ShadowSpec getShadow();

    List getVisibilityActions();

    TransitionSpec getTransitionOut();

    List getDisappearAnimations();

    AccessibilitySpec getAccessibility();
}
