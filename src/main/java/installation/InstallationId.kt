/*
 * Value holder for a nullable installation ID and auth token; equality and hashing use both, with
 * a null field hashing as 0.
 */
package installation

internal class InstallationId(
  val fid: String?,
  val authToken: String?,
) {

  override fun equals(other: Any?): Boolean =
    if (this === other) true
    else if (other !is InstallationId) false
    else if (fid != other.fid) false
    else authToken == other.authToken

  override fun hashCode(): Int =
    31 * (fid?.hashCode() ?: 0) + (authToken?.hashCode() ?: 0)

  override fun toString() =
    "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
