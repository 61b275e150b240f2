/*
 * Validates text in two unrelated ways: parseUri checks a URI's string form as an
 * internationalised URI reference, and parseElement reads one application identifier and its data
 * from the front of a barcode string. parseUri makes a single pass through scheme, authority,
 * path, query and fragment states, filling a local offset table whose state decides the code it
 * passes to JobStateValue.create. parseElement picks an identifier through nested switches on the
 * leading characters and calls one fill helper, which writes the parsed element and the unread
 * remainder into the holders passed in. stripPrefix then removes leading separators from that
 * remainder before both are returned as a pair. regionMatches, toAsciiBytes and hasValidCheckDigit
 * are standalone helpers that share no state with the rest.
 */
package app.gs1;

import barcode.scan.ParsedElement;

import checks.BackgroundPermissionLambda;
import checks.ForegroundLocationRequest;
import checks.Intrinsics;

import collections.CollectionsKtRaw;
import collections.ListsKt;

import hex.HexDigits;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import lazy.Pair2;

import ranges.LoyaltyCardDeepLinkProcessor;

import text.AchievementAction;
import text.SyncPrefs;

import tuples.ReflectionHelper;

/**
 * Has only static members and no instance state, so each method depends only on its arguments and
 * on the holder objects its caller passes in.
 */
public final class Gs1Parser {

  public static final int ZERO = 0;

