/*
 * A ViewBinding holding three MaterialButton references that are set once in argument order. The
 * first, second and third fields map directly to the constructor's parameters.
 */
package buttonGroups;

import viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

public final class ThreeButtonHolder implements ViewBinding {

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;

    public ThreeButtonHolder(MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

}
