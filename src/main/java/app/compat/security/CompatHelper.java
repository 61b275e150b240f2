/*
 * Groups static utilities with a LoaderCompat implementation. The statics cover logging under a
 * fixed tag prefix, lenient %s formatting that tolerates failing toString calls, and bounds checks
 * that throw IndexOutOfBoundsException with descriptive messages. They also convert a text value
 * into an ExtractedText and retry an action with the binder calling identity cleared. The two
 * LoaderCompat methods only forward to the class-loader patcher and hook installer with fixed
 * strategy objects.
 */
package app.compat.security;

import android.os.Binder;
import android.util.Log;
import android.view.inputmethod.ExtractedText;

import app.regex.StringUtils;

import account.recovery.ThrowingSupplier;

import app.loader.ClassLoaderHook;
import app.loader.ClassLoaderPatcher;
import app.loader.ExtractorStrategy;
import app.loader.LoaderCompat;
import app.loader.StringFormatter;
import app.loader.ZipFileFilter;

import app.checks.ArgumentChecks;

import app.text.TextRangeUtils;

import app.input.MeasuredValue;

import java.io.File;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class CompatHelper implements LoaderCompat {

    public static void logError(String tag, String message) {
        // Every tag is prefixed with the same constant, so all of these logs share one searchable
        // tag prefix.
        Log.e("SecurityComp10105310: ".concat(tag), message);
    }

    public static void logInfo(String tag, String message) {
        Log.i("SecurityComp10105310: ".concat(tag), message);
    }

    public static String formatMessage(String template, Object... args) {
        // Each argument is first turned into a string in place, which overwrites the caller's
        // array. Then each %s is filled in order, and any extra arguments are appended in
        // brackets. For example, ("a %s b", 1, 2) gives "a 1 b [2]", while ("%s %s", x) gives "x
        // %s" because the unfilled placeholder stays literal.
        String string;
        int i = 0;
        for (int argIndex = 0; argIndex < args.length; argIndex++) {
            Object obj = args[argIndex];
            // A null argument becomes the text "null" instead of failing.
            if (obj == null) {
                string = "null";
            } else {
                try {
                    string = obj.toString();
                } catch (Exception e) {
                    String name = obj.getClass().getName();
                    String part = Integer.toHexString(System.identityHashCode(obj));
                    StringBuilder objectBuilder = new StringBuilder((String.valueOf(name).length() + 1) + String.valueOf(part).length());
                    objectBuilder.append(name);
                    objectBuilder.append('@');
                    objectBuilder.append(part);
                    String objectString = objectBuilder.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String description = String.valueOf(objectString);
                    String logMessage = description.length() != 0 ? "Exception during lenientFormat for ".concat(description) : new String("Exception during lenientFormat for ");
                    logger.log(level, logMessage, e);
                    name = e.getClass().getName();
                    part = String.valueOf(objectString);
                    StringBuilder errorBuilder = new StringBuilder(((9 + part.length()) + name.length()));
                    errorBuilder.append("<");
                    errorBuilder.append(objectString);
                    errorBuilder.append(" threw ");
                    errorBuilder.append(name);
                    errorBuilder.append(">");
                    string = errorBuilder.toString();
                }
            }
            args[argIndex] = string;
        }
        int templateStart = 0;

        // Reserves room for the template plus about 16 characters per argument. This is only a
        // starting capacity; the builder grows as needed.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));

        for (; i < args.length; ++i) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i]);
            // Skips the two characters of "%s" so the next search starts after this placeholder.
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // Handle extra arguments.
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i]);
            i++;
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i]);
                i++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static final ExtractedText toExtractedText(MeasuredValue value) {
        int flags;
        ExtractedText text = new ExtractedText();
        text.text = value.annotatedText.text;
        // A partialStartOffset of -1 tells the input method that the whole text is being reported,
        // from offset 0 to the full length.
        text.startOffset = 0;
        text.partialEndOffset = value.annotatedText.text.length();
        text.partialStartOffset = -1;
        text.selectionStart = TextRangeUtils.startOf(value.selection);
        text.selectionEnd = TextRangeUtils.endOf(value.selection);
        String content = value.annotatedText.text;
        // Character code 10 is the newline '\n'.
        char newline = 10;
        // Single-line flag when the text has no line break
        if (!StringUtils.containsChar(content, newline)) {
            flags = 1;
        } else {
            flags = 0;
        }
        text.flags = flags;
        return text;
    }

    /**
     * Runs the supplier once. Only on SecurityException does it clear the binder calling identity
     * and run the supplier again. The finally block restores the identity even if the retry
     * throws. A second SecurityException, or any other exception, reaches the caller.
     */
    public static Object runAsSystem(ThrowingSupplier supplier) {
        Object result;
        try {
            result = supplier.get();
        } catch (SecurityException e) {
            long identity = Binder.clearCallingIdentity();
            try {
                result = supplier.get();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
        return result;
    }

    public static void checkIndex(int index, int size) {
        String message;
        // Valid indexes satisfy 0 <= index < size. For example, (5, 5) throws "index (5) must be
        // less than size (5)". A negative size is reported as IllegalArgumentException only when
        // the index itself is not negative, so (0, -1) throws IllegalArgumentException but (-1,
        // -1) reports the negative index.
        if ((index < 0) || (index >= size)) {
            if (index < 0) {
                message = StringFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
            } else {
                if (size < 0) {
                    throw new IllegalArgumentException(ArgumentChecks.describe(size, "negative size: "));
                } else {
                    message = StringFormatter.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
                }
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkStartEndIndexes(int start, int end, int size) {
        String message;
        // Valid ranges satisfy 0 <= start <= end <= size. The start index is blamed first, then
        // the end index, and only then the order. For example, (2, 1, 5) reports "end index (1)
        // must not be less than start index (2)", and (0, 6, 5) reports that the end index 6 must
        // not be greater than size 5.
        if ((start < 0) || (end < start) || (end > size)) {
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = StringFormatter.format("end index (%s) must not be less than start index (%s)", end, start);
                } else {
                    message = CompatHelper.describeIndexError(end, size, "end index");
                }
            } else {
                message = CompatHelper.describeIndexError(start, size, "start index");
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Builds the message for an index that is negative or beyond size. A negative size throws
     * IllegalArgumentException instead of returning a message.
     */
    public static String describeIndexError(int index, int size, String description) {
        String message;
        if (index < 0) {
            message = StringFormatter.format("%s (%s) must not be negative", description, index);
        } else {
            if (size < 0) {
                throw new IllegalArgumentException(ArgumentChecks.describe(size, "negative size: "));
            } else {
                message = StringFormatter.format("%s (%s) must not be greater than size (%s)", description, index, size);
            }
        }
        return message;
    }

    @Override
    public final boolean patchZipLoader(ClassLoader loader, File outerApk,
                                        File cacheDir, boolean dryRun) {
        // Forwards to the patcher with a fresh extractor strategy, the "zip" label and a zip file
        // filter, and returns its result.
        return ClassLoaderPatcher.patch(
                loader, outerApk,
                cacheDir, dryRun,
                new ExtractorStrategy(),
                "zip", new ZipFileFilter()
        );
    }

    @Override
    public final void installLoaderHook(ClassLoader classLoader, HashSet hashSet) {
        // Creates a new ClassLoaderHook on each call and passes it along with the given loader and
        // set.
        LoaderHookInstaller.install(
                classLoader, hashSet,
                new ClassLoaderHook()
        );
    }
}
