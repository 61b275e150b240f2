/*
 * Offers two compare-and-set helpers, a JSON reader that builds a file entry from a filename and
 * Base64 contents, and a callback that starts ANR reporting once. The callback works under the
 * AnrReportUploader class lock, and its uploading flag makes later calls do nothing. Failures are
 * passed to ErrorGuard instead of being thrown.
 */
package instrumentation;

import android.util.Base64;
import android.util.JsonReader;

import achievements.AchievementRequirementType;
import app.anr.AnrDetector;
import app.anr.AnrReportUploader;
import encoding.DataEncoder;
import files.FileEntry;
import misc.LoyaltyCardDeepLinkProcessor;
import nodes.LinkedNode;
import safety.ErrorGuard;
import sdk.AppContextHolder;
import sdk.SdkConfig;
import serialization.JsonModels;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LogFileTypeAdapter implements LoyaltyCardDeepLinkProcessor.Callback, JsonModels.ObjectReader {
  /**
   * Retries while the reference is still null, since compareAndSet can lose to a racing writer.
   * Returns false once some other value is in place.
   */
  public static boolean setIfNull(AtomicReference reference, AchievementRequirementType value) {
    do {
      if (reference.compareAndSet(null, value)) {
        return true;
      }
    } while (reference.get() == null);
    return false;
  }

  /**
   * Runs the same loop on a field: true when this call replaced expected, false once the field
   * holds anything else.
   */
  public static boolean setFieldIfNull(AtomicReferenceFieldUpdater updater, LinkedNode target, Object expected, LinkedNode update) {
    do {
      if (updater.compareAndSet(target, expected, update)) {
        return true;
      }
    } while (updater.get(target) == expected);
    return false;
  }

  @Override
  public Object read(final JsonReader reader) throws IOException {
    final DataEncoder encoder = JsonModels.ENCODER;
    reader.beginObject();
    String filename = null;
    byte[] contents = null;
    while (reader.hasNext()) {
      String name = reader.nextName();
      // Unknown names are skipped, so extra keys are tolerated; a repeated key overwrites the
      // earlier value.
      if (!name.equals("filename")) {
        if (!name.equals("contents")) {
          reader.skipValue();
        }
        else {
          contents = Base64.decode(reader.nextString(), 2);
          if (contents == null) {
            throw new NullPointerException("Null contents");
          }
        }
      }
      else {
        filename = reader.nextString();
        if (filename != null) {
          continue;
        }
        throw new NullPointerException("Null filename");
      }
    }
    reader.endObject();
    // Missing fields are listed together. For example, with neither present the message is
    // "Missing required properties: filename contents".
    String s = "";
    if (filename == null) {
      s = s.concat(" filename");
    }
    if (contents == null) {
      s = s.concat(" contents");
    }
    if (s.isEmpty()) {
      return new FileEntry(filename, contents);
    }
    throw new IllegalStateException("Missing required properties:".concat(s));
  }

  @Override
  public void onCompleted(final boolean b) {
    if (b) {
      final AtomicBoolean uploading = AnrReportUploader.uploading;
      final Class<AnrReportUploader> clazz = AnrReportUploader.class;
      synchronized (clazz) {
        if (!ErrorGuard.isDisabled(clazz)) {
          try {
            // only the first enabled callback starts the detector
            if (!AnrReportUploader.uploading.getAndSet(true)) {
              final AppContextHolder holder = AppContextHolder.INSTANCE;
              if (SdkConfig.isEnabled()) {
                AnrReportUploader.start();
              }
              final int appUid = AnrDetector.appUid;
              // The detector is scheduled even when the SDK is disabled. The reporter runs at once
              // and then 500 ms after each run finishes.
              if (!ErrorGuard.isDisabled(AnrDetector.class)) {
                try {
                  AnrDetector.executor.scheduleWithFixedDelay(AnrDetector.reporter, 0L, 500, TimeUnit.MILLISECONDS);
                }
                catch (Throwable scheduleError) {
                  ErrorGuard.handle(AnrDetector.class, scheduleError);
                }
              }
            }
          }
          catch (Throwable error) {
            ErrorGuard.handle(clazz, error);
          }
        }
      }
    }
  }
}
