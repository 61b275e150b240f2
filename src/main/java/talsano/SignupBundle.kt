/*
 * Holds three resource IDs for the signup screen; toString labels it ResourceBundle.
 */
package talsano

data class SignupBundle(
  val heroIllustration: Int,
  val title: Int,
  val description: Int
) {
  override fun toString(): String =
    "ResourceBundle(heroIllustration=$heroIllustration, title=$title, description=$description)"
}
