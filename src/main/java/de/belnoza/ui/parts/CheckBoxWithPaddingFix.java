/*
 * A CheckBox that widens its left compound padding on older Android versions so the label sits
 * clear of the box. All three constructors pass straight through to CheckBox.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWithPaddingFix extends CheckBox {
    public CheckBoxWithPaddingFix(Context context) {
        super(context);
    }

    public CheckBoxWithPaddingFix(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckBoxWithPaddingFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCompoundPaddingLeft() {
        int compoundPaddingLeft = super.getCompoundPaddingLeft();

        // below API 17 add 16dp so the label does not overlap the box
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Multiplying by density turns 16 dp into px, and adding 0.5 before the int cast
            // rounds to the nearest pixel. For example, a density of 1.5 gives 24.5, which is cast
            // to 24 px.
            compoundPaddingLeft += (int)(getResources().getDisplayMetrics().density * 16 + 0.5f);
        }

        return compoundPaddingLeft;
    }
}
