/*
 * Shows each PassEntry as a card in a RecyclerView. onCreateViewHolder inflates rv_pass_item,
 * CardViewHolder gets its fields through ButterKnife, and onBindViewHolder hands the entry to
 * bindModel. bindModel sets the logo, the header background color, a label built from the pass's
 * primary fields and the selected state, and attaches click handlers. Those handlers forward the
 * pass to every registered PassListener.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.passes;

import android.graphics.Bitmap;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import dagger.Lazy;

import de.belnoza.db.pass.Pass;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;
import de.belnoza.ui.pass.PassHelper;
import de.belnoza.ui.pass.PassType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class PassEntryRenderer implements Renderer<PassEntryRenderer.CardViewHolder, PassEntry> {

    private final Lazy<LogoService> logoService;
    /**
     * Listeners are notified in the order they were added. Adding the same one twice makes it hear
     * each event twice.
     */
    private Collection<PassListener> listeners = new ArrayList<>();

    public PassEntryRenderer(Lazy<LogoService> logoService) {
        this.logoService = logoService;
    }

    public void addListener(PassListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public Class<PassEntry> getSupportedType() {
        return PassEntry.class;
    }

    @Override
    public boolean hasSameContent(PassEntry renderable, PassEntry other) {
        // Two entries for the same uuid, one selected and one not, count as the same resource but
        // with different content.
        return isSameResource(renderable, other) && renderable.isSelected() == other.isSelected();
    }

    @Override
    public boolean isSameResource(PassEntry renderable, PassEntry other) {
        return renderable.getPass().uuid().equals(other.getPass().uuid());
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, PassEntry passRenderable) {
        holder.bindModel(passRenderable);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent
        // only supplies layout params.
        View create = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_pass_item, parent, false);
        return new CardViewHolder(create);
    }

    /**
     * The reported view is always the card root pfl, not necessarily the exact child under the
     * finger.
     */
    private void notifyListenersCardClicked(final Pass pass, View clickedView) {
        for (PassListener l : listeners) {
            l.onPassClicked(pass, clickedView);
        }
    }

    private boolean notifyListenersCardLongClicked(final Pass pass) {
        for (PassListener l : listeners) {
            l.onPassLongClicked(pass);
        }
        // Returning true even with no listeners consumes the long press, so no ordinary click
        // follows it.
        return true;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        PercentFrameLayout pfl;
        TextView label;
        ImageView storeImageView;
        View backgroundView;

        CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so every field and both handlers are reset on each bind. The
         * handlers capture this bind's pass, so a reused card reports the pass it currently shows.
         */
        public void bindModel(final PassEntry renderable) {

            final Pass pass = renderable.getPass();

            setLogoAndBackground(pass);
            setLabel(pass);

            boolean selected = renderable.isSelected();
            pfl.setSelected(selected);

            pfl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyListenersCardClicked(pass, pfl);
                }
            });
            pfl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return notifyListenersCardLongClicked(pass);
                }
            });
        }

        /**
         * The logo comes from the pass's logo tag, while the header strip takes the pass's own
         * background color.
         */
        private void setLogoAndBackground(Pass pass) {
            final Bitmap bitmap = logoService.get().getLogoByTagSingle(pass.logoImgTag())
                    .b().a();

            int backgroundColor = pass.getBackgroundColor();

            storeImageView.setImageBitmap(bitmap);
            backgroundView.setBackgroundColor(backgroundColor);
        }

        private void setLabel(final Pass pass) {
            // The text color is picked to contrast with the pass background, keeping the label
            // readable on it.
            int contrastColorForBackground = PassHelper.getContrastColorForBackground(pass);
            label.setTextColor(contrastColorForBackground);

            if(!pass.primaryFields().isEmpty()) {
                StringBuilder sb = new StringBuilder();

                // A boarding pass with at least two primary fields shows them as "first - second".
                // For example, fields with the values A and B give "A - B".
                if(pass.primaryFields().size() > 1 && pass.passType() == PassType.BoardingPass) {
                    sb.append(pass.primaryFields().get(0).getValue());
                    sb.append(" - ");
                    sb.append(pass.primaryFields().get(1).getValue());
                } else {
                    // Otherwise the first field is read as a timestamp. DateFormat.parse reads
                    // only a leading match, so trailing text such as seconds is ignored. A parsed
                    // value is shown as a full date in the device locale, without the time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
                    Date date = null;
                    try {
                        date = sdf.parse(pass.primaryFields().get(0).getValue());
                    } catch (ParseException e) {
                        // NOP
                    }

                    // A failed parse leaves date null, so the raw field value is shown instead.
                    if(date != null) {
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
                        sb.append(dateFormat.format(date));
                    } else {
                        sb.append(pass.primaryFields().get(0).getValue());
                    }
                }

                // An empty first value would leave a blank label, so the organization name is used
                // instead.
                if(sb.length() == 0) {
                    sb.append(pass.organizationName());
                }
                label.setText(sb.toString());
            } else {
                label.setText(pass.organizationName());
            }
        }
    }

}
