/*
 * Counts down remaining as bytes are read and returns -1 once it reaches zero. Closing the stream
 * also sets it to zero, so later reads report end of stream.
 */
package assetpack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads at most a fixed number of bytes from the wrapped stream. */
public final class LimitedFileInputStream extends InputStream {

   public final InputStream stream;

   public long remaining;

   public LimitedFileInputStream(FileInputStream stream, long remaining) {
      this.stream = stream;
      this.remaining = remaining;
   }

   public final void close() throws IOException {
      super.close();
      this.stream.close();
      this.remaining = 0L;
   }

   public final int read() throws IOException {
      long remaining = this.remaining;
      if(remaining <= 0L) {
         return -1;
      } else {
         this.remaining = remaining + -1L;
         return this.stream.read();
      }
   }

   public final int read(byte[] buffer, int offset, int length) throws IOException {
      long remaining = this.remaining;
      if(remaining <= 0L) {
         return -1;
      } else {
         // The request is clamped to what is left: with 10 remaining and length 4096, at most 10
         // bytes are asked for. The int cast cannot overflow because the minimum never exceeds
         // length.
         long min = Math.min((long)length, remaining);
         int read = this.stream.read(buffer, offset, (int)min);
         // An end-of-stream result of -1 is not subtracted, so remaining is unchanged when the
         // underlying stream runs out.
         if(read != -1) {
            this.remaining -= (long)read;
         }

         return read;
      }
   }
}
