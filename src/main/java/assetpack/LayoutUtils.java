/*
 * Static helpers that share no state. They cover tinting dialog buttons, dp-to-pixel conversion,
 * resolving text-layout lines and building US-locale date formats. Others test pointer states
 * against bounds packed into a long, round floats to text, rethrow fatal errors and map split APK
 * file names to config names.
 */
package assetpack;

import android.content.Context;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.widget.TextView;

import color.ColorResolver;
import input.PointerKind;
import input.PointerState;
import style.FloatOffset;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public final class LayoutUtils {

    public static ApiCall instance;

    public static void tintDialogButtons(androidx.appcompat.app.b_2 dialog, int attr) {
        Context context = dialog.getContext();
        int resolvedColor = ColorResolver.resolve(context, attr);

        // A null result is skipped, so only returned views are tinted.
        TextView negativeButton = dialog.i(-2);
        if (negativeButton != null) {
            negativeButton.setTextColor(resolvedColor);
        }

        TextView neutralButton = dialog.i(-3);
        if (neutralButton != null) {
            neutralButton.setTextColor(resolvedColor);
        }

        TextView positiveButton = dialog.i(-1);
        if (positiveButton != null) {
            positiveButton.setTextColor(resolvedColor);
        }
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline; at 480 dpi, 10 dp gives 10 * 3 = 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // True when both are null or the same reference, else decided by a.equals(b); a null a
        // with a non-null b gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static int getAdjustedLineIndex(Layout layout, int offset, boolean useUpperBound) {
        int lineIndex;
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }

        int currentLine = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(currentLine);
        int lineEnd = layout.getLineEnd(currentLine);

        if (lineStart == offset || lineEnd == offset) {
            if (lineStart == offset) {
                lineIndex = useUpperBound ? currentLine - 1 : currentLine;
            } else {
                lineIndex = useUpperBound ? currentLine : currentLine + 1;
            }
            return lineIndex;
        }

        return currentLine;
    }

    /**
     * Joins a date pattern and a time pattern with a space, each style from 0 to 3, where time
     * styles 0 and 1 share one pattern. (2, 3) gives "MMM d, yyyy h:mm a", and any other style
     * throws IllegalArgumentException.
     */
    public static SimpleDateFormat createDateFormat(int dateStyle, int timeStyle) {
        StringBuilder pattern = new StringBuilder();
        String datePattern;
        switch (dateStyle) {
            case 0:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                datePattern = "MMMM d, yyyy";
                break;
            case 2:
                datePattern = "MMM d, yyyy";
                break;
            case 3:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(
                        android.support.v4.media.b_2.a("Unknown DateFormat style: ", dateStyle));
        }
        pattern.append(datePattern).append(" ");

        String timePattern;
        switch (timeStyle) {
            case 0:
            case 1:
                timePattern = "h:mm:ss a z";
                break;
            case 2:
                timePattern = "h:mm:ss a";
                break;
            case 3:
                timePattern = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(
                        android.support.v4.media.b_2.a("Unknown DateFormat style: ", timeStyle));
        }

        pattern.append(timePattern);
        return new SimpleDateFormat(pattern.toString(), Locale.US);
    }

    public static int hashOf(Object... values) {
        // Order matters and null elements hash as 0; with no arguments the empty array hashes to
        // 1.
        return Arrays.hashCode(values);
    }

    // Places the value in the upper 32 bits; the lower 32 bits stay zero.
    public static final long packSize(int value) {
        // Value 5 gives 5L << 32, which is 21474836480.
        return ((long) value << 32) | (0 & 0xFFFFFFFFL);
    }

    public static final boolean isOutOfBounds(PointerState pointer, long bounds) {
        long pos = pointer.position;
        float x = o1.c_2.d(pos);
        float y = o1.c_2.e(pos);
        // Width comes from the high 32 bits and height from the low 32 bits, the layout packSize
        // produces. The tests are strict, so a point exactly on an edge counts as inside.
        int width = (int) (bounds >> 32);
        int height = (int) (bounds & 0xFFFFFFFFL);
        return x < 0f || x > width || y < 0f || y > height;
    }

    public static final boolean isOutOfBoundsWithTolerance(PointerState pointer, long bounds, long tolerance) {
        // Pointers without flag 1 in their type use the plain test. For the others, left and right
        // are widened by one tolerance component and top and bottom by the other.
        if (!PointerKind.hasFlag(pointer.type, 1)) {
            return isOutOfBounds(pointer, bounds);
        }

        long pos = pointer.position;
        float x = o1.c_2.d(pos);
        float y = o1.c_2.e(pos);
        int width = (int) (bounds >> 32);
        int height = (int) (bounds & 0xFFFFFFFFL);

        float left = -o1.f_2.d(tolerance);
        float right = o1.f_2.d(tolerance) + width;
        float top = -o1.f_2.b(tolerance);
        float bottom = o1.f_2.b(tolerance) + height;

        return x < left || x > right || y < top || y > bottom;
    }

    public static final boolean isHiddenVisible(PointerState pointer) {
        return !pointer.previousPressed && pointer.pressed;
    }

    public static final boolean isIdle(PointerState pointer) {
        // Same release condition as isActive, but also requires that the pointer has not moved.
        return !pointer.hasMoved() && pointer.previousPressed && !pointer.pressed;
    }

    public static final boolean isActive(PointerState pointer) {
        return pointer.previousPressed && !pointer.pressed;
    }

    public static final FloatOffset lerpOffset(FloatOffset a, FloatOffset b, float t) {
        return new FloatOffset(androidx.appcompat.widget.m_2.u(a.x, b.x, t),
                androidx.appcompat.widget.m_2.u(a.y, b.y, t));
    }

    public static final long getPositionOffset(PointerState pointer, boolean useCurrent) {
        long prev = pointer.previousPosition;
        long offset = o1.c_2.f(pointer.position, prev);
        // When useCurrent is false and the pointer has moved, the fixed o1.c_2.b value replaces
        // the computed difference.
        if (!useCurrent && pointer.hasMoved()) {
            offset = o1.c_2.b;
        }
        return offset;
    }

    public static final boolean hasNonZeroOffset(PointerState pointer) {
        // useCurrent is always true here, so the moved check never replaces the difference.
        long offset = getPositionOffset(pointer, true);
        return !o1.c_2.b(offset, o1.c_2.b);
    }

    public static void rethrowIfFatal(Throwable t) {
        // Only VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other
        // throwable, or null, returns normally.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    public static final String formatFloat(float value) {
        // Scale is fixed at 1, so values round half away from zero to one decimal. 2.345f becomes
        // 23.45, rounds to 23 and prints "2.3"; -1.25f becomes -12.5, rounds to -13 and prints
        // "-1.3".
        int scale = Math.max(1, 0);
        float multiplier = (float) Math.pow(10.0, (double) scale);
        float scaled = value * multiplier;
        float magnitude = Math.abs(scaled);
        int whole = magnitude - (int) magnitude >= 0.5f ? (int) magnitude + 1 : (int) magnitude;
        float rounded = scaled < 0 ? -whole : whole;
        rounded = rounded / multiplier;
        return scale > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
    }

    /**
     * Strips an optional _digits suffix and .apk; base-master and base-main give "", and a base-
     * prefix becomes config.; otherwise each - becomes .config. and .config.master or .config.main
     * is dropped. "feature-fr_2.apk" gives "feature.config.fr" and "base-xhdpi.apk" gives
     * "config.xhdpi".
     */
    public static String getSplitConfigName(File file) {
        String fileName = file.getName();
        if (!fileName.endsWith(".apk")) {
            throw new IllegalArgumentException("Non-apk found in splits directory.");
        }

        String baseName = file.getName().replaceFirst("(_\\d+)?\\.apk", "");

        if (baseName.equals("base-master") || baseName.equals("base-main")) {
            return "";
        }

        if (baseName.startsWith("base-")) {
            return baseName.replace("base-", "config.");
        }

        return baseName.replace("-", ".config.")
                .replace(".config.master", "")
                .replace(".config.main", "");
    }
}
