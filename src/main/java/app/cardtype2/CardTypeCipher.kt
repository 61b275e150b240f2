/*
 * Decrypts card type data with AES in CBC mode using the key supplied at construction. The IV
 * differs for each card type identity, so data must be decrypted with the same identity it was
 * encrypted under.
 */
package app.cardtype2

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.security.MessageDigest

class CardTypeCipher(private val key: ByteArray) {

    fun decryptCardTypeData(cardTypeIdentity: String, encryptedCardTypeData: ByteArray): ByteArray {
        // the IV is the MD5 digest of the card type identity
        val ivKey = MessageDigest.getInstance("MD5")
            .digest(cardTypeIdentity.toByteArray(Charsets.UTF_8))

        check(ivKey.size == 16) {
            "code 851577934567"
        }

        val ivSpec = IvParameterSpec(ivKey)
        // The key must be 16, 24 or 32 bytes long, or init throws.
        val skeySpec = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec)

        // doFinal removes the PKCS5 padding and throws if that padding is invalid, for example
        // with a wrong key or identity.
        return cipher.doFinal(encryptedCardTypeData)
    }
}
