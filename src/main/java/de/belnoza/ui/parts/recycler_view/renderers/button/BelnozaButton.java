/*
 * Holds one button row for BelnozaButtonRenderer: a string resource for the label, text and
 * background colors as color ints, and an optional click listener, all fixed by the constructor
 * and read-only afterwards.
 */
package de.belnoza.ui.parts.recycler_view.renderers.button;

import android.widget.Button;

import de.belnoza.ui.parts.recycler_view.Renderable;

public class BelnozaButton implements Renderable{
    /**
     * String resource id, not text; the renderer passes it to setText(int).
     */
    private int title;
    private BelnozaButtonListener buttonListener;
    private int textColor;
    private int backgroundColor;

    public BelnozaButton(int title, int textColor, int backgroundColor, BelnozaButtonListener buttonListener) {
        this.title = title;
        this.buttonListener = buttonListener;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public BelnozaButtonListener getButtonListener() {
        return buttonListener;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Receives the bound button view on click; the listener may be null, and then clicks do
     * nothing.
     */
    public interface BelnozaButtonListener {
        void clicked(Button button);
    }
}
