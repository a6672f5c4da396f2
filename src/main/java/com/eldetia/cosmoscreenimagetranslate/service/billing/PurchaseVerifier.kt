/*
 * Checks a Google Play Billing purchase by verifying the RSA signature over its original JSON
 * against a public key held in constants. verifyPurchase reads the signature and JSON from the
 * Purchase, rejects empty values, then passes them with the joined key to verifyPurchaseSignature.
 * That method builds the key through generatePublicKey and runs SHA1withRSA, logging any failure
 * or thrown exception and reporting it as false.
 */
package com.eldetia.cosmoscreenimagetranslate.service.billing

import android.util.Base64
import android.util.Log

import com.android.billingclient.api.Purchase

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class PurchaseVerifier {
  /**
   * Decodes Base64 text into X.509 SubjectPublicKeyInfo bytes and builds an RSA key from them;
   * malformed input is logged and yields null.
   */
  private fun generatePublicKey(encodedPublicKey: String): PublicKey? {
    try {
      val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
      val keyFactory = KeyFactory.getInstance("RSA")
      return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
    } catch (e: Exception) {
      Log.e(TAG, "Error generating public key", e)
      return null
    }
  }

  private fun verifyPurchaseSignature(
    base64PublicKey: String, signedData: String, signature: String,
  ): Boolean {
    // Empty strings are rejected here, before any decoding or crypto work.
    if (signedData.isEmpty() || base64PublicKey.isEmpty() || signature.isEmpty()) {
      Log.e(TAG, "Purchase verification failed: missing data")
      return false
    }
    try {
      val key = generatePublicKey(base64PublicKey)
      val decodedSignature = Base64.decode(signature, Base64.DEFAULT)

      val sig = Signature.getInstance("SHA1withRSA")
      sig.initVerify(key)
      // Only the exact UTF-8 bytes of the JSON are checked, so JSON that is re-serialized or
      // altered in any byte fails verification.
      sig.update(signedData.toByteArray(Charsets.UTF_8))
      if (!sig.verify(decodedSignature)) {
        Log.e(TAG, "Purchase signature verification FAILED")
        return false
      }
    } catch (e: Exception) {
      Log.e(TAG, "Error verifying purchase", e)
      return false
    }
    return true
  }

  fun verifyPurchase(purchase: Purchase): Boolean {
    val signature = purchase.signature
    val signedData = purchase.originalJson
    if (signedData.isEmpty() || signature.isEmpty()) {
      Log.e(TAG, "Purchase verification failed: missing data")
      return false
    }
    return verifyPurchaseSignature(k, signedData, signature)
  }

  companion object {
    private const val publicKeyPart1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApeq49tV8HqrfjEAGA/BJN/M" + "NWqElkvlnhB6mklg3yHagzaCPYF1F8J9PnIzTdUFEz9kr1iMQWqxDF4FIE9VBwhcF" + "wTYXAwmix42mWlh0DKiAYsjXJKdSZTXD9O9TxkZk6aPX62GN9y88zlaJqLJ6wP9Qv"
    private const val publicKeyPart2 = "kUodMs3uwyCg0vJvS/1JQhUCK/qjFsBIboEIWtrguXWhGJgcgMjePiwx+5hlSASxH" + "QnDXzLiRJcwzFjHNQv7kpouVINKsD50GMlp8OsEhLqD8+xwXCo6Bsf441S8XQuZqY" + "vvAwJIZseMMW5273wFXLKhE1t301if8B52xiYwlUWFgptDtFSiFLDNu77zwIDAQAB"
    private const val TAG = "PurchaseVerifier"

    // Base64 public key used to verify purchase signatures
    private val k: String
      get() {
        // The joined string is rebuilt on each access, part 1 then part 2, since the key decodes
        // only as that joined whole.
        return publicKeyPart1 + publicKeyPart2
      }
  }
}
