/*
 * True only if the io.ktor.internal.disable.sfg system property is "true" at class load.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class SfgConfig {
    public static final boolean sfgDisabled = Intrinsics.areEqual(System.getProperty("io.ktor.internal.disable.sfg"), "true");
}
