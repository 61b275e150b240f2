/*
 * A compound input row: a label on the left sits over a right-aligned EditText in this
 * RelativeLayout. The EditText is built from the layout attributes, so the text given in the
 * layout moves to the label and the field starts empty. Both children are pinned to the parent's
 * top-left. The label is added first and the field spans the full width after it, so the field is
 * drawn over the label and typed text fills in from the right.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HintTitleEditText extends RelativeLayout {

    private EditText editText;
    private TextView textView;
    private float density;

    public HintTitleEditText(final Context context, AttributeSet attrs) {
        super(context);
        // The XML attributes go to the inner EditText rather than to this layout, so attributes
        // such as android:text apply to the field.
        editText = new EditText(context, attrs);
        init(context);
    }

    public HintTitleEditText(final Context context, AttributeSet attrs, int defStyle) {
        super(context);
        editText = new EditText(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        // Cached before addTextView runs, because its margins call dp().
        density = context.getResources().getDisplayMetrics().density;
        isInEditMode();
        // the text given in the layout becomes the title on the left
        textView = new TextView(context);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText(editText.getText());
        // Cleared only after the label has copied the text, so the value appears once, as the
        // title.
        editText.setText("");
        editText.setGravity(Gravity.RIGHT);
        addTextView(textView);
        addEditText(editText);
    }

    /**
     * Pixels truncate toward zero: at density 2.0, dp(11) gives 22, and at density 1.5, dp(7)
     * gives 10.5, which becomes 10.
     */
    private int dp(int d) {
        return (int) (d*density);
    }

    private void addTextView(final TextView textView) {
        RelativeLayout.LayoutParams paramsTextView = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTextView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsTextView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsTextView.setMargins(dp(11), dp(7), 0,0);
        addView(textView, paramsTextView);
    }

    private void addEditText(final EditText editText) {
        RelativeLayout.LayoutParams paramsEditText = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsEditText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsEditText.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsEditText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(editText, paramsEditText);
    }
}
