/*
 * Declares future-returning calls to register attribution triggers and sources and to query
 * measurement status. The create() factory picks a backing MeasurementManagerCompat. It uses the
 * platform MeasurementManager when the AdServices version is at least 5 on API 33 and above.
 * Otherwise it tries an extension-loaded manager when the SDK extension version is at least 9 on
 * API 31 or 32, and it returns null when neither applies.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class MeasurementFutures {

    public abstract ListenableFuture registerTrigger(Uri trigger);

    public abstract ListenableFuture registerSource(Uri attributionSource,
            InputEvent inputEvent);

    public abstract ListenableFuture getMeasurementStatus();

    public static MeasurementFuturesImpl create(Context context) {
        // Throws NullPointerException at once for a null context.
        context.getClass();
        // Below API 33 the AdServices version counts as 0; here it is computed only for the log
        // line.
        Log.d("MeasurementManager", "AdServicesInfo.version=" + (Build.VERSION.SDK_INT >= 33 ? AdServicesVersion.INSTANCE.getVersion() : 0));
        MeasurementManagerCompat measurementFutures = null;
        if ((Build.VERSION.SDK_INT >= 33 ? AdServicesVersion.INSTANCE.getVersion() : 0) >= 5) {
            Object systemService = context.getSystemService(MeasurementManager.class);
            systemService.getClass();
            measurementFutures = new PlatformMeasurementManager((MeasurementManager) systemService);
        } else {
            int i = Build.VERSION.SDK_INT;
            // Extension versions are read only on API 31 and 32; every other level counts as 0 and
            // skips this path.
            int sdkExtensionsVersion = (i == 31 || i == 32) ? SdkExtensionVersion.INSTANCE.getVersion() : 0;
            if(sdkExtensionsVersion >= 9) {
                ExtensionManagerLoader loader = new ExtensionManagerLoader(context);
                try {
                    measurementFutures = (MeasurementManagerCompat) loader.invoke(context);
                } catch(NoClassDefFoundError e) {
                    StringBuilder sb2 = new StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS=");
                    int sdkExtensionsVersion3 = Build.VERSION.SDK_INT;
                    sb2.append(sdkExtensionsVersion3 == 31 || sdkExtensionsVersion3 == 32 ? SdkExtensionVersion.INSTANCE.getVersion() : 0);
                    Log.d("MeasurementManager", sb2.toString());
                }
            }
        }
        // Null means no measurement support, so callers must check the result before use.
        return measurementFutures != null ? new MeasurementFuturesImpl(measurementFutures) : null;
    }
}
