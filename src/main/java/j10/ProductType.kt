package j10

/** The pay products a sign-up can be for. */
enum class ProductType {
    PAY
}
