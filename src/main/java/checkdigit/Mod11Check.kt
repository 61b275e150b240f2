/*
 * Computes a weighted mod-11 digit over prefix plus payload, with default weights 7,6,5,4,3,2
 * repeating from the left. addCheckDigit passes the digit with s and options to f_2.r;
 * stripCheckDigit destructures f_2.i's result, returning null early if it is null, and returns the
 * remainder only when its recomputed digit matches.
 */
package checkdigit

import card.barcode.Location2
import com.bumptech.glide.manager.f_2

class Mod11Check(
    val prefix:String,
    weights: List<Int>?,
    val options: Location2
) : CheckDigit {

    val weights= weights?.toList() ?: listOf(7,6,5,4,3,2)
    val skipNonDigits = false

    override fun addCheckDigit(s: String): String? {
        val verif = computeCheckDigit(prefix + s)
        return verif?.let { f_2.r(s, it, options) }
    }

    override fun stripCheckDigit(s: String): String? {
        return run check@{
            val (rem, chk) = f_2.i(s, options) ?: return@check null
            val verif = computeCheckDigit(prefix + rem)
            return@check if (verif != null && chk == verif) rem else null
        }
    }

    fun computeCheckDigit(s: String): Char? {
        if (s.length < 1) return null
        val digits = s.map { c ->
            if (c in '0'..'9') (c.code - '0'.code) else -1
        }.let { if (skipNonDigits) it.filter { c -> c >= 0 } else it }.takeIf { -1 !in it }
        return if (digits != null) {
            digits
                .mapIndexed { idx, d -> d * weights[idx % weights.size] }
                .reduce { acc, i -> acc + i }
                .let { (11 - it % 11) % 11 % 10 }
                .toString()[0]
        } else null
    }
}
