/*
 * Contract for building an Android StaticLayout from a StaticLayoutParams value.
 */
package unnamed;

import android.text.StaticLayout;

public interface StaticLayoutFactory {

    StaticLayout createLayout(StaticLayoutParams params);
}
