/*
 * Renders a LegacyActionHint as a hint-coloured card with title, text and an optional positive
 * button, spanning the full width in a staggered grid. Identity is the combination of title, text
 * and caption. Content equality also requires the same listener instance, so a new listener object
 * triggers a rebind even when the text is unchanged. The nested holder binds its views through
 * ButterKnife when it is built and forwards positive clicks to the listener of the last bound
 * hint.
 */
package de.belnoza.ui.parts.recycler_view.renderers.action_hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;

import unnamed.Invokable;
import unnamed.NoResult;

@Deprecated
public class ActionHintRenderer implements Renderer<ActionHintRenderer.SpecialActionViewHolder, LegacyActionHint> {

    @Override
    public boolean isSameResource(final LegacyActionHint old, final LegacyActionHint resource) {
        // Title and text are compared with equals called on the old values, so those must be
        // non-null; only the caption may be null, and two null captions match.
        return old.getTitle().equals(resource.getTitle()) &&
                old.getText().equals(resource.getText()) &&
                (old.getButtonCaption() == null ? resource.getButtonCaption() == null : old.getButtonCaption().equals(resource.getButtonCaption()));
    }

    @Override
    public boolean hasSameContent(final LegacyActionHint old, final LegacyActionHint newObj) {
        // Reference comparison: listeners that behave alike but are separate objects still count
        // as changed.
        return isSameResource(old, newObj) &&
                old.getButtonListener() == newObj.getButtonListener();
    }

    @Override
    public void onBindViewHolder(final SpecialActionViewHolder holder, final LegacyActionHint legacyActionHint) {
        holder.bindModel(legacyActionHint);
        // The params have this type only under a StaggeredGridLayoutManager; other managers leave
        // the item at its normal size.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Full span stretches the hint across every column instead of one cell.
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public SpecialActionViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Inflated with attachToRoot false so RecyclerView adds the view itself; the layout's root
        // must be a CardView or the cast fails.
        final CardView card = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_action_card, parent, false);
        return new SpecialActionViewHolder(card);
    }

    @Override
    public Class<LegacyActionHint> getSupportedType() {
        return LegacyActionHint.class;
    }

    class SpecialActionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.primary_text)
        TextView header;
        @BindView(R.id.subtext)
        TextView description;

        @BindView(R.id.negative)
        AppCompatButton negative;
        @BindView(R.id.positive)
        AppCompatButton positive;

        @BindView(de.belnoza.common.R.id.content)
        LinearLayout content;

        @BindView(R.id.hint_icon)
        ImageView hintIcon;

        /**
         * Kept typed as CardView so bindModel can set the card background.
         */
        private final CardView root;
        /**
         * Last bound hint; the click handler reads its listener, so a recycled holder acts for its
         * current item.
         */
        private LegacyActionHint action;

        SpecialActionViewHolder(final CardView root) {
            super(root);
            this.root = root;
            ButterKnife.bind(this, root);
        }

        void bindModel(final LegacyActionHint action) {
            this.action = action;
            final Context context = root.getContext();
            // Set on every bind, so every card of this type gets the hint colour.
            root.setCardBackgroundColor(ContextCompat.getColor(context, de.belnoza.common.R.color.belnoza_hint));

            header.setText(action.getTitle());
            header.setVisibility(View.VISIBLE);

            description.setText(action.getText());
            description.setVisibility(View.VISIBLE);

            if (action.getButtonCaption() != null && action.getButtonCaption() != null) {
                positive.setText(action.getButtonCaption());
                positive.setVisibility(View.VISIBLE);
            } else {
                positive.setVisibility(View.GONE);
            }

            // The negative button and icon are hidden on every bind; this renderer never shows
            // them.
            negative.setVisibility(View.GONE);
            hintIcon.setVisibility(View.GONE);
        }

        @OnClick(R.id.positive)
        public void onClickPositive() {
            final Invokable<NoResult> listener = action.getButtonListener();
            // A hint without a listener makes the button do nothing.
            if (listener != null) {
                listener.invoke();
            }
        }

    }

}
