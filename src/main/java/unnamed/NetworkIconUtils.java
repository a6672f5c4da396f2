/*
 * Static helpers for network state, layout, cursor geometry, icons and number encoding. The
 * network queries each wrap a platform call so that a thrown Throwable becomes a FailureResult,
 * which is logged at level 1 and turned into null. getNetworkType and hasUnmeteredNetwork build on
 * getActiveNetworkInfo and getConnectivityManager. The icon getters build a vector image on their
 * first call and keep it in a static field for later calls. The remaining helpers are stand-alone
 * conversions.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class NetworkIconUtils {

   /**
    * Static icon caches; getScheduleIcon and getTranslateIcon fill theirs on first use.
    */
   public static ImageVector cachedOtherIcon;
   public static ImageVector cachedIcon;
   public static ImageVector cachedScheduleIcon;
   public static ImageVector cachedTranslateIcon;

   /**
    * Returns null for a null context, a missing manager, or any Throwable from the query, and logs
    * the Throwable.
    */
   public static final NetworkInfo getActiveNetworkInfo(Context context) {
      if(context == null) {
         return null;
      } else {
         ConnectivityManager manager = getConnectivityManager(context);
         NetworkInfo info;
         if(manager == null) {
            info = null;
         } else {
            // Holds either the NetworkInfo or a FailureResult, so one check below chooses between
            // the value and null.
            Object result;
            try {
               result = manager.getActiveNetworkInfo();
            } catch(Throwable e) {
               result = new FailureResult(e);
            }

            Throwable error = ResultUtils.exceptionOrNull(result);
            if(error != null) {
               Logger2.log(1, "Cannot retrieve active network info", error);
            }

            Object value;
            if(result instanceof FailureResult) {
               value = null;
            } else {
               value = result;
            }

            info = (NetworkInfo)value;
         }

         return info;
      }
   }

   // Applies the default arguments selected by the mask before delegating.
   public static void callWithDefaults(TextTarget target, String locale, boolean flag, int mask) {
      if((mask & 1) != 0) {
         locale = null;
      }

      if((mask & 4) != 0) {
         flag = false;
      }

      target.update(locale, 0, flag);
   }

   /**
    * Appends each key's value list from source to target through appendAll.
    */
   public static final void copyMultimap(ValuesBuilder target, ValuesBuilder source) {
      Iterator iterator = source.entries().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         target.appendAll((String)entry.getKey(), (List)entry.getValue());
      }

   }

   public static final ConnectivityManager getConnectivityManager(Context context) {
      if(context == null) {
         return null;
      } else {
         Object result;
         try {
            // "connectivity" is Context.CONNECTIVITY_SERVICE.
            Object service = context.getSystemService("connectivity");
            // Fails on a missing service so that the failure gets logged below.
            service.getClass();
            // A service of another type throws ClassCastException here, which is caught and logged
            // like a missing service.
            result = (ConnectivityManager)service;
         } catch(Throwable e) {
            result = new FailureResult(e);
         }

         Throwable error = ResultUtils.exceptionOrNull(result);
         if(error != null) {
            Logger2.log(1, "Cannot retrieve connectivity manager", error);
         }

         ConnectivityManager manager;
         if(result instanceof FailureResult) {
            manager = null;
         } else {
            manager = (ConnectivityManager)result;
         }

         return manager;
      }
   }

   public static final ViewGroup.LayoutParams fullSizeLayoutParams() {
      // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so both width and height fill the parent.
      return new ViewGroup.LayoutParams(-1, -1);
   }

   /**
    * Capabilities take precedence. If they are known, the result is whether the active network is
    * validated, even if the legacy info says it is connected. Only when they are unknown does a
    * connected NetworkInfo give true. A null context gives false.
    */
   public static final boolean hasUnmeteredNetwork(Context context) {
      boolean connected = true;
      NetworkInfo info = getActiveNetworkInfo(context);
      NetworkCapabilities capabilities = null;
      if(context != null) {
         ConnectivityManager manager = getConnectivityManager(context);
         if(manager == null) {
            capabilities = null;
         } else {
            Object result;
            try {
               // The active network and its capabilities are read in one try block, so a Throwable
               // from either call is logged and treated as unknown capabilities.
               result = manager.getNetworkCapabilities(manager.getActiveNetwork());
            } catch(Throwable e) {
               result = new FailureResult(e);
            }

            Throwable error = ResultUtils.exceptionOrNull(result);
            if(error != null) {
               Logger2.log(1, "Cannot retrieve network capabilities", error);
            }

            Object value;
            if(result instanceof FailureResult) {
               value = null;
            } else {
               value = result;
            }

            capabilities = (NetworkCapabilities)value;
         }
      }

      boolean available;
      if(capabilities != null) {
         // 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED.
         available = capabilities.hasCapability(16);
      } else if(info != null && info.isConnected()) {
         available = connected;
      } else {
         available = false;
      }

      return available;
   }

   /**
    * Returns UNKNOWN when there is no info or it is not connected. Type 1
    * (ConnectivityManager.TYPE_WIFI) gives WIFI, and connected types other than 0 and 1 give
    * UNKNOWN.
    */
   public static final NetworkType getNetworkType(Context context) {
      NetworkType networkType;
      NetworkInfo info = getActiveNetworkInfo(context);
      if(info != null && info.isConnected()) {
         int subtype;
         switch(info.getType()) {
         // Type 0 is ConnectivityManager.TYPE_MOBILE; its subtype picks the cellular generation.
         case 0:
            subtype = info.getSubtype();
            // Subtype 20 is checked first and gives CELLULAR_5G; for example, 13 gives
            // CELLULAR_4G, and a subtype outside the listed cases gives CELLULAR_UNKNOWN.
            short nrSubtype = 20;
            if(subtype != nrSubtype) {
               switch(subtype) {
               case 1:
               case 2:
               case 4:
               case 7:
               case 11:
                  networkType = NetworkType.CELLULAR_2G;
                  return networkType;
               case 3:
               case 5:
               case 6:
               case 8:
               case 9:
               case 10:
               case 12:
               case 14:
               case 15:
                  networkType = NetworkType.CELLULAR_3G;
                  return networkType;
               case 13:
                  networkType = NetworkType.CELLULAR_4G;
                  return networkType;
               default:
                  networkType = NetworkType.CELLULAR_UNKNOWN;
                  return networkType;
               }
            } else {
               networkType = NetworkType.CELLULAR_5G;
               return networkType;
            }
         case 1:
            networkType = NetworkType.WIFI;
            return networkType;
         default:
            networkType = NetworkType.UNKNOWN;
            return networkType;
         }
      } else {
         networkType = NetworkType.UNKNOWN;
         return networkType;
      }
   }

   /**
    * Builds a cursor rectangle one cursor width wide at the text offset, mapped through the text's
    * offset mapping. Without a layout it starts from Bounds.EMPTY. When paddingStart is true the
    * rectangle is mirrored across width. Example: width 100, left edge 10 and thickness 2 give 88
    * to 90 when mirrored and 10 to 12 otherwise. Top and bottom come straight from the layout
    * rectangle.
    */
   public static final Bounds getOrNull(PixelConverter converter, int offset, MappedText text, TextLayout layout, boolean paddingStart, int width) {
      Bounds bounds;
      if(layout != null) {
         bounds = layout.getCursorRect(text.offsetMapping.mapOffset(offset));
      } else {
         bounds = Bounds.EMPTY;
      }

      // The cursor width is converted to whole pixels by the given converter.
      int thickness = converter.toPx(CursorSizes.width);
      float start = bounds.left;
      float left = start;
      if(paddingStart) {
         left = (float)width - start - (float)thickness;
      }

      float right;
      if(paddingStart) {
         right = (float)width - start;
      } else {
         right = thickness + start;
      }

      return new Bounds(left, bounds.top, right, bounds.bottom);
   }

   /**
    * Builds the icon on the first call and returns the same cached instance afterwards.
    */
   public static final ImageVector getScheduleIcon() {
      ImageVector cached = cachedScheduleIcon;
      if(cached != null) {
         return cached;
      } else {
         int nodeCapacity = 32;
         ImageVectorBuilder b = new ImageVectorBuilder("Filled.Schedule", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
         int defaultValue = IconDimensions.defaultValue;
         long color = ColorValues.defaultColor;
         SolidColorBrush brush = new SolidColorBrush(color);
         // First path: an outer circle of radius 10 and an inner circle of radius 8, both centered
         // at (12, 12), forming a ring.
         PathDataBuilder path = new PathDataBuilder(2);
         path.moveTo(11.99F, 2.0F);
         path.curveTo(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
         path.reflectiveCurveToRelative(4.47F, 10.0F, 9.99F, 10.0F);
         path.curveTo(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
         path.reflectiveCurveTo(17.52F, 2.0F, 11.99F, 2.0F);
         path.close();
         path.moveTo(12.0F, 20.0F);
         path.curveToRelative(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
         path.reflectiveCurveToRelative(3.58F, -8.0F, 8.0F, -8.0F);
         path.reflectiveCurveToRelative(8.0F, 3.58F, 8.0F, 8.0F);
         path.reflectiveCurveToRelative(-3.58F, 8.0F, -8.0F, 8.0F);
         path.close();
         ImageVectorBuilder.addPath(b, path.nodes, brush);
         SolidColorBrush handBrush = new SolidColorBrush(color);
         // Second path, built from explicit nodes: the hands, which start at (12.5, 7) and close
         // back to their start. Both paths use the same default color.
         ArrayList nodes = new ArrayList(nodeCapacity);
         nodes.add(new MoveNode(12.5F, 7.0F));
         nodes.add(new HorizontalNode(11.0F));
         nodes.add(new VerticalNode(6.0F));
         nodes.add(new LineNode(5.25F, 3.15F));
         nodes.add(new LineNode(0.75F, -1.23F));
         nodes.add(new LineNode(-4.5F, -2.67F));
         nodes.add(CloseNode.INSTANCE);
         ImageVectorBuilder.addPath(b, nodes, handBrush);
         ImageVector icon = b.build();
         cachedScheduleIcon = icon;
         return icon;
      }
   }

   /**
    * Builds the icon on the first call and returns the cached instance afterwards. The single path
    * has three closed subpaths: the left glyph, the letter outline and its inner triangle.
    */
   public static final ImageVector getTranslateIcon() {
      ImageVector cached = cachedTranslateIcon;
      if(cached != null) {
         return cached;
      } else {
         ImageVectorBuilder b = new ImageVectorBuilder("Filled.Translate", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
         int defaultValue = IconDimensions.defaultValue;
         SolidColorBrush brush = new SolidColorBrush(ColorValues.defaultColor);
         PathDataBuilder path = new PathDataBuilder(2);
         path.moveTo(12.87F, 15.07F);
         path.lineToRelative(-2.54F, -2.51F);
         path.lineToRelative(0.03F, -0.03F);
         path.curveToRelative(1.74F, -1.94F, 2.98F, -4.17F, 3.71F, -6.53F);
         path.lineTo(17.0F, 6.0F);
         path.lineTo(17.0F, 4.0F);
         path.horizontalLineToRelative(-7.0F);
         path.lineTo(10.0F, 2.0F);
         path.lineTo(8.0F, 2.0F);
         path.verticalLineToRelative(2.0F);
         path.lineTo(1.0F, 4.0F);
         path.verticalLineToRelative(1.99F);
         path.horizontalLineToRelative(11.17F);
         path.curveTo(11.5F, 7.92F, 10.44F, 9.75F, 9.0F, 11.35F);
         path.curveTo(8.07F, 10.32F, 7.3F, 9.19F, 6.69F, 8.0F);
         path.horizontalLineToRelative(-2.0F);
         path.curveToRelative(0.73F, 1.63F, 1.73F, 3.17F, 2.98F, 4.56F);
         path.lineToRelative(-5.09F, 5.02F);
         path.lineTo(4.0F, 19.0F);
         path.lineToRelative(5.0F, -5.0F);
         path.lineToRelative(3.11F, 3.11F);
         path.lineToRelative(0.76F, -2.04F);
         path.close();
         path.moveTo(18.5F, 10.0F);
         path.horizontalLineToRelative(-2.0F);
         path.lineTo(12.0F, 22.0F);
         path.horizontalLineToRelative(2.0F);
         path.lineToRelative(1.12F, -3.0F);
         path.horizontalLineToRelative(4.75F);
         path.lineTo(21.0F, 22.0F);
         path.horizontalLineToRelative(2.0F);
         path.lineToRelative(-4.5F, -12.0F);
         path.close();
         path.moveTo(15.88F, 17.0F);
         path.lineToRelative(1.62F, -4.33F);
         path.lineTo(19.12F, 17.0F);
         path.horizontalLineToRelative(-3.24F);
         path.close();
         ImageVectorBuilder.addPath(b, path.nodes, brush);
         ImageVector icon = b.build();
         cachedTranslateIcon = icon;
         return icon;
      }
   }

   // Reads the five-bit field that starts at the given shift.
   public static final int extractBits(int value, int shift) {
      return value >> shift & 0x1f;
   }

   /**
    * The suffix check ignores case, so "A.CLASS" gives false and "A.java" gives true.
    */
   public static boolean isNotClassFile(SessionHolder jadSegment) {
      boolean result;
      if(!StringNumberKt.endsWith(jadSegment.getPath(), ".class", true)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The converter's result must be a Double or null. A non-null Double is stored; otherwise the
    * number's own doubleValue is used. The field replaces any earlier field with the same key.
    */
   public static final void putNumberField(Struct.Builder builder, String key, Number number) {
      Value.Builder valueBuilder = Value.newBuilder();
      Object normalized = NumberFormats.converter.normalize(number);
      Double converted = (Double)normalized;

      Value value;
      double numberValue;
      if(converted != null) {
         numberValue = converted.doubleValue();
      } else {
         numberValue = number.doubleValue();
      }

      value = valueBuilder.setNumberValue(numberValue).build();
      builder.putFields(key, value);
   }

   // Converts the value, read as an unsigned 64-bit number, to a double.
   public static final double toUnitDouble(long value) {
      // The upper 53 bits are converted exactly and scaled by 2048, then the low 11 bits are
      // added, so negative longs count as large positive values. Example: -1 gives (2^53 - 1) *
      // 2048 + 2047, which rounds to 2^64.
      return (double)(value >>> 11) * 2048.0D + (double)((int)value & 2047);
   }

   public static Set singletonSet(Object o) {
      // The set is immutable and holds exactly the given element, which may be null.
      Set<Object> singleton = Collections.singleton(o);
      return singleton;
   }
}
