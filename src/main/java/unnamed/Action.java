/*
 * Single-method callback contract: whatever holds an Action runs the implementer's work by calling
 * perform.
 */
package unnamed;

public interface Action {
    void perform();
}
