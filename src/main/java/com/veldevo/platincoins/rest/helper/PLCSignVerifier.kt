/*
 * Checks that a hex-encoded signature over a body joined with a timestamp was made with one fixed
 * secp256k1 key, using SHA-256 ECDSA from Bouncy Castle. verify builds the message and runs the
 * check, and getPublicKey rebuilds the key from its embedded hex point on every call.
 */
package com.veldevo.platincoins.rest.helper

import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECPublicKeySpec
import org.bouncycastle.util.encoders.Hex
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature

/**
 * This class take care of PLC signature verification of the message
 */
class PLCSignVerifier {

  fun verify(body: String?, timestamp: String, sign: String): Boolean {
    return try {
      // Kotlin string concatenation turns a null body into the text "null", so the message becomes
      // "null" plus the timestamp; body "{}" with timestamp "1700" gives "{}1700".
      val message = body + timestamp
      val verifySign = Signature.getInstance("SHA256withECDSA", BouncyCastleProvider())
      verifySign.initVerify(getPublicKey())
      verifySign.update(message.toByteArray(Charset.forName("UTF-8")))
      verifySign.verify(Hex.decode(sign))
    } catch (_: Throwable) {
      // Malformed hex, an invalid point or provider errors all end here, so the caller sees them
      // as a failed signature.
      false
    }
  }

  private fun getPublicKey(): PublicKey? {
    val keyFactory: KeyFactory = KeyFactory.getInstance("EC", BouncyCastleProvider())
    val ecParameterSpec = ECNamedCurveTable.getParameterSpec("secp256k1")
    val point = ecParameterSpec.curve.decodePoint(Hex.decode("026f99e72fa5592bea713c28d88fb842ac623449560c44f9f9e32a08cb3450b84b"))
    return keyFactory.generatePublic(ECPublicKeySpec(point, ecParameterSpec))
  }
}
