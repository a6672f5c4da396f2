/*
 * Three-way mode declared in the order ALLOW, PREVENT_WHEN_EMPTY, PREVENT, which fixes their
 * ordinals as 0, 1 and 2.
 */
package unnamed;

public enum PreventionMode
{
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT;
    
    PreventionMode() {
    }
}
