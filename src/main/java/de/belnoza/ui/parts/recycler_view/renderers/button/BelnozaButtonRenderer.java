/*
 * Renders BelnozaButton models as single-button items in a RecyclerView: onCreateViewHolder
 * inflates button_renderer_layout and binds the holder's views, onBindViewHolder copies title and
 * colors onto the button and stores the model, and a click on the button is forwarded to that
 * model's listener.
 */
package de.belnoza.ui.parts.recycler_view.renderers.button;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;

public class BelnozaButtonRenderer implements Renderer<BelnozaButtonRenderer.BelnozaButtonViewHolder, BelnozaButton> {

    @Override
    public Class<BelnozaButton> getSupportedType() {
        return BelnozaButton.class;
    }

    @Override
    public boolean hasSameContent(BelnozaButton oldCard, BelnozaButton newCard) {
        // Identity and content use the same test: two buttons equal in title and both colors count
        // as the same unchanged item, and the listener is not compared.
        return isSameResource(oldCard, newCard);
    }

    @Override
    public boolean isSameResource(BelnozaButton oldCard, BelnozaButton newCard) {
        return oldCard.getTitle() == newCard.getTitle() && oldCard.getBackgroundColor() == newCard.getBackgroundColor() && oldCard.getTextColor() == newCard.getTextColor();
    }

    @Override
    public void onBindViewHolder(BelnozaButtonViewHolder holder, BelnozaButton card) {
        holder.bindModel(card);
    }

    @Override
    public BelnozaButtonViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_renderer_layout, parent, false);
        return new BelnozaButtonViewHolder(view);
    }

    public class BelnozaButtonViewHolder extends RecyclerView.ViewHolder {

        @BindView
        AppCompatButton button;
        /**
         * Set by bindModel; onButtonClick reads the listener from here, so a model must be bound
         * before clicks are handled.
         */
        BelnozaButton belnozaButton;

        public BelnozaButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindModel(BelnozaButton belnozaButton) {
            this.belnozaButton = belnozaButton;
            button.setText(belnozaButton.getTitle());
            button.setTextColor(belnozaButton.getTextColor());
            // The background color is applied as a tint list built from a single color, so every
            // button state gets the same color.
            button.setSupportBackgroundTintList(ColorStateList.valueOf(belnozaButton.getBackgroundColor()));
        }

        @OnClick
        public void onButtonClick() {
            final BelnozaButton.BelnozaButtonListener buttonListener = belnozaButton.getButtonListener();
            // A null listener makes the click a no-op.
            if (buttonListener != null) {
                buttonListener.clicked(button);
            }
        }
    }
}
