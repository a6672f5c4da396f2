/*
 * Two-way float mapping: fromTarget and toTarget convert a value out of and into a target form.
 */
package unnamed;

public interface FloatConverter {
    float fromTarget(float value);
    float toTarget(float value);
}
