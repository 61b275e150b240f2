/*
 * Holds the track and thumb views; inherited getAnimation animates thumb.
 */
package fastscroll;

import android.view.View;

public final class FastScrollerViews extends FastScrollerAnimations{
    public View track, thumb;
}
