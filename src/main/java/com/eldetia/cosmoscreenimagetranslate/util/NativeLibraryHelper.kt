package com.eldetia.cosmoscreenimagetranslate.util

import android.content.Context
import android.util.Log

/**
 * Helper class to handle missing native libraries gracefully.
 */
object NativeLibraryHelper {
    private const val TAG = "NativeLibraryHelper"
    
    private val OPTIONAL_XIAOMI_LIBS = listOf(
        "libmigui.so",
        "libcamera_algoup_jni.xiaomi.so",
        "libcamera_mianode_jni.xiaomi.so"
    )
    
    /**
     * Tries to load known optional Xiaomi libraries, logging and ignoring
     * any UnsatisfiedLinkError for those that are missing.
     */
    fun handleMissingLibraries(context: Context) {
        try {
            for (lib in OPTIONAL_XIAOMI_LIBS) {
                try {
                    // Try loading; failure is tolerated
                    System.loadLibrary(lib.replace("lib", "").replace(".so", ""))
                    Log.d(TAG, "Successfully loaded optional library: $lib")
                } catch (e: UnsatisfiedLinkError) {
                    // Missing optional library is only logged
                    Log.d(TAG, "Optional library not available (this is normal): $lib")
                }
            }
            
            Log.d(TAG, "Native library helper initialized")
        } catch (e: Exception) {
            Log.e(TAG, "Error handling missing libraries: ${e.message}")
        }
    }
}
