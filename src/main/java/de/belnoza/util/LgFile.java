/*
 * Keeps recent log lines in a file of fixed size, used as a ring buffer. The constructor discards
 * any old file. If setup fails, initialized stays false and log silently does nothing. Each entry
 * is written at curPos, which then advances modulo maxSize. Two separators written at the new
 * position mark where the newest entry ends, and the next entry overwrites them.
 */
package de.belnoza.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class LgFile {

    private RandomAccessFile file;
    private int maxSize;
    private int curPos = 0;
    private boolean initialized = false;

    public LgFile(File logFile, int maxLogSize) {
        this.maxSize = maxLogSize;
        try {
            setup(logFile);
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void log(String val) {
        if (initialized) {
            String lSep = System.getProperty("line.separator");
            String s = val + lSep;
            try {
                // The position advances by the encoded byte count in the platform charset, not by
                // the character count.
                byte[] logVal = s.getBytes();
                write(curPos, logVal);
                curPos += logVal.length;
                // With maxSize 100, curPos 90 and a 15-byte entry, the write splits into 10 bytes
                // at 90 and 5 at 0, and curPos becomes 105 % 100 = 5.
                curPos = curPos % maxSize;
                write(curPos, (lSep + lSep).getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setup(File logFile) throws IOException {
        if (logFile.exists()) logFile.delete();
        logFile.createNewFile();
        file = new RandomAccessFile(logFile, "rw");
    }

    // ring buffer write: wraps around to the start of the file when maxSize is reached
    private synchronized void write(int pos, byte[] val) throws IOException {
        // Expects pos < maxSize. A value longer than maxSize wraps again through the recursive
        // call, each pass writing from offset 0.
        if (val.length <= maxSize - pos) {
            file.seek(pos);
            file.write(val);
        } else {
            byte[] canWrite = Arrays.copyOfRange(val, 0, maxSize - pos);
            byte[] remaining = Arrays.copyOfRange(val, maxSize - pos, val.length);
            file.seek(pos);
            file.write(canWrite);
            write(0, remaining);
        }
    }

}
