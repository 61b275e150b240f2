/*
 * Appends a three-digit decimal check taken from the first MD5 byte of the input plus "000";
 * stripCheckDigit splits off the last three characters, recomputes them from the head and returns
 * the head only on a match, else null.
 */
package checkdigit

import com.bumptech.glide.manager.f_2
import java.security.MessageDigest

class Md5Check : CheckDigit {

    val helper = f_2()

    fun md5Check(s: String): String? {
        if (s.isEmpty()) return null
        val extended = s + "000"
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(extended.toByteArray())
        // Masking yields 0 to 255, e.g. 7 is padded to "007".
        val v = digest.first().toInt() and 0xff
        val verif = v.toString(10).padStart(3, '0')
        return verif
    }

    override fun addCheckDigit(s: String): String? {
        if (s.isEmpty()) return null
        val md5 = md5Check(s)
        return if (md5 != null) s + md5 else null
    }

    override fun stripCheckDigit(s: String): String? {
        if (s.length <= 3) return null
        val head = s.take((s.length - 3).coerceAtLeast(0))
        val verif = s.takeLast(3)
        if (verif.length != 3) return null
        val md5 = md5Check(head)
        return if (md5 == verif) head else null
    }

}
