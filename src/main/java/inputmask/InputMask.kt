package inputmask

import android.text.Editable
import android.text.TextWatcher

/** A mask for digits typed into a field: [pattern] tells which digit strings it is for; separators go after given digit counts. */
class InputMask(val pattern: String) {
    private val separators = sortedMapOf<Int, String>()

    fun addSeparator(position: Int, separator: String) {
        separators[position] = separator
    }

    fun format(digits: String): String = buildString {
        digits.forEachIndexed { i, c ->
            separators[i]?.let { if (i > 0) append(it) }
            append(c)
        }
    }
}

/** Writes the field's digits with the separators of the first mask whose pattern matches them (else the first mask). */
class InputMaskWatcher(private val masks: List<InputMask>) : TextWatcher {
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val digits = s.filter { it.isDigit() }.toString()
        val mask = masks.firstOrNull { Regex(it.pattern).containsMatchIn(digits) } ?: masks.first()
        val formatted = mask.format(digits)
        if (formatted == s.toString()) return
        editing = true
        s.replace(0, s.length, formatted)
        editing = false
    }
}
