/*
 * Computes a two-digit mod-97 remainder over prefix plus payload and inserts or removes it at
 * options.position, counted from the start for Direction2.pos or back from the end for
 * Direction2.neg. The two methods use matching offsets, so addCheckDigit output splits back at the
 * same place; stripCheckDigit returns the remaining text only if its recomputed remainder matches.
 */
package checkdigit

import card.barcode.Location2

class Mod97Check(
    val prefix: String, val options: Location2
) : CheckDigit {

    companion object {

        /**
         * Null when fewer than two characters follow position; otherwise head plus tail paired
         * with those two.
         */
        fun splitAt(position:Int, s:String):Pair<String,String>? =
            if (position+2 > s.length) null
            else {
                val head = s.substring(0, position)
                val verif = s.substring(position, position+2)
                val tail = s.substring(position+2)
                Pair(head + tail, verif)
            }

        fun computeMod97(s: String): String? {
            // A non-digit returns null from the whole function; e.g. "123" gives 1, 12, 123%97=26,
            // so "26".
            return s.fold(0) { v, c ->
                if (c in '0'..'9') {
                    ((v * 10) + (c - '0')) % 97
                } else return null
            }.toString().padStart(2, '0')
        }

    }

    override fun addCheckDigit(s: String): String? {
        val verification = computeMod97(prefix + s)
        if (verification != null) {
            val position =
                when (options.direction) {
                    Direction2.pos -> options.position
                    Direction2.neg -> s.length - options.position
                }
            val insation = if (position in 0..s.length) {
                s.substring(0, position) + verification + s.substring(position)
            } else return null
            return insation
        } else {
            return null
        }
    }

    override fun stripCheckDigit(s: String): String? {
        val stripation = when (options.direction) {
            Direction2.pos -> {
                splitAt(options.position,s)
            }
            Direction2.neg -> {
                val t = s.trim()
                // E.g. length 8 and position 0 give 6, matching the insertion point 6-0 for a
                // six-character payload.
                val position = t.length - 2 - options.position
                (if (position >= 0) splitAt(position, t) else null)?.let { Pair(it.first.trim(), it.second.trim()) }
            }
        }
        return if (stripation != null) {
            val (stripped,verification) = stripation
            val verif = computeMod97(prefix + stripped)
            if (verif == verification) {
                 stripped
            } else null
        } else null
    }

}
