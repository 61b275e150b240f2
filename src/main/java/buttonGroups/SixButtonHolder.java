/*
 * Groups six MaterialButton references as a ViewBinding, each exposed as a final public field. The
 * constructor stores them once, in argument order, and performs no check, even for null. Callers
 * must therefore supply the buttons in the intended order, because the field names follow position
 * alone.
 */
package buttonGroups;

import viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

public final class SixButtonHolder implements ViewBinding {

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final MaterialButton fifthButton;
    public final MaterialButton sixthButton;

    public SixButtonHolder(
            MaterialButton firstButton,
            MaterialButton secondButton,
            MaterialButton thirdButton,
            MaterialButton fourthButton,
            MaterialButton fifthButton,
            MaterialButton sixthButton
    ) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
    }

}
