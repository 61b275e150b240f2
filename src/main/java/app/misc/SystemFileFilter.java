/*
 * Filename filter whose kind picks the rule: 0 accepts names made of cpu followed by digits, and
 * any other value accepts names starting with event.
 */
package app.misc;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class SystemFileFilter implements FilenameFilter {
    public final int kind;

    public SystemFileFilter(int i) {
        this.kind = i;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String filename) {
        switch (this.kind) {
            case 0:
                // Pattern.matches requires the whole name to match, so cpu0 and cpu12 pass but
                // cpu0a and cpufreq fail.
                return Pattern.matches("cpu[0-9]+", filename);
            default:
                Charset charset = le.c_2.e;
                return filename.startsWith("event");
        }
    }
}
