/*
 * Reads a whole text file into one string, decoding it with the given encoding.
 */
package de.belnoza.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class IOUtils {

    public static String readFile(final File file, final String encoding) throws IOException {
        final BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
        final StringBuilder sb = new StringBuilder((int) file.length());
        String str;
        // readLine strips line endings, so lines are joined with no separator; "a\nb" becomes
        // "ab".
        while ((str = in.readLine()) != null) {
            sb.append(str);
        }
        in.close();
        return sb.toString();
    }

}
