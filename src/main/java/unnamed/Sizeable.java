/*
 * Contract for an object with a width, a height, a parameter map and a release step; getCallback
 * defaults to null.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface Sizeable {
    default Function1 getCallback() {
        return null;
    }

    Map getParams();

    int getHeight();

    int getWidth();

    void release();
}
