package common

/** The key a hint is known by; a custom key carries its own name. */
sealed class HintKey(val name: String) {
    class Custom(name: String) : HintKey(name)
}
