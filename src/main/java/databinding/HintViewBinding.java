/*
 * Binds the hint layout, a merge layout whose children sit directly in a host parent. inflate adds
 * them to that parent and then binds from it. bind can also be called on a parent that already
 * holds them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import de.belnoza.belnoza.R;

/**
 * View binding for layout hint_view (a merge layout): the views HintView fills.
 */
public final class HintViewBinding {
    /**
     * Each field is set once by the constructor and is null when bind finds no view with its id.
     */
    public final ConstraintLayout hintLayout;
    public final TextView hintTitle;
    public final TextView hintBody;
    public final ImageView hintIcon;
    public final LottieAnimationView hintIllustration;
    public final MaterialButton hintPositiveButton;
    public final MaterialButton hintNegativeButton;

    /**
     * Private: instances come only from bind, directly or through inflate.
     */
    private HintViewBinding(ConstraintLayout hintLayout, TextView hintTitle, TextView hintBody,
            ImageView hintIcon, LottieAnimationView hintIllustration,
            MaterialButton hintPositiveButton, MaterialButton hintNegativeButton) {
        this.hintLayout = hintLayout;
        this.hintTitle = hintTitle;
        this.hintBody = hintBody;
        this.hintIcon = hintIcon;
        this.hintIllustration = hintIllustration;
        this.hintPositiveButton = hintPositiveButton;
        this.hintNegativeButton = hintNegativeButton;
    }

    /**
     * Inflates hint_view into [parent] and binds its children.
     */
    public static HintViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout cannot be inflated without a parent to receive its children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, inflate attaches the children to parent and
        // returns parent itself, so the result is not kept.
        inflater.inflate(R.layout.hint_view, parent);
        // Binding from parent works because the merged children now live under it.
        return bind(parent);
    }

    /**
     * findViewById also matches root itself. A found view of another class than expected throws
     * ClassCastException.
     */
    public static HintViewBinding bind(View root) {
        return new HintViewBinding(
                (ConstraintLayout) root.findViewById(R.id.hint_layout),
                (TextView) root.findViewById(R.id.hint_title),
                (TextView) root.findViewById(R.id.hint_body),
                (ImageView) root.findViewById(R.id.hint_icon),
                (LottieAnimationView) root.findViewById(R.id.hint_illustration),
                (MaterialButton) root.findViewById(R.id.hint_positive_button),
                (MaterialButton) root.findViewById(R.id.hint_negative_button));
    }
}