  // Checks the string as an IRI and records the offsets of its components in parts;
  // parts becomes null when the string is not valid.
  public static JobStateValue parseUri(final URI uri) {
    // A null uri is rejected before anything else, with a NullPointerException whose message names
    // the parameter.
    if (uri == null) {
      throw new NullPointerException("uri");
    }

    // Every check below runs on this string one char at a time, folding surrogate pairs into code
    // points wherever the allowed character sets need them.
    final String thisString = uri.toString();

    // hasNonAscii becomes true as soon as any char is 0x80 or above; it only selects which of 266
    // or 32 becomes flags, and flags reaches the result only when the string parses and has a
    // scheme.
    boolean hasNonAscii = false;
    for (int i = 0; i < thisString.length(); i++) {
      hasNonAscii |= thisString.charAt(i) >= 0x80;
    }
    final int flags = hasNonAscii ? 266 : 32;
    final int length = thisString.length();
    if (thisString.length() < 0) {
      throw new IllegalArgumentException("offset (0) is more than " + thisString.length());
    }
    if (length < 0) {
      throw new IllegalArgumentException("length (" + length + ") is less than 0");
    }
    if (length > thisString.length()) {
      throw new IllegalArgumentException("length (" + length + ") is more than " + thisString.length());
    }
    if (thisString.length() < length) {
      throw new IllegalArgumentException("s's length minus 0 (" + thisString.length() + ") is less than " + length);
    }

    int[] parts = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    // An empty string skips the scanner and is recorded as an empty path at 0..0; since parts[0]
    // stays -1, the result is 267.
    if (length != 0) {
      int pos = 0;
      // uriLoop repeats once for each scheme character: the test at its top moves pos by one and
      // restarts through continue until it meets ':' or a character that cannot be in a scheme.
      // Every later exit either breaks uriLoop, which is the only valid outcome, or drops through
      // to the code that sets parts to null.
      uriLoop:
      while (true) {
        // Scheme
        boolean hasScheme;
        if (pos < length) {
          char c = thisString.charAt(pos);
          // A colon ends the scheme only when at least one character comes before it, so a leading
          // ':' never forms an empty scheme; for "ab:c" the scheme is 0..2 and scanning continues
          // at index 3.
          if (pos > 0 && c == ':') {
            parts[0] = 0;
            parts[1] = pos;
            pos++;
            hasScheme = true;
          } else {
            // The first character must be an ASCII letter, and later ones letters, digits, '+',
            // '-' or '.'. For example "h1+x.y-z:" is taken as a scheme, while "1ab:" fails at once
            // and is then read as a reference with no scheme.
            if ((pos != 0 || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') && (pos <= 0
                || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z'
                || c >= '0' && c <= '9' || c == '+' || c == '-' || c == '.')) {
              pos++;
              continue;
            }
            hasScheme = false;
          }
        } else {
          // Running out of characters before any colon also means there is no scheme.
          hasScheme = false;
        }
        if (!hasScheme) {
          // With no scheme the scan starts again at 0, so the characters already tested as a
          // scheme are checked once more as authority or path.
          pos = 0;
        }
        // An authority exists only when "//" follows the scheme, or opens the string;
        // authorityStart <= length guarantees that both slash positions can be read before charAt
        // is called on them.
        int authorityStart = pos + 2;
        invalid:
        {
          // Authority
          if (authorityStart <= length && thisString.charAt(pos) == '/' && thisString.charAt(pos + 1) == '/') {
            // The authority end starts out as the string end and is moved back only when '/', '?'
            // or '#' closes the host or the port.
            parts[2] = authorityStart;
            parts[3] = length;
            pos = authorityStart;
            // 0 = user info, 1 = host, 2 = port
            int authorityState = 0;
            // State 0 is a look-ahead for user info: it scans for '@', and if it meets '/', '?',
            // '#', a disallowed character or the end first, it rewinds pos to authorityStart and
            // rescans the same text as host. "user@h" therefore reads "user" in state 0 and begins
            // the host after '@', while "h:80" is read twice, first as user info and then as host
            // "h" and port "80".
            while (pos < length) {
              int codePoint = thisString.charAt(pos);
              int next;
              // A high surrogate followed by a low one is folded into a single code point, and pos
              // moves onto the low half so that the later pos++ steps past both. For 0xD83D 0xDE00
              // the sum is (0x3D << 10) + 0x10000 + 0x200 = 0x1F600.
              if ((codePoint & 0xfc00) == 0xd800 && (next = pos + 1) < length && (thisString.charAt(next) & 0xfc00) == 0xdc00) {
                codePoint = ((codePoint & 0x3ff) << 10) + 0x10000 + (thisString.charAt(next) & 0x3ff);
                pos = next;
              } else if ((codePoint & 0xf800) == 0xd800) {
                // Any other surrogate, a lone high one or a stray low one, makes the whole string
                // invalid.
                break invalid;
              }
              // Percent escapes are allowed in user info and host. In the port '%' fails the digit
              // test instead. Exactly two hex digits must follow, as judged by
              // HexDigits.isHexDigit, so "%4" at the end or "%zz" invalidates the string.
              if (codePoint == '%' && (authorityState == 0 || authorityState == 1)) {
                int hexEnd = pos + 2;
                if (hexEnd < length && HexDigits.isHexDigit(thisString.charAt(pos + 1)) && HexDigits.isHexDigit(thisString.charAt(hexEnd))) {
                  pos += 3;
                  // An escape that ends the string while still in state 0 means no '@' was found,
                  // so the authority is rescanned as host, just as for an ordinary last character.
                  if (authorityState == 0 && pos == length) {
                    // no user info: read the authority again as host
                    pos = authorityStart;
                    authorityState = 1;
                  }
                  continue;
                }
                break invalid;
              }
              if (authorityState == 0) {
                // A delimiter seen while looking for '@' means there is no user info; the else
                // branch rewinds to authorityStart and the host scan covers the same characters
                // again.
                if (codePoint != '/' && codePoint != '?' && codePoint != '#') {
                  // Stepping past '@' before switching to state 1 makes the host begin on the next
                  // character. The rewind is skipped here, so the user info is not rescanned.
                  if (codePoint == '@') {
                    pos++;
                  } else {
                    // User-info characters are ASCII letters and digits, the listed marks
                    // including ':', and the non-ASCII ranges shown. The (codePoint & 0x7f) ==
                    // codePoint guard limits the indexOf lookup to ASCII, because casting a larger
                    // code point to char would truncate it. The ++pos inside the condition
                    // advances only past an allowed character, and hitting the end that way also
                    // leads to the rewind below.
                    if ((codePoint >= 'a' && codePoint <= 'z' || codePoint >= 'A' && codePoint <= 'Z'
                        || codePoint >= '0' && codePoint <= '9' || (codePoint & 0x7f) == codePoint
                        && "-._~:!$&'()*+,;=".indexOf((char) codePoint) >= 0
                        || codePoint >= 0xa0 && codePoint <= 0xd7ff
                        || codePoint >= 0xf900 && codePoint <= 0xfdcf
                        || codePoint >= 0xfdf0 && codePoint <= 0xffef
                        || codePoint >= 0xe1000 && codePoint <= 0xefffd
                        || codePoint >= 0x10000 && codePoint <= 0xdfffd && (codePoint & 0xfffe) != 0xfffe)
                        && ++pos != length) {
                      continue;
                    }
                    // no user info: read the authority again as host
                    pos = authorityStart;
                  }
                } else {
                  pos = authorityStart;
                }
                // Every way out of state 0 other than an allowed character lands here, so state 0
                // ends once per authority and does not resume.
                authorityState = 1;
                continue;
              }
              if (authorityState == 1) {
                // The first '/', '?' or '#' after the host ends the authority. Its offset goes
                // into parts[3], and the break hands pos to the path scan.
                if (codePoint == '/' || codePoint == '?' || codePoint == '#') {
                  parts[3] = pos;
                  break;
                }
                // '[' opens a bracketed IP literal. The nested labels decide where failure lands:
                // break literal leaves with pos already set, where a negative value means failure,
                // and break literalError falls through to pos = -1. Both outcomes are tested just
                // after the block.
                if (codePoint == '[') {
                  // IP literal
                  int literalPos = pos + 1;
                  literal:
                  {
                    literalError:
                    {
                      if (literalPos != length) {
                        // 'v' starts the future-format literal: one or more hex digits, then '.',
                        // then one or more letters, digits or listed marks, closed by ']'. pos +=
                        // 2 skips '[' and 'v'. "[v1.x]" passes, while "[v.x]" fails because no hex
                        // digit comes before the dot.
                        if (thisString.charAt(literalPos) == 'v') {
                          pos += 2;
                          boolean hasVersion = false;
                          while (pos < length && HexDigits.isHexDigit(thisString.charAt(pos))) {
                            pos++;
                            hasVersion = true;
                          }
                          if (hasVersion && pos < length && thisString.charAt(pos) == '.') {
                            pos++;
                            boolean hasAddress = false;
                            while (pos < length) {
                              char addressChar = thisString.charAt(pos);
                              if ((addressChar < 'a' || addressChar > 'z')
                                  && (addressChar < 'A' || addressChar > 'Z')
                                  && (addressChar < '0' || addressChar > '9') && ((addressChar
                                  & 0x7f) != addressChar
                                  || ":-._~!$&'()*+,;=".indexOf(addressChar) < 0)) {
                                break;
                              }
                              pos++;
                              hasAddress = true;
                            }
                            // pos moves past ']' and the host loop resumes in state 1 with
                            // whatever follows, typically ':' or a delimiter.
                            if (hasAddress && pos < length && thisString.charAt(pos) == ']') {
                              pos++;
                              break literal;
                            }
                          }
                        } else if (thisString.charAt(literalPos) == ':' || HexDigits.isHexDigit(thisString.charAt(literalPos))) {
                          // IPv6 address
                          int literalEnd;
                          // literalEnd marks the end of the run of hex digits, ':' and '.', found
                          // by the empty-bodied for loop. The range '0'..':' covers the ten digits
                          // and ':' together because ':' comes right after '9' in ASCII. The run
                          // must stop at ']' or at a '%' that begins a zone id.
                          for (literalEnd = literalPos; literalEnd < length && (thisString.charAt(literalEnd) >= 'A'
                              && thisString.charAt(literalEnd) <= 'F'
                              || thisString.charAt(literalEnd) >= 'a' && thisString.charAt(literalEnd) <= 'f'
                              || thisString.charAt(literalEnd) >= '0' && thisString.charAt(literalEnd) <= ':'
                              || thisString.charAt(literalEnd) == '.'); literalEnd++) {
                          }
                          if (literalEnd < length && (thisString.charAt(literalEnd) == ']' || thisString.charAt(literalEnd) == '%')) {
                            // groups gathers up to eight 16-bit values. groupIndex is the slot
                            // being filled, groupCount the number parsed so far, and
                            // compressionIndex the slot where "::" appeared, which later marks
                            // where the gap of zero groups opens.
                            int[] groups = new int[8];
                            int groupIndex = 0;
                            boolean compressed = false;
                            int groupCount = 0;
                            int compressionIndex = 0;
                            while (true) {
                              boolean ipv4Tail;
                              groupsParsed:
                              {
                                if (groupIndex < 8) {
                                  // "::" may appear only once and is consumed here. If the literal
                                  // ends right after it, as in "[1::]" or "[::]", parsing stops
                                  // with compressed set and groupIndex still pointing at the next
                                  // free slot, which is what the expansion uses.
                                  if (!compressed && literalEnd - literalPos > 1 && thisString.charAt(literalPos) == ':'
                                      && thisString.charAt(literalPos + 1) == ':') {
                                    literalPos += 2;
                                    if (literalPos == literalEnd) {
                                      ipv4Tail = false;
                                      compressed = true;
                                      break groupsParsed;
                                    }
                                    compressionIndex = groupIndex;
                                    compressed = true;
                                  }
                                  int scan = literalPos;
                                  int digitCount = 0;
                                  boolean hasDigits = false;
                                  int groupValue = 0;
                                  // Reads at most four hex digits, shifting four bits per digit;
                                  // "fe80" builds ((15*16 + 14)*16 + 8)*16 + 0 = 0xfe80. A fifth
                                  // hex digit is left unread and then fails the ':' test below.
                                  while (digitCount < 4 && HexDigits.isHexDigit(thisString.charAt(scan))) {
                                    int shifted = groupValue << 4;
                                    int digit = thisString.charAt(scan);
                                    if (digit >= '0' && digit <= '9') {
                                      digit -= '0';
                                    } else if (digit >= 'A' && digit <= 'F') {
                                      // 'A' - 10 is 55, so 'C' (67) becomes 12; the lowercase
                                      // branch works the same way with 'a' - 10.
                                      digit -= 'A' - 10;
                                    } else if (digit >= 'a' && digit <= 'f') {
                                      digit -= 'a' - 10;
                                    } else {
                                      digit = 1;
                                    }
                                    groupValue = shifted | digit;
                                    scan++;
                                    digitCount++;
                                    hasDigits = true;
                                  }
                                  // A group with no digits fails the literal. In "1:::2" the third
                                  // colon is left where a group should start, so it fails here.
                                  if (!hasDigits) {
                                    break literalError;
                                  }
                                  // Digits followed by '.' begin a dotted IPv4 tail. This is
                                  // allowed only while groupIndex < 7, so that two 16-bit slots
                                  // remain. literalPos still points at those digits, so the octet
                                  // parser below reads them again from the start.
                                  if (scan < literalEnd && thisString.charAt(scan) == '.' && groupIndex < 7) {
                                    groupIndex = compressionIndex;
                                    ipv4Tail = true;
                                  } else {
                                    groups[groupIndex] = groupValue;
                                    groupCount++;
                                    // Only ':' or the end of the literal may follow a completed
                                    // group.
                                    if (scan < literalEnd && thisString.charAt(scan) != ':') {
                                      break literalError;
                                    }
                                    // Parsing goes on to the next group unless the literal has
                                    // ended after a "::". A single ':' is skipped, but when it is
                                    // the first of "::", literalPos stays on it so that the "::"
                                    // test at the top of the loop sees both colons.
                                    if (scan != literalEnd || !compressed) {
                                      if (scan < literalEnd) {
                                        literalPos = scan + 1;
                                        if (literalPos < literalEnd && thisString.charAt(literalPos) == ':') {
                                          literalPos = scan;
                                        }
                                      } else {
                                        literalPos = scan;
                                      }
                                      groupIndex++;
                                      continue;
                                    }
                                    // The literal ended in compressed form. groupIndex returns to
                                    // the "::" slot so the expansion knows how many groups stand
                                    // before the gap.
                                    literalPos = scan;
                                    groupIndex = compressionIndex;
                                    ipv4Tail = false;
                                  }
                                } else {
                                  // All eight slots are filled. If text is left over, literalPos
                                  // differs from literalEnd and the check right below rejects it.
                                  groupIndex = compressionIndex;
                                  ipv4Tail = false;
                                }
                              }
                              // Apart from an IPv4 tail, which is parsed next, group parsing must
                              // have consumed the whole run up to literalEnd.
                              if (literalPos != literalEnd && !ipv4Tail) {
                                break literalError;
                              }
                              // Without "::" and without a dotted tail, the address must hold
                              // exactly eight groups.
                              if (!compressed && !ipv4Tail) {
                                if (groupCount != 8) {
                                  break literalError;
                                }
                              } else {
                                if (ipv4Tail) {
                                  // trailing dotted IPv4 part
                                  int[] octets = new int[4];
                                  for (int octetIndex = 0; octetIndex < 4; octetIndex++) {
                                    if (octetIndex > 0) {
                                      if (literalPos >= literalEnd || thisString.charAt(literalPos) != '.') {
                                        break literalError;
                                      }
                                      literalPos++;
                                    }
                                    int nextPos = literalPos + 1;
                                    if (nextPos < literalEnd && (thisString.charAt(literalPos) == '0'
                                        && thisString.charAt(nextPos) >= '0')
                                        && thisString.charAt(nextPos) <= '9') {
                                      break literalError;
                                    }
                                    int digitCount = 0;
                                    boolean hasDigits = false;
                                    int octet = 0;
                                    while (digitCount < 4 && thisString.charAt(literalPos) >= '0'
                                        && thisString.charAt(literalPos) <= '9') {
                                      octet = thisString.charAt(literalPos) - '0' + octet * 10;
                                      literalPos++;
                                      digitCount++;
                                      hasDigits = true;
                                    }
                                    if (!hasDigits || octet > 255) {
                                      break literalError;
                                    }
                                    octets[octetIndex] = octet;
                                  }
                                  // The dotted tail must reach exactly to the closing ']' or '%'.
                                  if (literalPos != literalEnd) {
                                    break literalError;
                                  }
                                  groups[groupCount] = octets[0] << 8 | octets[1];
                                  int lowGroup = octets[2] << 8;
                                  groups[groupCount + 1] = octets[3] | lowGroup;
                                  groupCount += 2;
                                  // Without "::", a dotted tail needs exactly six hex groups
                                  // before it, making eight in all.
                                  if (!compressed && groupCount != 8) {
                                    break literalError;
                                  }
                                }
                                if (compressed) {
                                  // expand "::" to the missing zero groups
                                  int missing = 8 - groupCount;
                                  if (missing == 0) {
                                    break literalError;
                                  }
                                  // Groups before groupIndex keep their slots and the rest move
                                  // right by missing places. "fe80::1" holds [fe80, 1] with
                                  // groupIndex 1 and missing 6, and becomes fe80,0,0,0,0,0,0,1;
                                  // "[::]" becomes all zeros.
                                  int[] expanded = new int[8];
                                  System.arraycopy(groups, 0, expanded, 0, groupIndex);
                                  System.arraycopy(groups, groupIndex, expanded, missing + groupIndex,
                                      groupCount - groupIndex);
                                  System.arraycopy(expanded, 0, groups, 0, 8);
                                }
                              }
                              // A zone id is accepted only when it is written as an encoded "%25"
                              // and the first group lies in fe80::/10, meaning groups[0] masked
                              // with 0xffc0 equals 0xfe80. Its characters are letters, digits,
                              // '.', '_', '-', '~' or percent escapes. "fe80::1%25eth0" passes,
                              // while "2001::1%25eth0" fails the prefix test.
                              if (thisString.charAt(literalPos) == '%') {
                                // zone id, only for link-local addresses
                                int percentEnd = literalPos + 2;
                                if (percentEnd < length && thisString.charAt(literalPos + 1) == '2'
                                    && thisString.charAt(percentEnd) == '5'
                                    && (0xffc0 & groups[0]) == 0xfe80) {
                                  literalPos += 3;
                                  boolean hasZone = false;
                                  while (literalPos < length) {
                                    char zoneChar = thisString.charAt(literalPos);
                                    if (zoneChar == ']') {
                                      // A zone with no characters, as in "%25]", sets pos to -1,
                                      // which the check after the literal treats as failure.
                                      pos = hasZone ? literalPos + 1 : -1;
                                      break literal;
                                    }
                                    if (zoneChar == '%') {
                                      int zoneHexEnd = literalPos + 2;
                                      if (zoneHexEnd >= length || !HexDigits.isHexDigit(thisString.charAt(literalPos + 1))
                                          || !HexDigits.isHexDigit(thisString.charAt(zoneHexEnd))) {
                                        break literalError;
                                      }
                                      literalPos += 3;
                                    } else {
                                      if ((zoneChar < 'a' || zoneChar > 'z')
                                          && (zoneChar < 'A' || zoneChar > 'Z')
                                          && (zoneChar < '0' || zoneChar > '9')
                                          && zoneChar != '.' && zoneChar != '_'
                                          && zoneChar != '-' && zoneChar != '~') {
                                        break;
                                      }
                                      literalPos++;
                                    }
                                    hasZone = true;
                                  }
                                }
                                // A '%' without a usable zone, or a zone that hits a disallowed
                                // character or the end of the string, leaves the group loop and
                                // reaches pos = -1.
                                break;
                              }
                              // Without a zone, literalPos sits on the closing ']', so the host
                              // scan continues just after it.
                              literalPos++;
                              pos = literalPos;
                              break literal;
                            }
                          }
                          pos = -1;
                          break literal;
                        }
                      }
                    }
                    pos = -1;
                  }
                  // A negative pos marks any failure inside the literal and fails the whole
                  // string.
                  if (pos < 0) {
                    break invalid;
                  }
                  continue;
                }
                if (codePoint == ':') {
                  pos++;
                  authorityState = 2;
                  continue;
                }
                // Host characters are the same as user-info characters, minus ':', because ':'
                // starts the port.
                if ((codePoint < 'a' || codePoint > 'z') && (codePoint < 'A' || codePoint > 'Z')
                    && (codePoint < '0' || codePoint > '9')
                    && ((codePoint & 0x7f) != codePoint || "-._~!$&'()*+,;=".indexOf((char) codePoint) < 0)
                    && (codePoint < 0xa0 || codePoint > 0xd7ff) && (codePoint < 0xf900 || codePoint > 0xfdcf)
                    && (codePoint < 0xfdf0 || codePoint > 0xffef) && (codePoint < 0xe1000 || codePoint > 0xefffd)
                    && (codePoint < 0x10000 || codePoint > 0xdfffd || (codePoint & 0xfffe) == 0xfffe)) {
                  break invalid;
                }
              } else {
                if (authorityState != 2) {
                  continue;
                }
                // A delimiter ends the port and therefore the authority, recording the end offset
                // just as the host branch does.
                if (codePoint == '/' || codePoint == '?' || codePoint == '#') {
                  parts[3] = pos;
                  break;
                }
                // Any non-digit in the port fails the string, so "h:8a" is rejected.
                if (codePoint < '0' || codePoint > '9') {
                  break invalid;
                }
              }
              pos++;
            }
          }

          // Path, query and fragment
          boolean noPrefix = pos == 0;
          // The path always starts where the scheme or authority ended, and runs to the string end
          // until '?' or '#' moves its end back. noPrefix is true only when there was neither a
          // scheme nor an authority.
          parts[4] = pos;
          parts[5] = length;
          // colonSeen and slashSeen enforce that, in a reference with no prefix, no ':' appears
          // before the first '/'. "1a:b" and "1a:b/c" fail, while "1a/b:c" passes.
          boolean colonSeen = false;
          boolean slashSeen = false;
          // 0 = path, 1 = query, 2 = fragment
          int section = 0;
          while (true) {
            // Reaching the end of the string is the only way to a valid result. Every break out of
            // this loop falls through to parts = null.
            if (pos >= length) {
              if (noPrefix && colonSeen && !slashSeen) {
                break;
              }
              break uriLoop;
            }
            int codePoint = thisString.charAt(pos);
            int next;
            if ((codePoint & 0xfc00) == 0xd800 && (next = pos + 1) < length && (thisString.charAt(next) & 0xfc00) == 0xdc00) {
              codePoint = ((codePoint & 0x3ff) << 10) + 0x10000 + (thisString.charAt(next) & 0x3ff);
              pos = next;
            } else if ((codePoint & 0xf800) == 0xd800) {
              break;
            }
            // Percent escapes are checked the same way in the path, the query and the fragment.
            if (codePoint == '%') {
              int hexEnd = pos + 2;
              if (hexEnd < length && HexDigits.isHexDigit(thisString.charAt(pos + 1)) && HexDigits.isHexDigit(thisString.charAt(hexEnd))) {
                pos += 3;
                continue;
              }
              break;
            }
            if (section == 0) {
              // Colons and the first slash are tracked only in the path of a reference with no
              // prefix; a colon after that first slash is an ordinary path character.
              if (codePoint == ':' && noPrefix) {
                colonSeen = true;
              } else if (codePoint == '/' && noPrefix && !slashSeen) {
                if (colonSeen) {
                  break;
                }
                slashSeen = true;
              }
              // '?' closes the path and opens the query, whose end is the string end for now. '#'
              // does the same for a fragment when no query comes first.
              if (codePoint == '?') {
                parts[5] = pos;
                parts[6] = pos + 1;
                parts[7] = length;
                section = 1;
              } else if (codePoint == '#') {
                parts[5] = pos;
                parts[8] = pos + 1;
                parts[9] = length;
                section = 2;
              } else if ((codePoint < 'a' || codePoint > 'z') && (codePoint < 'A' || codePoint > 'Z')
                  && (codePoint < '0' || codePoint > '9')
                  && ((codePoint & 0x7f) != codePoint || "/-._~:@!$&'()*+,;=".indexOf((char) codePoint) < 0)
                  && (codePoint < 0xa0 || codePoint > 0xd7ff) && (codePoint < 0xf900 || codePoint > 0xfdcf)
                  && (codePoint < 0xfdf0 || codePoint > 0xffef) && (codePoint < 0xe1000 || codePoint > 0xefffd)
                  && (codePoint < 0x10000 || codePoint > 0xdfffd || (codePoint & 0xfffe) == 0xfffe)) {
                // Path characters are the host set plus '/', ':' and '@'; anything else, such as a
                // space or '<', fails the string.
                break;
              }
              pos++;
              continue;
            }
            if (section == 1) {
              // In the query, '#' closes it and opens the fragment. The query set adds '?' and
              // also accepts 0xE000 to 0xF8FF, plus supplementary code points up to 0x10FFFD
              // except those ending in FFFE or FFFF and those in 0xE0000 to 0xE0FFF, which the
              // path set does not.
              if (codePoint == '#') {
                parts[7] = pos;
                parts[8] = pos + 1;
                parts[9] = length;
                section = 2;
              } else if ((codePoint < 'a' || codePoint > 'z') && (codePoint < 'A' || codePoint > 'Z')
                  && (codePoint < '0' || codePoint > '9')
                  && ((codePoint & 0x7f) != codePoint || "/?-._~:@!$&'()*+,;=".indexOf((char) codePoint) < 0)
                  && (codePoint < 0xa0 || codePoint > 0xd7ff) && (codePoint < 0xe000 || codePoint > 0xfdcf)
                  && (codePoint < 0xfdf0 || codePoint > 0xffef) && (codePoint < 0x10000 || codePoint > 0x10fffd
                  || (codePoint & 0xfffe) == 0xfffe || codePoint >= 0xe0000 && codePoint <= 0xe0fff)) {
                break;
              }
              pos++;
              continue;
            }
            if (section == 2) {
              // The fragment accepts the path set plus '?'. A second '#' is not in that set and
              // fails.
              if (codePoint >= 'a' && codePoint <= 'z' || codePoint >= 'A' && codePoint <= 'Z'
                  || codePoint >= '0' && codePoint <= '9'
                  || (codePoint & 0x7f) == codePoint && "/?-._~:@!$&'()*+,;=".indexOf((char) codePoint) >= 0
                  || codePoint >= 0xa0 && codePoint <= 0xd7ff || codePoint >= 0xf900 && codePoint <= 0xfdcf
                  || codePoint >= 0xfdf0 && codePoint <= 0xffef || codePoint >= 0xe1000 && codePoint <= 0xefffd
                  || codePoint >= 0x10000 && codePoint <= 0xdfffd && (codePoint & 0xfffe) != 0xfffe) {
                pos++;
                continue;
              }
              break;
            }
          }
        }
        // Every failure path ends here; a null parts selects 267 below.
        parts = null;
        break;
      }
    } else {
      parts[4] = 0;
      parts[5] = 0;
    }
    // Only two facts decide the code: whether the scan succeeded and whether a scheme was
    // recorded. So a valid reference with no scheme, such as "/a/b", gets 267 just as an invalid
    // string does.
    return JobStateValue.create(parts == null || parts[0] < 0 ? 267 : flags, thisString);
  }

