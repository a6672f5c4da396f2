/*
 * Supplies the app's cache directory on demand, creating it on disk if absent, for callers that
 * take a zero-argument function.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class CacheDirFactory extends LambdaBase implements Function0<File> {
   final Context context;

   public CacheDirFactory(Context context) {
      super(0);
      this.context = context;
   }

   @Override
   public final File invoke() {
      Context context = this.context;
      Bitmap.Config defaultConfig = BitmapDefaults.DEFAULT_CONFIG;
      File cacheDir = context.getCacheDir();
      // mkdirs does nothing harmful when the directory already exists; a null directory goes to
      // the failure helper instead.
      if (cacheDir != null) {
         cacheDir.mkdirs();
         return cacheDir;
      }
      IllegalStateHelper.fail("cacheDir == null");
      return null;
   }
}
