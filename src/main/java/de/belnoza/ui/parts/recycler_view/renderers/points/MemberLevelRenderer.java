/*
 * Shows a PointsMemberLevel as a card in a RecyclerView, with its localized name as the title and
 * its localized level as the state text. onCreateViewHolder inflates the card layout and wraps it
 * in a holder whose fields ButterKnife fills. onBindViewHolder then hands each item to bindModel.
 * Two items count as the same item, and as having the same content, when both name and level are
 * equal.
 */
package de.belnoza.ui.parts.recycler_view.renderers.points;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.common.extensions.LanguageLocalizedStringKt;
import de.belnoza.data.dtos.PointsMemberLevel;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;

public class MemberLevelRenderer implements Renderer<MemberLevelRenderer.PointsMemberLevelHolder, PointsMemberLevel> {

    public static class PointsMemberLevelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_points_overview_memberlevel_title)
        TextView title;

        @BindView(R.id.card_points_overview_memberlevel_state)
        TextView state;


        public PointsMemberLevelHolder(View view) {
            super(view);
            // title and state stay null until this bind runs, so bindModel only works on a holder
            // built through this constructor.
            ButterKnife.bind(this, view);
        }

        public void bindModel(final PointsMemberLevel m) {

            final String nameString = LanguageLocalizedStringKt.toDefaultLocale(m.getName());
            title.setText(nameString);

            final String stateString = LanguageLocalizedStringKt.toDefaultLocale(m.getLevel());
            state.setText(stateString);
        }
    }

    @Override
    public Class<PointsMemberLevel> getSupportedType() {
        return PointsMemberLevel.class;
    }

    @Override
    public boolean hasSameContent(PointsMemberLevel oldItem, PointsMemberLevel newItem) {
        // Content equality is the identity check itself, so any change to name or level makes a
        // new item rather than an updated one.
        return isSameResource(oldItem, newItem);
    }

    @Override
    public boolean isSameResource(PointsMemberLevel oldItem, PointsMemberLevel newItem) {
        return oldItem.getName().equals(newItem.getName())&&oldItem.getLevel().equals(newItem.getLevel());
    }

    @Override
    public MemberLevelRenderer.PointsMemberLevelHolder onCreateViewHolder(final ViewGroup parent) {
        final View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_points_overview_member_item, parent, false);
        return new MemberLevelRenderer.PointsMemberLevelHolder(cardView);
    }

    @Override
    public void onBindViewHolder(MemberLevelRenderer.PointsMemberLevelHolder holder, PointsMemberLevel item) {
        holder.bindModel(item);
    }
}
