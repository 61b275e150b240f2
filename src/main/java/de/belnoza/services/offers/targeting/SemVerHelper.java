package de.belnoza.services.offers.targeting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Version;
import unnamed.VersionException;

class SemVerHelper {

  /**
   * Only the major part is required, and any text after the digits is ignored. "7.1" matches with
   * no patch group, and "8.0.0-rc1" and "12abc" both match.
   */
  private static final Pattern SEMVER_PATTERN =
      Pattern.compile("^(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?.*$");

  /**
   * Parses the semantic version string.
   *
   * @param aText    the version string that could be parsed semantically
   * @param aDefault the default value that should be used if the text is null or the parsing throws an exception
   */
  public static Version valueOf(String aText, Version aDefault) {
    // NumberFormatException extends IllegalArgumentException, so either catch returns the default.
    // A major part too large for an int, such as "99999999999", ends up here.
    if (aText == null) return aDefault;
    try {
      return valueOf(aText);
    } catch (NumberFormatException nfe) {
      return aDefault;
    } catch (IllegalArgumentException iae) {
      return aDefault;
    }
  }

  /**
   * Parses the semantic version string.
   *
   * @param aText the version string that could be parsed semantically
   * @throws NumberFormatException if the parsing was not successful
   */
  public static Version valueOf(String aText) throws NumberFormatException {
    try {
      return Version.parse(aText);
    } catch (VersionException ignored) {
      // ignore and try the next method
    }
    // Used only after Version.parse has rejected the text.
    return parseVersion(aText);
  }

  private static Version parseVersion(String aText) throws NumberFormatException {
    Matcher matcher = SEMVER_PATTERN.matcher(aText);
    if (!matcher.matches()) {
      String msg = String.format(">%s< does not match SemVer (major.minor.patch-build", aText);
      throw new NumberFormatException(msg);
    }

    // the major version is required, minor and patch default to 0
    Integer major = Integer.parseInt(matcher.group(1));
    // A missing group is null, and Integer.parseInt(null) throws, so the part falls back to 0 and
    // "7.1" gives 7.1.0. A minor or patch part too large for an int also becomes 0:
    // "1.99999999999" gives 1.0.0.
    Integer minor = parseIntFallback(matcher.group(2));
    Integer patch = parseIntFallback(matcher.group(3));
    return Version.of(major, minor, patch);
  }

  private static int parseIntFallback(String aText) {
    try {
      return Integer.parseInt(aText);
    } catch (NumberFormatException ignored) {
    }
    return 0;
  }
}
