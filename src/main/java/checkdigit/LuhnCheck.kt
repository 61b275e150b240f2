/*
 * Computes a Luhn-style digit over prefix plus payload. addCheckDigit passes that digit with s and
 * options to f_2.r; stripCheckDigit destructures f_2.i's result into remainder and digit,
 * recomputes over prefix plus remainder and returns the remainder only on a match, else null.
 */
package checkdigit

import card.barcode.Location2
import com.bumptech.glide.manager.f_2

class LuhnCheck(val prefix: String, weights: List<Int>?, val options: Location2) :
    CheckDigit {

    val weights = weights?.toList() ?: listOf(1,2)
    val skipNonDigits = false

    override fun addCheckDigit(s: String): String? {
        val verif = computeCheckDigit(prefix + s)
        return verif?.let {  f_2.r(s,it,options) }
    }

    override fun stripCheckDigit(s: String): String? {
        val check = f_2.i(s, options)
        if (check != null) {
            val (rem,chk) = check
            val verif = computeCheckDigit(prefix + rem)
            return if (verif != null && chk == verif) rem else null
        } else return null
    }

    fun computeCheckDigit(s: String): Char? {
        if (s.length < 1) return null
        // Any non-digit makes the method return null.
        val digits = s.map { c -> if (c in '0'..'9') (c.code-'0'.code) else -1 }
            .let { if (skipNonDigits) it.filter { c -> c >= 0 } else it }
            .takeIf { -1 !in it }
        // Example with weights 1,2: "79" gives 7*1=7 and 9*2=18→1+8=9, sum 16, digit (10-6)%10 =
        // 4.
        return if (digits != null) digits
            .mapIndexed { idx, d -> d * weights[(idx % weights.size)] }
            .map { (it / 10) + it%10 }
            .reduce { prefix, quad -> prefix + quad }
            .let { (10 - it % 10)%10 }
            .toString()[0]
            else null
    }

}
