/*
 * Decides whether the running Android app version and OS version both fall inside a targeting
 * entry's bounds.
 */
package app.util4

import app.util5.VersionParser
import app.model.TargetingPlatform
import app.model.TargetingPlatformName

fun isInVersionRange(target: TargetingPlatform, actualAppVersionString: String, actualOsVersionString: String): Boolean {
  // Targets for other platforms never match.
  if (target.name != TargetingPlatformName.Android.ANDROID) return false
  // A missing or unparseable bound means no limit, but an unparseable actual version rejects the
  // target.
  val min = VersionParser.parseOrNull(target.min_app_version)
  val max = VersionParser.parseOrNull(target.max_app_version)
  val actual = VersionParser.parseOrNull(actualAppVersionString) ?: return false
  // Bounds are inclusive: a minimum of 2.0 and an actual version of 2.0 passes.
  if (min != null && actual < min) return false
  if (max != null && actual > max) return false

  val osMin = VersionParser.parseOrNull(target.min_os_version)
  val osMax = VersionParser.parseOrNull(target.max_os_version)
  val osActual = VersionParser.parseOrNull(actualOsVersionString) ?: return false
  if (osMin != null && osActual < osMin) return false
  if (osMax != null && osActual > osMax) return false

  return true
}
