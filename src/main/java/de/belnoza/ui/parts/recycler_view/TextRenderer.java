/*
 * Renders plain text rows: each Text value carries a string resource id, a padding in dp and a
 * text size in sp, and onBindViewHolder applies them to the row's single title view. createTitle
 * and createText build the two preset styles.
 */
package de.belnoza.ui.parts.recycler_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.belnoza.R;

public class TextRenderer implements Renderer<TextRenderer.TitleViewHolder, TextRenderer.Text> {

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(2130903195, parent, false);

        return new TitleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final Text text) {
        holder.title.setText(text.resid);
        // TextView.setTextSize(float) reads the value in sp, matching textSizeSp.
        holder.title.setTextSize(text.textSizeSp);

        // paddingDp is multiplied by the screen density to give the pixel value passed to
        // setPadding. For example, a title's 16 gives 48 on every side at density 3.
        int padding = Math.round(text.paddingDp * holder.title.getResources().getDisplayMetrics().density);
        holder.title.setPadding(padding, padding, padding, padding);
    }

    @Override
    public Class<Text> getSupportedType() {
        return Text.class;
    }

    /**
     * Titles: 16dp padding on each side, 24sp text.
     */
    public static Text createTitle(int resid) {
        return new Text(resid, 16, 24);
    }

    /**
     * Body text: 8dp padding, 14sp text; the constructor takes padding before size.
     */
    public static Text createText(int resid) {
        return new Text(resid, 8, 14);
    }

    public static class Text {

        public int resid;
        public int paddingDp;
        public int textSizeSp;

        public Text(int resid, int paddingDp, int textSizeSp) {
            this.resid = resid;
            this.paddingDp = paddingDp;
            this.textSizeSp = textSizeSp;
        }

        @Override
        public boolean equals(Object o) {


            // True for the same instance or for any Text with equal resource id, padding and size;
            // && binds tighter than ||, so the field checks only apply in the second case.
            return super.equals(o) || o instanceof Text
                    && this.resid == ((Text)o).resid
                    && this.paddingDp == ((Text) o).paddingDp
                    && this.textSizeSp == ((Text) o).textSizeSp;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title) TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
