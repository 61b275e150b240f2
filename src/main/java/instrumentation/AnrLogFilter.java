/*
 * Accepts file names made of anr_log_, then digits, then a json suffix, such as anr_log_7.json;
 * the pattern is rebuilt on each call.
 */
package instrumentation;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class AnrLogFilter implements FilenameFilter {
  @Override
  public final boolean accept(final File dir, final String name) {
    final String format = String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{ "anr_log_" }, 1));
    final Pattern compile = Pattern.compile(format);
    return compile.matcher(name).matches();
  }
}
