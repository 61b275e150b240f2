package util

/**
 * Hides every digit of [phoneNumber] except the last four; other characters (+, spaces) stay.
 */
fun maskPhoneNumber(phoneNumber: String): String {
    val digitsToHide = phoneNumber.count { it.isDigit() } - 4
    var hidden = 0
    return phoneNumber.map { c ->
        if (c.isDigit() && hidden < digitsToHide) {
            hidden++
            '*'
        } else {
            c
        }
    }.joinToString("")
}
