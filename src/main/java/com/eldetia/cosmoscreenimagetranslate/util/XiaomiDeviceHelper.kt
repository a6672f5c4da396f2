package com.eldetia.cosmoscreenimagetranslate.util

import android.os.Build
import android.util.Log

import org.json.JSONObject

object XiaomiDeviceHelper {
    private const val TAG = "XiaomiDeviceHelper"
    /**
     * Copies the "regular_default" entry under the device model key; without that entry, or on
     * malformed JSON, the input string is returned unchanged.
     */
    private fun addDefaultDeviceConfig(rawConfig: String, deviceModel: String): String {
        return try {
            val configJson = JSONObject(rawConfig)
            val defaultConfig = configJson.optJSONObject("regular_default")
            
            // If we have a default config, add it for this device model
            if (defaultConfig != null) {
                configJson.put(deviceModel, defaultConfig)
                configJson.toString()
            } else {
                // If no default exists, just return the original
                rawConfig
            }
        } catch (e: org.json.JSONException) {
            Log.e(TAG, "Error adding default device config: ${e.message}")
            rawConfig
        }
    }
    /**
     * Any failure, including the class or field being absent on this device, is only logged and
     * never thrown.
     */
    fun handleMiuiMultiWindowError() {
        try {
            val deviceName = Build.DEVICE
            
            // Access the Xiaomi multi-window utility class by reflection
            val multiWindowUtilsClass = Class.forName("android.util.MiuiMultiWindowUtils")
            
            // Access the RAW_DATA field
            val rawDataField = multiWindowUtilsClass.getDeclaredField("RAW_DATA")
            // The field is read and written with a null receiver, so it is handled as a static
            // String.
            rawDataField.isAccessible = true
            
            // Get the current value
            val rawDataValue = rawDataField.get(null) as String
            
            // Check if the device name exists in the JSON
            try {
                val configJson = JSONObject(rawDataValue)
                // An existing entry for this device is never overwritten, so calling this again
                // after it has run changes nothing.
                if (!configJson.has(deviceName)) {
                    // Device not in config list - add default configuration
                    Log.d(TAG, "Adding default configuration for Xiaomi device model: $deviceName")
                    val updatedConfig = addDefaultDeviceConfig(rawDataValue, deviceName)
                    // Replaces the static value for the whole process.
                    rawDataField.set(null, updatedConfig)
                }
            } catch (e: org.json.JSONException) {
                Log.e(TAG, "Error parsing Xiaomi multi-window JSON: ${e.message}")
            }
        } catch (e: Exception) {
            // Just log the error
            Log.e(TAG, "Error handling Xiaomi multi-window: ${e.message}")
        }
    }
}
