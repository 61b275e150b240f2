package de.belnoza.communication.dto.offers;

import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.ui.main.offerlist.models.OfferEpoxyModel;
import de.belnoza.util.ComparisonUtils;

import java.util.Comparator;

/**
 * Comparator creator for offers
 */
public class OfferComparator {

    /**
     * return a comparator which sorts offers which are currently relevant above not relevant
     * offers. offers with the same relevance are ordered by their rank boost
     */
    public static Comparator<Offer> createRelevantRankComparator(final OfferStateService offerStateService) {
        return new Comparator<Offer>() {
            @Override
            public int compare(Offer o1, Offer o2) {
                // Comparing o2 against o1 puts relevant offers first, because Boolean orders false
                // before true; ties fall back to rank boost in the same swapped order.
                final int relevantResult = offerStateService.isRelevant(o2).k().s().a().compareTo(offerStateService.isRelevant(o1).k().s().a());
                return relevantResult == 0 ? ComparisonUtils.compareInt(o2.getOfferListConfig().getRankBoost(), o1.getOfferListConfig().getRankBoost()) : relevantResult;
            }
        };
    }

    /**
     * return a comparator which sorts featured offers first. offers with higher rank boost bubble up
     */
    public static Comparator<OfferEpoxyModel> createFeaturedRankComparator() {
        return new Comparator<OfferEpoxyModel>() {
            @Override
            public int compare(OfferEpoxyModel o1, OfferEpoxyModel o2) {
                // Example: o1 featured, o2 not gives false.compareTo(true), which is negative, so
                // o1 sorts first.
                final int featuredResult = Boolean.valueOf(o2.isFeatured()).compareTo(Boolean.valueOf(o1.isFeatured()));
                return featuredResult == 0 ? ComparisonUtils.compareInt(o2.getRankBoost(), o1.getRankBoost()) : featuredResult;
            }
        };
    }

}
