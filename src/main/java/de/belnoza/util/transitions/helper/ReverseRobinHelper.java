/*
 * Picks the exit animation that plays an activity back into the screen region it was launched
 * from. A static table, filled once when the class loads and only read afterwards, maps regions of
 * 1x2, 1x4, 2x2 and 3x4 grids to animation resources. Each region is stored as fractions of the
 * screen: left, top, right, bottom. pickReverseAnimation scales the given pixel bounds by the
 * default display size. It then returns the resource whose region is nearest by summed absolute
 * edge difference.
 */
package de.belnoza.util.transitions.helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import de.belnoza.belnoza.R;

import java.util.HashMap;
import java.util.Map;

/**
 * swiss army knife helper class for handling the reverse robin
 */
public class ReverseRobinHelper {

    // normalized bounds (left, top, right, bottom) of a screen region mapped to its reverse animation
    private static final Map<Float[], Integer> reverseAnimations = new HashMap<>();
    static {
        // Array keys use identity equality, so a freshly built array never finds an entry with
        // get; entries can only be reached by iterating keySet and reusing those same key objects.
        reverseAnimations.put(new Float[]{0f,   0f,     1f,     0.5f}, R.anim.transition_helper_reverse_robin_1x2_1);
        reverseAnimations.put(new Float[]{0f,   0.5f,   1f,     1f}, R.anim.transition_helper_reverse_robin_1x2_2);

        reverseAnimations.put(new Float[]{0f,   0f,     1f,     0.25f}, R.anim.transition_helper_reverse_robin_1x4_1);
        reverseAnimations.put(new Float[]{0f,   0.25f,  1f,     0.5f},  R.anim.transition_helper_reverse_robin_1x4_2);
        reverseAnimations.put(new Float[]{0f,   0.5f,   1f,     0.75f}, R.anim.transition_helper_reverse_robin_1x4_3);
        reverseAnimations.put(new Float[]{0f,   0.75f,  1f,     1f},    R.anim.transition_helper_reverse_robin_1x4_4);

        reverseAnimations.put(new Float[]{0f,   0f,     0.5f,   0.5f},  R.anim.transition_helper_reverse_robin_2x2_1);
        reverseAnimations.put(new Float[]{0.5f, 0f,     1f,     0.5f},  R.anim.transition_helper_reverse_robin_2x2_2);
        reverseAnimations.put(new Float[]{0f,   0.5f,   0.5f,   1f},    R.anim.transition_helper_reverse_robin_2x2_3);
        reverseAnimations.put(new Float[]{0.5f, 0.5f,   1f,     1f},    R.anim.transition_helper_reverse_robin_2x2_4);

        // Thirds are written as 0.333 and 0.666, so each edge sits within about 0.001 of the exact
        // third, far smaller than the spacing between cells.
        reverseAnimations.put(new Float[]{0f,    0f,   0.333f,  0.25f}, R.anim.transition_helper_reverse_robin_3x4_1);
        reverseAnimations.put(new Float[]{0.333f,0f,   0.666f,  0.25f}, R.anim.transition_helper_reverse_robin_3x4_2);
        reverseAnimations.put(new Float[]{0.666f,0f,   1f,      0.25f}, R.anim.transition_helper_reverse_robin_3x4_3);
        reverseAnimations.put(new Float[]{0f, 0.25f,   0.333f,  0.5f},  R.anim.transition_helper_reverse_robin_3x4_4);
        reverseAnimations.put(new Float[]{0.333f, 0.25f,0.666f,  0.5f},  R.anim.transition_helper_reverse_robin_3x4_5);
        reverseAnimations.put(new Float[]{0.666f,0.25f,1f,       0.5f},  R.anim.transition_helper_reverse_robin_3x4_6);
        reverseAnimations.put(new Float[]{0f, 0.5f,    0.333f,   0.75f}, R.anim.transition_helper_reverse_robin_3x4_7);
        reverseAnimations.put(new Float[]{0.333f, 0.5f, 0.666f,  0.75f}, R.anim.transition_helper_reverse_robin_3x4_8);
        reverseAnimations.put(new Float[]{0.666f, 0.5f, 1f,      0.75f}, R.anim.transition_helper_reverse_robin_3x4_9);
        reverseAnimations.put(new Float[]{0f, 0.75f,   0.333f,  1f},     R.anim.transition_helper_reverse_robin_3x4_10);
        reverseAnimations.put(new Float[]{0.333f,0.75f,0.666f,  1f},     R.anim.transition_helper_reverse_robin_3x4_11);
        reverseAnimations.put(new Float[]{0.666f,0.75f, 1f,     1f},     R.anim.transition_helper_reverse_robin_3x4_12);
    }

    /**
     * Pick a suitable reverse animation based on the intent's source bounds
     *
     * @param context to get the window manager
     * @param sourceBounds to select the best reverse animation
     * @return a int representing the resource id of the animation to use
     */
    public static int pickReverseAnimation(Context context, Rect sourceBounds) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Dividing by the display size in pixels makes the bounds comparable with the table; on a
        // 1080x1920 display, bounds (0, 960, 1080, 1920) become (0, 0.5, 1, 1).
        float width = (float) display.getWidth();
        float height = (float) display.getHeight();

        float[] sourceBoundsAsFloat = new float[] {
                ((float) sourceBounds.left) / width,
                ((float) sourceBounds.top) / height,
                ((float) sourceBounds.right) / width,
                ((float) sourceBounds.bottom) / height
        };

        // Holds the chosen animation resource id, not a key; it stays 0 only if no entry's
        // distance is below Float.MAX_VALUE.
        int bestKey = 0;
        float minDiff = Float.MAX_VALUE;

        // For (0, 0.5, 1, 1) the 1x2 lower-half entry scores 0, while the 2x2 bottom-left entry
        // scores |0.5 - 1| = 0.5, so the 1x2 lower half wins.
        for(Float[] key : reverseAnimations.keySet()) {
            // the smaller the difference the better fitting the animation is
            float diff = Math.abs(key[0] - sourceBoundsAsFloat[0])
                    + Math.abs(key[1] - sourceBoundsAsFloat[1])
                    + Math.abs(key[2] - sourceBoundsAsFloat[2])
                    + Math.abs(key[3] - sourceBoundsAsFloat[3]);
            // Strict less-than keeps the first entry reached among equal distances, and iteration
            // order over identity-hashed array keys is not fixed, so ties have no set winner.
            if (diff < minDiff) {
                minDiff = diff;
                bestKey = reverseAnimations.get(key);
            }
        }
        return bestKey;
    }
}
