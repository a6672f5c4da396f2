package com.eldetia.cosmoscreenimagetranslate.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.R

/**
 * Utility class for network connectivity operations
 */
object NetworkUtils {
    /**
     * Log tag shared by every method in this object.
     */
    private const val TAG = "NetworkUtils"
    
    // Common error messages to maintain consistency
    const val NETWORK_ERROR_MESSAGE = "Network error"
    const val AD_NETWORK_ERROR_MESSAGE = "Network connection required for ads"
    
    /**
     * Check if the device is connected to the internet
     * Works for both WiFi and mobile data connections
     * 
     * @param context Application context
     * @return True if connected to the internet
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        
        try {
            // No active network, or no capabilities for it, counts as offline rather than an
            // error.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            
            // Check if network has internet capability
            val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            
            // Verify the network is actually connected to the internet
            val hasValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            
            Log.d(TAG, "Network check - hasInternet: $hasInternet, hasValidated: $hasValidated")
            
            // Both flags are required: a network that claims internet access but has not been
            // validated, for example one behind a captive portal, reports false here.
            return hasInternet && hasValidated
        } catch (e: Exception) {
            Log.e(TAG, "Error checking network connectivity", e)
            // Any exception from the connectivity service is reported as offline instead of being
            // thrown to the caller.
            return false
        }
    }
    
    /**
     * Check if the device is connected specifically to a Wi-Fi network
     * 
     * @param context Application context
     * @return True if connected to Wi-Fi
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        
        try {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            
            // Transport only, with no internet or validation check, so Wi-Fi without working
            // internet still returns true.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } catch (e: Exception) {
            Log.e(TAG, "Error checking WiFi connectivity", e)
            return false
        }
    }
    
    /**
     * Check if the device is connected specifically to a cellular network
     * 
     * @param context Application context
     * @return True if connected to a cellular network
     */
    fun isMobileDataConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        
        try {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } catch (e: Exception) {
            Log.e(TAG, "Error checking mobile data connectivity", e)
            return false
        }
    }
    
    /**
     * Get the current connection type as a string
     * 
     * @param context Application context
     * @return String describing the connection type
     */
    fun getConnectionType(context: Context): String {
        // Order matters: a network reporting both Wi-Fi and cellular transports reads as "WiFi",
        // and "Other" is returned only for a validated network that is neither, such as ethernet.
        return when {
            isWifiConnected(context) -> "WiFi"
            isMobileDataConnected(context) -> "Mobile Data"
            isNetworkAvailable(context) -> "Other"
            else -> "No connection"
        }
    }
    
    /**
     * Check if translation error is network-related
     * and show toast if offline
     *
     * @param context Application context
     * @param errorText The text to check for errors
     */
    fun checkAndShowTranslationErrorToast(context: Context, errorText: String) {
        // Detect ALL errors - not just network errors
        val isError = errorText.contains("Error", ignoreCase = true) ||
                      errorText.contains("failed", ignoreCase = true)

        // Only text containing "error" or "failed" in any case shows a toast; anything else
        // returns without doing anything.
        if (!isError) return

        // Determine error message
        val errorMessage = when {
            // Network errors
            errorText.contains("Unable to resolve host", ignoreCase = true) ||
            errorText.contains("Failed to connect", ignoreCase = true) ||
            errorText.contains("No address associated", ignoreCase = true) ||
            errorText.contains("ConnectException", ignoreCase = true) ||
            errorText.contains("SocketTimeout", ignoreCase = true) ||
            errorText.contains("No route to host", ignoreCase = true) ||
            errorText.contains("No internet", ignoreCase = true) ||
            !isNetworkAvailable(context) -> {
                // Prefer the localized message, fall back to the built-in text
                try {
                    // If the resource lookup throws, the built-in English text is used instead.
                    context.getString(R.string.translation_no_internet)
                } catch (e: Exception) {
                    "\ud83c\udf10 No internet connection. Switch to ML Kit (Offline) in settings to read offline."
                }
            }

            // Rate Limit
            errorText.contains("429") ||
            errorText.contains("Too Many Requests", ignoreCase = true) ||
            errorText.contains("Rate limit", ignoreCase = true) -> {
                "\u26a0\ufe0f Rate Limit Exceeded (429). Please wait a moment or switch to ML Kit (Offline)."
            }

            // Unauthorized / API Key issue
            errorText.contains("401") ||
            errorText.contains("Unauthorized", ignoreCase = true) ||
            errorText.contains("API key", ignoreCase = true) -> {
                "\ud83d\udd11 Invalid API Key (401). Please check your key in API Keys screen."
            }

            // Model Not Found
            errorText.contains("404") ||
            errorText.contains("Not Found", ignoreCase = true) -> {
                "\u26a0\ufe0f Model Not Found (404). Please select an active model in settings."
            }

            // Payload too large
            errorText.contains("413") ||
            errorText.contains("too large", ignoreCase = true) -> {
                "\u26a0\ufe0f Batch Too Large (413). Try translating fewer pages or text blocks at once."
            }

            // Generic error - show actual message (truncated)
            else -> {
                // At most the first 60 characters are shown; shorter text is kept whole.
                val shortError = errorText.take(60)
                "\u26a0\ufe0f Translation Error: $shortError"
            }
        }

        // Show toast on main thread
        val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
        // Posted to the main looper, so this may be called from a background thread; the toast
        // appears later, not before this method returns.
        mainHandler.post {
            android.widget.Toast.makeText(
                context,
                errorMessage,
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    
    /**
     * Check if the network is suitable for showing ads
     * This is a convenience method to use before initializing ads
     * 
     * @param context Application context
     * @return True if network is suitable for ads
     */
    fun isNetworkSuitableForAds(context: Context): Boolean {
        // Only this value is returned; the connection type below is computed just for the log
        // line.
        val isConnected = isNetworkAvailable(context)
        Log.d(TAG, "Network validation for ads - Connected: $isConnected, Type: ${getConnectionType(context)}")
        return isConnected
    }
}
