/*
 * Computes a weighted mod-10 digit over prefix plus payload with default weights 1,3 cycling from
 * the left, taking the complement of the sum's last digit. addCheckDigit passes it with s and
 * options to f_2.r; stripCheckDigit returns the remainder destructured from f_2.i only when its
 * recomputed digit matches, else null.
 */
package checkdigit

import card.barcode.Location2
import com.bumptech.glide.manager.f_2

class WeightedMod10Check(
    val prefix: String,
    weights: List<Int>?,
    val options: Location2
) :
    CheckDigit {

    val weights = weights?.toList() ?: listOf(1, 3)
    val skipNonDigits = false

    override fun addCheckDigit(s: String): String? {
        val verif = computeCheckDigit(prefix + s)
        return verif?.let { f_2.r(s, it, options) }
    }

    override fun stripCheckDigit(s: String): String? {
        val check = f_2.i(s, options)
        if (check != null) {
            val (rem, chk) = check
            val verif = computeCheckDigit(prefix + rem)
            return if (verif != null && chk == verif) rem else null
        } else return null
    }

    fun computeCheckDigit(s: String): Char? {
        val digits = s.map { c ->
            if (c in '0'..'9') (c.code - '0'.code) else -1
        }.let { if (skipNonDigits) it.filter { c -> c >= 0 } else it }.takeIf { -1 !in it }
        // The emptiness test keeps reduce off an empty list; e.g. "12" gives 1*1+2*3=7, digit
        // (10-7)%10=3.
        return if (digits != null && s.isNotEmpty()) {
            digits.mapIndexed { i, c ->
                val j = i % weights.count()
                val wt = weights[j]
                c * wt
            }
                .reduce { acc, wtd -> acc + wtd }.let { (10 - it % 10) % 10 }.toString().firstOrNull()
        } else null
    }

}