  /**
   * Compares two against one byte by byte, starting at index pos of one. It returns false as soon
   * as two would run past the end of one or a byte differs. An empty two always matches, whatever
   * pos is. With one = {1,2,3} and two = {2,3}, pos 1 gives true and pos 2 fails at once because 3
   * != 2. pos must not be negative.
   */
  public static boolean regionMatches(final byte[] one, final byte[] two, final int pos) {
    final int len = two.length;
    for (int i = 0; i < len; i++) {
      if (pos + i >= one.length) {
        return false;
      }
      if (one[pos + i] != two[i]) {
        return false;
      }
    }
    return true;
  }

  // Reads the application identifier at the start of barcodeData; the pair holds the element and the rest of the data.
  public static final Pair2 parseElement(ForegroundLocationRequest<String> gsValStringRef, final String barcodeData) {
    // These three locals hold the results unpacked from the holders once dispatch is done; the
    // decimal-position character is set only on the 31x to 36x and 39x paths.
    ParsedElement elementToReturn;
    String stringToReturn;
    String whichDigitsDecimalPointExplicitlyRepresented;
    // firstDigit and secondDigit drive the two outer switches. secondDigit is taken as the last
    // character of the first two, and deeper levels read the slices range(2, 3) and range(3, 4)
    // only where a two-character prefix is not enough.
    final String firstDigit = AchievementAction.take(1, barcodeData);
    final String twoDigits = AchievementAction.take(2, barcodeData);
    final String secondDigit = String.valueOf(AchievementAction.last(twoDigits));
    // thisAI is the output holder for the unread remainder. It starts empty, and each fill helper
    // overwrites it.
    final ForegroundLocationRequest<String> thisAI = new ForegroundLocationRequest<String>();
    thisAI.element = "";

    // endOfThisAI is fixed at barcodeData's length and serves as the end bound for every data or
    // remainder slice the helpers take.
    final BackgroundPermissionLambda endOfThisAI = new BackgroundPermissionLambda();
    endOfThisAI.element = barcodeData.length();
    // elementToReturnRef receives the ParsedElement built by whichever helper runs; it stays unset
    // only if no helper was called.
    final ForegroundLocationRequest<ParsedElement> elementToReturnRef = new ForegroundLocationRequest<>();

    // Any prefix that has no case throws a RuntimeException with no message, so an unrecognised
    // identifier never produces a partial result.
    switch (firstDigit) {
      case "0": {
        switch (secondDigit) {
          case "0": {
            // Fixed-length identifiers take a set number of characters after the code: 18 for 00
            // and 14 for 01 and 02. For "01" + "00012345678905" + rest, data is "00012345678905"
            // and the remainder is rest.
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "00", "SSCC", 18);
            break;
          }
          case "1": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "01", "GTIN", 14);
            break;
          }
          case "2": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "02", "CONTENT", 14);
            break;
          }
          default: {
            throw new RuntimeException();
          }
        }
        break;
      }
      case "1": {
        switch (secondDigit) {
          case "0": {
            // Variable-length fields end at the separator held in gsValStringRef, or at the end of
            // the string when no separator is present.
            fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "10", "BATCH/LOT");
            break;
          }
          case "1": {
            // Identifiers 11 to 17 each take the six characters after the two-digit code exactly
            // as they appear.
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "11", "PROD DATE", 6);
            break;
          }
          case "2": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "12", "DUE DATE", 6);
            break;
          }
          case "3": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "13", "PACK DATE", 6);
            break;
          }
          case "5": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "15", "BEST BEFORE or BEST BY", 6);
            break;
          }
          case "6": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "16", "SELL BY", 6);
            break;
          }
          case "7": {
            fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "17", "USE BY OR EXPIRY", 6);
            break;
          }
          default: {
            throw new RuntimeException();
          }

        }
        break;
      }
      case "2": {
        switch (secondDigit) {
          case "0": {

            {
              // The break inside each braced block ends the switch on secondDigit, not just the
              // block, so no case falls through to the next one.
              fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "20", "VARIANT", 2);
              break;
            }
          }
          case "1": {

            {
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "21", "SERIAL");
              break;
            }
          }
          case "4": {
            {
              // For 24x and 25x the third character chooses the identifier. The data then starts
              // after all three characters, because fillVariableField measures startData from the
              // length of the code it receives.
              switch (AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3))) {
                case "0": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "240", "ADDITIONAL ID");
                  break;
                }
                case "1": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "241", "CUST. PART NO.");
                  break;
                }
                case "2": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "242", "MTO VARIANT");
                  break;
                }
                case "3": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "243", "PCN");
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "5": {
            {
              switch (AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3))) {
                case "0": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "250", "SECONDARY SERIAL");
                  break;
                }
                case "1": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "251", "REF. TO SOURCE");
                  break;
                }
                case "3": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "253", "GDTI");
                  break;
                }
                case "4": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "254", "GLN EXTENSION COMPONENT");
                  break;
                }
                case "5": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "255", "GCN");
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          default: {
            throw new RuntimeException();
          }
        }
        break;
      }
      case "3": {
        switch (secondDigit) {
          case "0": {

            {
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "30", "VAR. COUNT");
              break;
            }
          }
          case "1": {

            {
              // For 31x to 36x the third character picks the quantity and unit, and the fourth is
              // carried into the element's identifier; fillMeasureField then reads a fixed
              // six-character value after those four characters.
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {
                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "310", whichDigitsDecimalPointExplicitlyRepresented, "NET WEIGHT (kg)", "KGM");
                    break;
                  }
                }
                case "1": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "311", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (m)", "MTR");
                    break;
                  }
                }
                case "2": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "312", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (m)", "MTR");
                    break;
                  }
                }
                case "3": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "313", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (m)", "MTR");
                    break;
                  }
                }
                case "4": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "314", whichDigitsDecimalPointExplicitlyRepresented, "AREA (m2)", "MTK");
                    break;

                  }
                }
                case "5": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "315", whichDigitsDecimalPointExplicitlyRepresented, "NET VOLUME (l)", "LTR");
                    break;
                  }
                }
                case "6": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "316", whichDigitsDecimalPointExplicitlyRepresented, "NET VOLUME (m3)", "MTQ");
                    break;
                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "2": {

            {
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "320", whichDigitsDecimalPointExplicitlyRepresented, "NET WEIGHT (lb)", "LBR");
                    break;
                  }
                }
                case "1": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "321", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (i)", "INH");
                    break;
                  }
                }
                case "2": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "322", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (f)", "FOT");
                    break;
                  }
                }
                case "3": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "323", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (y)", "YRD");
                    break;
                  }
                }
                case "4": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "324", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (i)", "INH");
                    break;
                  }
                }
                case "5": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "325", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (f)", "FOT");
                    break;
                  }
                }
                case "6": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "326", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (y)", "YRD");
                    break;
                  }
                }
                case "7": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "327", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (i)", "INH");
                    break;
                  }
                }
                case "8": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "328", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (f)", "FOT");
                    break;
                  }
                }
                case "9": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "329", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (y)", "YRD");
                    break;
                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "3": {

            {
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "330", whichDigitsDecimalPointExplicitlyRepresented, "GROSS WEIGHT (kg)", "KGM");
                    break;
                  }
                }
                case "1": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "331", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (m), log", "MTR");
                    break;
                  }
                }
                case "2": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "332", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (m), log", "MTR");
                    break;
                  }
                }
                case "3": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "333", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (m), log", "MTR");
                    break;
                  }
                }
                case "4": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "334", whichDigitsDecimalPointExplicitlyRepresented, "AREA (m2), log", "MTK");
                    break;
                  }
                }
                case "5": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "335", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (l), log", "LTR");
                    break;
                  }
                }
                case "6": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "336", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (m3), log", "MTQ");
                    break;
                  }
                }
                case "7": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "337", whichDigitsDecimalPointExplicitlyRepresented, "KG PER m\u00c2\u00b2", "28");
                    break;

                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "4": {

            {
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "340", whichDigitsDecimalPointExplicitlyRepresented, "GROSS WEIGHT (lb)", "LBR");
                    break;
                  }
                }
                case "1": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "341", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (i), log", "INH");
                    break;
                  }
                }
                case "2": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "342", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (f), log", "FOT");
                    break;
                  }
                }
                case "3": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "343", whichDigitsDecimalPointExplicitlyRepresented, "LENGTH (y), log", "YRD");
                    break;
                  }
                }
                case "4": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "344", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (i), log", "INH");
                    break;
                  }
                }
                case "5": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "345", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (f), log", "FOT");
                    break;
                  }
                }
                case "6": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "346", whichDigitsDecimalPointExplicitlyRepresented, "WIDTH (y), log", "YRD");
                    break;
                  }
                }
                case "7": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "347", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (i), log", "INH");
                    break;
                  }
                }
                case "8": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "348", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (f), log", "FOT");
                    break;
                  }
                }
                case "9": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "349", whichDigitsDecimalPointExplicitlyRepresented, "HEIGHT (y), log", "YRD");
                    break;

                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "5": {

            {
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "350", whichDigitsDecimalPointExplicitlyRepresented, "AREA (i2)", "INK");
                    break;
                  }
                }
                case "1": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "351", whichDigitsDecimalPointExplicitlyRepresented, "AREA (f2)", "FTK");
                    break;
                  }
                }
                case "2": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "352", whichDigitsDecimalPointExplicitlyRepresented, "AREA (y2)", "YDK");
                    break;
                  }
                }
                case "3": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "353", whichDigitsDecimalPointExplicitlyRepresented, "AREA (i2), log", "INK");
                    break;
                  }
                }
                case "4": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "354", whichDigitsDecimalPointExplicitlyRepresented, "AREA (f2), log", "FTK");
                    break;
                  }
                }
                case "5": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "355", whichDigitsDecimalPointExplicitlyRepresented, "AREA (y2), log", "YDK");
                    break;
                  }
                }
                case "6": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "356", whichDigitsDecimalPointExplicitlyRepresented, "NET WEIGHT (t)", "APZ");
                    break;
                  }
                }
                case "7": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "357", whichDigitsDecimalPointExplicitlyRepresented, "NET VOLUME (oz)", "ONZ");
                    break;
                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "6": {

            {
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "360", whichDigitsDecimalPointExplicitlyRepresented, "NET VOLUME (q)", "QT");
                    break;
                  }
                }
                case "1": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "361", whichDigitsDecimalPointExplicitlyRepresented, "NET VOLUME (g)", "GLL");
                    break;
                  }
                }
                case "2": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "362", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (q), log", "QT");
                    break;
                  }
                }
                case "3": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "363", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (g), log", "GLL");
                    break;
                  }
                }
                case "4": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "364", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (i3)", "INQ");
                    break;
                  }
                }
                case "5": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "365", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (f3)", "FTQ");
                    break;
                  }
                }
                case "6": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "366", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (y3)", "YDQ");
                    break;
                  }
                }
                case "7": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "367", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (i3), log", "INQ");
                    break;
                  }
                }
                case "8": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "368", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (f3), log", "FTQ");
                    break;
                  }
                }
                case "9": {

                  {
                    fillMeasureField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "369", whichDigitsDecimalPointExplicitlyRepresented, "VOLUME (y3), log", "YDQ");
                    break;

                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "7": {

            {
              // 37, like 30, is variable length and ends at the separator.
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "37", "COUNT");
              break;
            }
          }
          case "9": {

            {
              // In 39x, 390 and 392 go through fillAmountField, while 391 and 393 go through
              // fillPriceField, which also splits off the first three characters of the value as
              // its unit.
              final String ai = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
              whichDigitsDecimalPointExplicitlyRepresented = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
              switch (ai) {
                case "0": {

                  {
                    fillAmountField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "390", whichDigitsDecimalPointExplicitlyRepresented, "AMOUNT");
                    break;
                  }
                }
                case "1": {

                  {
                    fillPriceField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "391", whichDigitsDecimalPointExplicitlyRepresented, "AMOUNT");
                    break;
                  }
                }
                case "2": {

                  {
                    fillAmountField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "392", whichDigitsDecimalPointExplicitlyRepresented, "PRICE");
                    break;
                  }
                }
                case "3": {

                  {
                    fillPriceField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "393", whichDigitsDecimalPointExplicitlyRepresented, "PRICE");
                    break;
                  }
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          default: {
            throw new RuntimeException();
          }
        }
        break;

      }
      case "4": {
        switch (secondDigit) {
          case "0": {
            {
              // 400 to 403 are variable length, with the three-character code as the identifier.
              switch (AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3))) {
                case "0": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "400", "ORDER NUMBER");
                  break;
                }
                case "1": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "401", "GINC");
                  break;
                }
                case "2": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "402", "GSIN");
                  break;
                }
                case "3": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "403", "ROUTE");
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "1": {
            {
              switch (AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3))) {
                case "0": {
                  // 410 to 413 each take the 13 characters after their three-character code.
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "410", "SHIP TO LOC", 13);
                  break;
                }
                case "1": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "411", "BILL TO", 13);
                  break;
                }
                case "2": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "412", "PURCHASE FROM", 13);
                  break;
                }
                case "3": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "413", "SHIP FOR LOC", 13);
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          case "2": {
            {
              switch (AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3))) {
                case "0": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "420", "SHIP TO POST");
                  break;
                }
                case "1": {
                  // 421 goes through fillSpecialField, which stores the first three characters of
                  // its value as unit and the rest as data. 422, 424, 425 and 426 are fixed at
                  // three characters.
                  fillSpecialField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "421", "SHIP TO POST");
                  break;
                }
                case "2": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "422", "ORIGIN", 3);
                  break;
                }
                case "3": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "423", "COUNTRY - INITIAL PROCESS.");
                  break;
                }
                case "4": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "424", "COUNTRY - PROCESS.", 3);
                  break;
                }
                case "5": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "425", "COUNTRY - DISASSEMBLY", 3);
                  break;
                }
                case "6": {
                  fillFixedField(elementToReturnRef, barcodeData, thisAI, endOfThisAI, "426", "COUNTRY \u00e2\u20ac\u201c FULL PROCESS", 3);
                  break;
                }
                case "7": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "427", "ORIGIN SUBDIVISION");
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
              break;
            }
          }
          default: {
            throw new RuntimeException();
          }
        }
        break;

      }
      case "7": {
        {
          // Under 70, a third character of 0 selects 7001 to 7004 by the fourth character. A third
          // character of 3 builds the identifier from "703" plus whatever the fourth character is,
          // so "7031" gets the label "PROCESSOR # 1" and its data starts after all four
          // characters.
          if (Intrinsics.areEqual(secondDigit, "0")) {
            final String medicalCodeStartingDigit = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
            final String medicalCodeSignifyingDigit = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
            if (Intrinsics.areEqual(medicalCodeStartingDigit, "0")) {

              switch (medicalCodeSignifyingDigit) {
                case "1": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "7001", "NSN");
                  break;
                }
                case "2": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "7002", "MEAT CUT");
                  break;
                }
                case "3": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "7003", "EXPIRY TIME");
                  break;
                }
                case "4": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "7004", "ACTIVE POTENCY");
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
            } else if (Intrinsics.areEqual(medicalCodeStartingDigit, "3")) {

              fillSpecialField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "703" + medicalCodeSignifyingDigit, "PROCESSOR # " + medicalCodeSignifyingDigit);
            } else {
              throw new RuntimeException();
            }
          } else if (Intrinsics.areEqual(secondDigit, "1")) {

            // 710 to 713 are variable-length fields with a three-character identifier.
            switch (AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3))) {
              case "0": {
                fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "710", "NHRN PZN");
                break;
              }
              case "1": {
                fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "711", "NHRN CIP");
                break;
              }
              case "2": {
                fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "712", "NHRN CN");
                break;
              }
              case "3": {
                fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "713", "NHRN DRN");
                break;
              }
              default: {
                throw new RuntimeException();
              }
            }
          } else {
            throw new RuntimeException();
          }
          break;

        }
      }
      case "8": {
        switch (secondDigit) {
          case "0": {
            // 80x and 81x need both the third and fourth characters. Every identifier reached
            // under 8 is read as a variable-length field.
            final String thirdDigit = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
            final String fourthDigit = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
            switch (thirdDigit) {
              case "0": {


                {
                  switch (fourthDigit) {
                    case "1": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8001", "DIMENSIONS");
                      break;
                    }
                    case "2": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8002", "CMT No");
                      break;
                    }
                    case "3": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8003", "GRAI");
                      break;
                    }
                    case "4": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8004", "GIAI");
                      break;
                    }
                    case "5": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8005", "PRICE PER UNIT");
                      break;
                    }
                    case "6": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8006", "GCTIN");
                      break;
                    }
                    case "7": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8007", "IBAN");
                      break;
                    }
                    case "8": {
                      fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8008", "PROD TIME");
                      break;
                    }
                    default: {
                      throw new RuntimeException();
                    }
                  }
                  break;

                }
              }
              case "1": {
                switch (fourthDigit) {
                  case "0": {
                    fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8010", "CPID");
                    break;
                  }
                  case "1": {
                    fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8011", "CPID SERIAL");
                    break;
                  }
                  case "7": {
                    fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8017", "GSRN - PROVIDER");
                    break;
                  }
                  case "8": {
                    fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8018", "GSRN - RECIPIENT");
                    break;

                  }
                  case "9": {
                    fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8019", "SRIN");
                    break;
                  }
                  default: {
                    throw new RuntimeException();
                  }
                }
                break;
              }
              case "2": {
                if (!Intrinsics.areEqual(fourthDigit, "0")) {
                  throw new RuntimeException();
                }

                {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8020", "REF No");
                  break;
                }

              }
              default: {
                throw new RuntimeException();
              }
            }
            break;
          }
          case "1": {
            final String thirdDigit = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3));
            final String fourthDigit = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(3, 4));
            if (Intrinsics.areEqual(thirdDigit, "0")) {
              switch (fourthDigit) {
                case "0": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8100", "-");
                  break;
                }
                case "1": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8101", "-");
                  break;
                }
                case "2": {
                  fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8102", "-");
                  break;
                }
                default: {
                  throw new RuntimeException();
                }
              }
            } else if (Intrinsics.areEqual(thirdDigit, "1")) {
              if (!Intrinsics.areEqual(fourthDigit, "0")) {
                throw new RuntimeException();
              }

              {
                fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8110", "-");
                break;
              }
            } else {
              throw new RuntimeException();
            }
            break;
          }
          case "2": {
            // Only the third character is tested for 8200. fillVariableField still skips four
            // characters, because the code it receives is four long.
            if (!Intrinsics.areEqual(AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(2, 3)), "0")) {
              throw new RuntimeException();
            }

            {
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "8200", "PRODUCT URL");
              break;
            }

          }
          default: {
            throw new RuntimeException();
          }
        }
        break;
      }
      case "9": {

        {
          // Identifiers 90 to 99 are all variable length, with the two-digit code kept as the
          // identifier.
          switch (secondDigit) {
            case "0":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "90", "INTERNAL");
              break;
            case "1":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "91", "INTERNAL");
              break;
            case "2":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "92", "INTERNAL");
              break;
            case "3":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "93", "INTERNAL");
              break;
            case "4":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "94", "INTERNAL");
              break;
            case "5":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "95", "INTERNAL");
              break;
            case "6":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "96", "INTERNAL");
              break;
            case "7":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "97", "INTERNAL");
              break;
            case "8":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "98", "INTERNAL");
              break;
            case "9":
              fillVariableField(elementToReturnRef, barcodeData, gsValStringRef, endOfThisAI, thisAI, "99", "INTERNAL");
              break;
            default:
              throw new RuntimeException();

          }
          break;
        }
      }
      default: {
        throw new RuntimeException();
      }

    }
    // Every case that gets this far has called a helper that sets the element, so this branch is
    // not taken for any recognised identifier.
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    elementToReturn = (ParsedElement) elementToReturnRef.element;
    stringToReturn = (String) thisAI.element;

    // Leading separators are removed so that the remainder begins with the next identifier. This
    // matters after fixed-length fields, which never consume a separator that follows their data.
    stringToReturn = stripPrefix(gsValStringRef, stringToReturn);
    return ReflectionHelper.to(elementToReturn, stringToReturn);
  }

  /**
   * Drops the first character for as long as that one-character slice equals gsValString.element.
   * A separator held as a longer string never equals a one-character slice, so nothing is dropped
   * in that case. With a one-character separator S, "SS10A" becomes "10A", and an input made only
   * of separators becomes empty.
   */
  public static final String stripPrefix(ForegroundLocationRequest<String> gsValString, String stringToReturn) {
    // Empty input is returned unchanged, before any slice of its first character is taken.
    if (stringToReturn.length() == 0) {
      return stringToReturn;
    } else {
      String firstDigit = AchievementAction.substring(stringToReturn, LoyaltyCardDeepLinkProcessor.range(0, 1));
      while (Intrinsics.areEqual(firstDigit, gsValString.element)) {
        stringToReturn = AchievementAction.substring(stringToReturn, LoyaltyCardDeepLinkProcessor.range(1, stringToReturn.length()));
        // The empty check after each removal keeps the next one-character slice from reading past
        // the end.
        if (stringToReturn.length() == 0) {
          break;
        }
        firstDigit = AchievementAction.substring(stringToReturn, LoyaltyCardDeepLinkProcessor.range(0, 1));
      }
    }
    return stringToReturn;
  }

  /**
   * Builds a fixed-length element whose identifier is specific_ai and whose data is the
   * included_digits characters right after it; the remainder runs from there to endOfThisAI. For
   * "11" with 6 on "11240131X", data is "240131" and the remainder "X". The separator is not
   * consulted here.
   */
  public static final void fillFixedField(ForegroundLocationRequest<ParsedElement> elementToReturnRef, String barcodeData, ForegroundLocationRequest<String> thisAI, BackgroundPermissionLambda endOfThisAI, String specific_ai, String ai, int included_digits) {
    // The constructor shape (identifier, null, label, 10) is shared with fillMeasureField and
    // fillVariableField, while the amount, price and special helpers pass (identifier, label, "N"
    // or "S", 8).
    elementToReturnRef.element = new ParsedElement(specific_ai, (String) null, ai, 10);
    int startData = specific_ai.length();
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    ((ParsedElement) elementToReturnRef.element).data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, startData + included_digits));
    // A separator right after the fixed data stays at the front of this remainder until
    // stripPrefix removes it.
    thisAI.element = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData + included_digits, endOfThisAI.element));
  }

  /**
   * Builds a six-character measurement. The identifier is the three-character code plus the fourth
   * character, data is the six characters after those four, and unit is unitOfMeasurementName. For
   * "3103001250" with "310" the identifier is "3103", data "001250", unit "KGM", and the remainder
   * starts at index 10.
   */
  public static final void fillMeasureField(ForegroundLocationRequest<ParsedElement> elementToReturnRef, String barcodeData, ForegroundLocationRequest<String> thisAI, BackgroundPermissionLambda endOfThisAI, String specific_ai, String whichDigitsDecimalPointExplicitlyRepresented, String ai, String unitOfMeasurementName) {
    elementToReturnRef.element = new ParsedElement(specific_ai + whichDigitsDecimalPointExplicitlyRepresented, (String) null, ai, 10);
    int startData = specific_ai.length();
    // startData + 1 skips the fourth character, which has already been appended to the identifier.
    String data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData + 1, startData + 7));
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).data = data;
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).unit = unitOfMeasurementName;
    // The remainder starts right after the six data characters; a following separator is left for
    // stripPrefix.
    thisAI.element = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData + 7, endOfThisAI.element));
  }

  /**
   * Data runs from just after specific_ai up to the first separator, or to the end when there is
   * none. With separator S, "10ABC" + S + "21X" gives data "ABC" and remainder "21X".
   */
  public static final void fillVariableField(ForegroundLocationRequest<ParsedElement> elementToReturnRef, String barcodeData, ForegroundLocationRequest<String> gsValString, BackgroundPermissionLambda endOfThisAI, ForegroundLocationRequest<String> thisAI, String specific_ai, String ai) {
    elementToReturnRef.element = new ParsedElement(specific_ai, (String) null, ai, 10);
    int startData = specific_ai.length();
    // The search starts at index 0 rather than at startData, so the separator must not occur
    // inside the identifier characters.
    int endOfData = SyncPrefs.indexOf(barcodeData, (String) gsValString.element, 0, false, 6);
    if (endOfData == -1) {
      if (elementToReturnRef.element == null) {
        Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
        throw null;
      }
      (elementToReturnRef.element).data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfThisAI.element));
      // With no separator the field takes everything to the end, leaving nothing to parse.
      thisAI.element = "";
    } else {
      if (elementToReturnRef.element == null) {
        Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
        throw null;
      }
      (elementToReturnRef.element).data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfData));
      // endOfData + 1 steps over the separator itself, so the remainder begins directly with the
      // next identifier.
      thisAI.element = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(endOfData + 1, endOfThisAI.element));
    }
  }

  /**
   * Works like fillVariableField, except that the identifier includes the fourth character, data
   * starts one character later, and unit is set to empty. For "3922" + "1250" with no separator,
   * the identifier is "3922", data "1250" and the remainder empty.
   */
  public static final void fillAmountField(ForegroundLocationRequest<ParsedElement> elementToReturnRef, String barcodeData, ForegroundLocationRequest<String> gsValString, BackgroundPermissionLambda endOfThisAI, ForegroundLocationRequest<String> thisAI, String specific_ai, String whichDigitsDecimalPointExplicitlyRepresented, String ai) {
    elementToReturnRef.element = new ParsedElement(specific_ai + whichDigitsDecimalPointExplicitlyRepresented, ai, "N", 8);
    int startData = specific_ai.length() + 1;
    int endOfData = SyncPrefs.indexOf(barcodeData, (String) gsValString.element, 0, false, 6);
    String data = "";
    if (endOfData == -1) {
      // Without a separator the value reaches to the end of the string and the remainder is empty.
      data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfThisAI.element));
      thisAI.element = "";
    } else {
      data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfData));
      // The separator is skipped by endOfData + 1, as in fillVariableField.
      thisAI.element = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(endOfData + 1, endOfThisAI.element));
    }
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).data = data;
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).unit = "";
  }

  /**
   * Reads a variable-length value as fillVariableField does, then splits it: the first three
   * characters become unit and the rest become data. For "421" + "27612345" the unit is "276" and
   * the data "12345". The split needs at least three characters of value.
   */
  public static final void fillSpecialField(ForegroundLocationRequest<ParsedElement> elementToReturnRef, String barcodeData, ForegroundLocationRequest<String> gsValString, BackgroundPermissionLambda endOfThisAI, ForegroundLocationRequest<String> thisAI, String specific_ai, String ai) {
    elementToReturnRef.element = new ParsedElement(specific_ai, ai, "S", 8);
    int startData = specific_ai.length();
    int endOfData = SyncPrefs.indexOf(barcodeData, (String) gsValString.element, 0, false, 6);
    String data = "";
    if (endOfData == -1) {
      data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfThisAI.element));
      thisAI.element = "";
    } else {
      data = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfData));
      thisAI.element = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(endOfData + 1, endOfThisAI.element));
    }
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).data = AchievementAction.substring(data, LoyaltyCardDeepLinkProcessor.range(3, data.length()));
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).unit = AchievementAction.substring(data, LoyaltyCardDeepLinkProcessor.range(0, 3));
  }

  /**
   * Takes the value as fillAmountField does and then moves its three leading characters into unit.
   * For "3932" + "9781299" the identifier is "3932", unit "978" and data "1299".
   */
  public static final void fillPriceField(ForegroundLocationRequest<ParsedElement> elementToReturnRef, String barcodeData, ForegroundLocationRequest<String> gsValString, BackgroundPermissionLambda endOfThisAI, ForegroundLocationRequest<String> thisAI, String specific_ai, String whichDigitsDecimalPointExplicitlyRepresented, String ai) {
    elementToReturnRef.element = new ParsedElement(specific_ai + whichDigitsDecimalPointExplicitlyRepresented, ai, "N", 8);
    int startData = specific_ai.length() + 1;
    String data;
    int endOfData = SyncPrefs.indexOf(barcodeData, (String) gsValString.element, 0, false, 6);
    String subBarcodeData;
    if (endOfData == -1) {
      subBarcodeData = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfThisAI.element));
      thisAI.element = "";
    } else {
      subBarcodeData = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(startData, endOfData));
      thisAI.element = AchievementAction.substring(barcodeData, LoyaltyCardDeepLinkProcessor.range(endOfData + 1, endOfThisAI.element));
    }

    // the first three characters are the currency code
    data = AchievementAction.substring(subBarcodeData, LoyaltyCardDeepLinkProcessor.range(3, subBarcodeData.length()));

    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).data = data;
    if (elementToReturnRef.element == null) {
      Intrinsics.throwUninitializedPropertyAccessException("elementToReturn");
      throw null;
    }
    (elementToReturnRef.element).unit = AchievementAction.substring(subBarcodeData, LoyaltyCardDeepLinkProcessor.range(0, 3));
  }

  /**
   * Maps each char to one byte and accepts only 0 to 127; the first char above 127 aborts with an
   * IllegalArgumentException naming the whole input. An empty string gives an empty array, and
   * "A1" gives {65, 49}.
   */
  public static byte[] toAsciiBytes(String seq) {
    int len = seq.length();
    byte[] data = new byte[len];
    for (int i = 0; i < len; i++) {
      char charAt = seq.charAt(i);
      if (charAt < 0 || charAt > 127) {
        throw new IllegalArgumentException("can not encode " + seq);
      }
      data[i] = (byte) charAt;
    }
    return data;
  }

  // Check digit of a 14-digit code: weights 3 and 1 alternate over the reversed first 13 digits.
  public static boolean hasValidCheckDigit(String value) {
    // Any length other than 14 returns false before a single digit is read.
    Intrinsics.checkNotNullParameter(value, "value");
    if (value.length() != 14) {
      return false;
    }
    String digits = AchievementAction.take(13, value);
    ArrayList<Integer> digitValues = new ArrayList<>(digits.length());
    for (int i = 0; i < digits.length(); i++) {
      char digit = digits.charAt(i);
      // Only the first 13 characters are tested here. The 14th is compared below, and a
      // non-digit there never matches.
      if (digit < '0' || digit > '9') {
        return false;
      }
      digitValues.add(digit - '0');
    }
    // Index 0 of the reversed list is the digit next to the check digit and gets weight 3, the
    // next one weight 1, and so on alternately.
    Iterable<?> reversedDigits = (Iterable<?>) ListsKt.reversed(digitValues);
    ArrayList<Integer> weightedDigits = new ArrayList<>(CollectionsKtRaw.sizeOrDefault(reversedDigits));
    int index = 0;
    for (Object item : reversedDigits) {
      int weighted = ((Number) item).intValue();
      int parity = index % 2;
      if (parity != 0) {
        if (parity != 1) {
          throw new IllegalStateException("x % 2 != 0 or 1");
        }
      } else {
        weighted *= 3;
      }
      weightedDigits.add(weighted);
      index++;
    }
    Iterator<Integer> iterator = weightedDigits.iterator();
    if (!iterator.hasNext()) {
      throw new UnsupportedOperationException("Empty collection can't be reduced.");
    }
    // For "00012345678905", the reversed digits 0,9,8,7,6,5,4,3,2,1,0,0,0 weigh to
    // 0+9+24+7+18+5+12+3+6+1+0+0+0 = 85.
    int sum = iterator.next();
    while (iterator.hasNext()) {
      sum += iterator.next();
    }
    // Continuing the example, (10 - 85 % 10) % 10 = 5 matches the last character '5'. The outer %
    // 10 turns a sum already divisible by ten into 0 rather than 10, and Character.digit gives -1
    // for a non-digit, which matches no result.
    return (10 - sum % 10) % 10 == Character.digit(value.charAt(13), 10);
  }

}
