/*
 * Renders StoreCardEntry items as recycler rows. onCreateViewHolder inflates the card layout, and
 * CardViewHolder.bindModel fills it in: it takes a header color from the store logo, picks a
 * readable text color, shows the label and may replace it with points text from the entry's
 * observable. It also forwards clicks and long clicks to the registered listeners. isSameResource
 * matches rows by card uuid, and hasSameContent also compares the shown fields.
 */
package de.belnoza.ui.parts.recycler_view.renderers.cards.storecards;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import dagger.Lazy;

import de.belnoza.db.StoreCard;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.points.dto.result.MemberLevel;
import de.belnoza.services.points.dto.result.PointsBalance;
import de.belnoza.belnoza.R;
import de.belnoza.ui.StoreColorOverrides;
import de.belnoza.ui.parts.StoreLogoBannerDrawable;
import de.belnoza.ui.parts.recycler_view.Renderer;
import de.belnoza.ui.parts.recycler_view.renderers.cards.StoreCardListener;
import de.belnoza.util.ScUtils;
import de.belnoza.util.design.ColorHelper;
import de.belnoza.util.design.BelnozaPaintBucket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreCardEntryRenderer implements Renderer<StoreCardEntryRenderer.CardViewHolder, StoreCardEntry> {

    /**
     * Dagger's Lazy creates the LogoService on the first get(), which happens in the first
     * bindModel call.
     */
    private Lazy<LogoService> logoService;

    /**
     * Listeners are notified in the order they were added; one added twice is notified twice.
     */
    private Collection<StoreCardListener> listeners = new ArrayList<>();

    public StoreCardEntryRenderer(Lazy<LogoService> logoService) {
        this.logoService = logoService;
    }

    public void addListener(StoreCardListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public Class<StoreCardEntry> getSupportedType() {
        return StoreCardEntry.class;
    }

    @Override
    public boolean hasSameContent(StoreCardEntry s1, StoreCardEntry s2) {
        // Neither the points observable nor the store is compared, so a change in only those does
        // not count as changed content.
        return isSameResource(s1, s2)
                && s1.isSelected() == s2.isSelected()
                && ScUtils.equalsSave(s1.getLabel(), s2.getLabel())
                && ScUtils.equalsSave(s1.getLogoRequest(), s2.getLogoRequest());
    }

    @Override
    public boolean isSameResource(StoreCardEntry s1, StoreCardEntry s2) {
        // Both cards must return a non-null uuid from s1's side; equal uuids mean the same row
        // even when other fields differ.
        return s1.getCard().uuid().equals(s2.getCard().uuid());
    }

    @Override
    public void onBindViewHolder(CardViewHolder viewHolder, StoreCardEntry item) {
        viewHolder.bindModel(item);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_store_card_item, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Passes the clicked view along with the card, so a listener can use that view.
     */
    private void notifyListenersCardClicked(StoreCard card, View view) {
        for (StoreCardListener l : listeners) {
            l.onStoreCardClicked(card, view);
        }
    }

    private void notifyListenersCardLongClicked(StoreCardEntry entry) {
        for (StoreCardListener l : listeners) {
            l.onStoreCardLongClicked(entry.getCard());
        }
    }

    //region CardViewHolder

    class CardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Recomputed on every bindModel, so a recycled holder never keeps the colors of its
         * previous card.
         */
        private Integer backgroundColor = null;
        private Integer textColor = null;

        View headerBg;

        ImageView logo;

        TextView cardText;

        FrameLayout root;


        /**
         * Subscription for the entry bound now; kept so that the next bind can cancel it.
         */
        Subscription pointsSub;

        CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        void bindModel(final StoreCardEntry entry) {

            // The same bitmap feeds both the header background color and the logo banner drawable
            // further down.
            final Bitmap logoBitmap = logoService.get().getStoreLogoWithFallback(entry.getLogoRequest()).b().a();

            this.backgroundColor = BelnozaPaintBucket.getBannerBackgroundColor(logoBitmap);
            // A per-store override color takes precedence; null means there is none, and the text
            // is then black on a background too light for white text and white otherwise.
            this.textColor = StoreColorOverrides.getStoreOverrideColor(entry.getStore().getId());
            if (this.textColor == null) {
                if (ColorHelper.isTooLightForWhiteText(backgroundColor)) {
                    textColor = Color.BLACK;
                } else {
                    textColor = Color.WHITE;
                }
            }

            this.cardText.setTextColor(textColor);

            // The label shows at once; a later points state may overwrite it.
            displayLabel(entry.getLabel());

            // a recycled holder must not keep showing the points of its previous card
            if (pointsSub != null) {
                pointsSub.unsubscribe();
                pointsSub = null;
            }
            // With no observable, no subscription is made and the label stays.
            if (entry.getPointsObservable() != null) {
                pointsSub = entry.getPointsObservable()
                        .i()
                        .b(Schedulers.c())
                        .a(AndroidSchedulers.mainThread())
                        .b(new Subscriber<PointsState>() {
                            @Override
                            public void onCompleted() {
                                Lg.d("pointsstate in cardlistentry completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Lg.e("points state in cardlistentry errord: " + e.getMessage());
                                Crashlytics.logException(e);
                            }

                            @Override
                            public void onNext(PointsState pointsState) {
                                Lg.d("pointsstate in cardlistentry on Next: " + pointsState);
                                String pointsString = null;

                                // prefer the first balance, otherwise fall back to the first member level
                                if (pointsState.getRegistered()) {
                                    List<PointsBalance> balances = pointsState.getResult().getBalances();
                                    if (balances != null && !balances.isEmpty()) {
                                        pointsString = balances.get(0).getCurrentBalanceLocalizedString();
                                    } else {
                                        List<MemberLevel> levels = pointsState.getResult().getMemberLevels();
                                        if (levels != null && !levels.isEmpty()) {
                                            pointsString = levels.get(0).getCurrentLevelLocalizedString();
                                        }
                                    }
                                }
                                // A state that yields no text leaves the current text in place
                                // rather than clearing it.
                                if (pointsString != null) {
                                    displayLabel(pointsString);
                                }
                            }
                        });
            }


            StoreLogoBannerDrawable banner = new StoreLogoBannerDrawable(logoBitmap, !entry.hasPresetStoreLogo());
            this.logo.setBackground(banner);
            this.headerBg.setBackgroundColor(backgroundColor);
            // Mirrors the entry's selection onto the root's selected state, which state-dependent
            // drawables can react to.
            this.root.setSelected(entry.isSelected());

            // The listeners are set again on each bind so that they capture this entry and not one
            // the recycled holder showed before.
            this.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyListenersCardClicked(entry.getCard(), v);
                }
            });
            this.root.setLongClickable(true);
            this.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    notifyListenersCardLongClicked(entry);
                    // Returning true consumes the long press, so Android does not also send a
                    // normal click for it.
                    return true;
                }
            });
        }


        /**
         * Clears the text first, so a null label leaves the view empty instead of showing older
         * text.
         */
        private void displayLabel(String text) {
            cardText.setText("");
            if (text != null) {
                cardText.setText(text);
            }
        }
    }

    //endregion
}
