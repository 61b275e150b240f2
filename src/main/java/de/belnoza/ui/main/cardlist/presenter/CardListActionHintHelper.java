/*
 * Builds the epoxy models for the card list's action hint cards with ActionHint.Builder, using
 * string and drawable resources for the content. Each button gets an anonymous interaction
 * listener that forwards the tap to the given ActionHintListener. The feature hints send a fixed
 * ActionHintType to yes or dismiss, and the rating follow-up hints send an AppRating to the rating
 * callbacks. AppRating maps star counts 0 to 5 to its constants and back.
 */
package de.belnoza.ui.main.cardlist.presenter;

import android.support.annotation.NonNull;

import de.belnoza.services.action_hint.ActionHintType;
import de.belnoza.belnoza.R;
import de.belnoza.ui.main.cardlist.listener.ActionHintListener;
import de.belnoza.ui.main.cardlist.models.ActionHintEpoxyModel;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHint;

public class CardListActionHintHelper {

    /**
     * Yes calls listener.yes with CARD_LIST_BACKUP and not now calls dismiss with the same type.
     * The listener is only used inside the click handlers, so a null listener fails at tap time,
     * not when the hint is built.
     */
    static ActionHintEpoxyModel createBackupHint(final ActionHintListener listener) {
        return new ActionHint.Builder()
                .title(R.string.stocloud_dialog_title)
                .text(R.string.stocloud_dialog_text)
                .yesButton(R.string.yes_enable_this, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.yes(ActionHintType.CARD_LIST_BACKUP);
                    }
                })
                .noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.dismiss(ActionHintType.CARD_LIST_BACKUP);
                    }
                })
                .buildEpoxyModel();
    }

    /**
     * Same layout as the backup hint plus a logo, and both buttons report
     * CARD_LIST_CARD_ASSISTANT.
     */
    static ActionHintEpoxyModel createSelveVioHint(final ActionHintListener listener) {
        return new ActionHint.Builder()
                .title(R.string.store_location_notification_title)
                .text(R.string.card_assistant_dialog_message)
                .withLogo(R.drawable.ic_selvevio_48)
                .yesButton(R.string.yes_enable_this, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.yes(ActionHintType.CARD_LIST_CARD_ASSISTANT);
                    }
                })
                .noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.dismiss(ActionHintType.CARD_LIST_CARD_ASSISTANT);
                    }
                })
                .buildEpoxyModel();
    }

    /**
     * No noButton is set, so the only call this hint makes is listener.yes with
     * CARD_LIST_PASSBOOK_SUPPORT.
     */
    static ActionHintEpoxyModel createPassbookHint(final ActionHintListener listener) {
        return new ActionHint.Builder()
                .title(R.string.passbook_hint)
                .yesButton(R.string.button_ok, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.yes(ActionHintType.CARD_LIST_PASSBOOK_SUPPORT);
                    }
                })
                .buildEpoxyModel();
    }

    /**
     * Reports to the rating callbacks instead of yes and dismiss, always with PLAYSTORE_5_STARS.
     */
    static ActionHintEpoxyModel createRateInPlaystoreHint(final ActionHintListener listener) {
        return new ActionHint.Builder()
                .title(R.string.action_hint_rate_in_playstore_header)
                .yesButton(R.string.bottom_feedback_yes, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.ratingSecondaryActionYes(AppRating.PLAYSTORE_5_STARS);
                    }
                })
                .noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.ratingSecondaryActionDismiss(AppRating.PLAYSTORE_5_STARS);
                    }
                })
                .buildEpoxyModel();
    }

    /**
     * Same as the Play Store hint but fixed to SHARE_4_STARS.
     */
    static ActionHintEpoxyModel createRecommendHint(final ActionHintListener listener) {
        return new ActionHint.Builder()
                .title(R.string.share_with_friends_description)
                .yesButton(R.string.bottom_feedback_yes, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.ratingSecondaryActionYes(AppRating.SHARE_4_STARS);
                    }
                })
                .noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.ratingSecondaryActionDismiss(AppRating.SHARE_4_STARS);
                    }
                })
                .buildEpoxyModel();
    }

    /**
     * Passes the caller's rating through unchanged. For example, when it is built with
     * FEEDBACK_2_STAR, tapping yes calls ratingSecondaryActionYes(FEEDBACK_2_STAR).
     */
    static ActionHintEpoxyModel createFeedbackHint(final AppRating rating, final ActionHintListener listener) {
        return new ActionHint.Builder()
                .title(R.string.bottom_feedback_title)
                .yesButton(R.string.bottom_feedback_yes, new ActionHint.PositiveInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.ratingSecondaryActionYes(rating);
                    }
                })
                .noButton(R.string.not_now, new ActionHint.NegativeInteractionListener() {
                    @Override
                    public void clicked() {
                        listener.ratingSecondaryActionDismiss(rating);
                    }
                })
                .buildEpoxyModel();
    }

    /**
     * Each constant carries its star count. Counts 1 to 3 lead to feedback, 4 to sharing, 5 to the
     * Play Store, and 0 means no rating.
     */
    public enum AppRating {
        NONE(0),
        FEEDBACK_1_STAR(1),
        FEEDBACK_2_STAR(2),
        FEEDBACK_3_STAR(3),
        SHARE_4_STARS(4),
        PLAYSTORE_5_STARS(5);

        /**
         * Equals the score passed to the constructor, from 0 to 5.
         */
        private final int rating;

        AppRating(int score) {
            this.rating = score;
        }

        public int getRating() {
            return rating;
        }

        @NonNull
        public static AppRating of(int rating) {
            // Inverse of getRating for 0 to 5. Any other value, such as 6 or -1, falls through to
            // default and returns NONE, so the result is never null, and of(r).getRating() equals
            // r only within that range.
            switch (rating) {
                case 1:
                    return FEEDBACK_1_STAR;
                case 2:
                    return FEEDBACK_2_STAR;
                case 3:
                    return FEEDBACK_3_STAR;
                case 4:
                    return SHARE_4_STARS;
                case 5:
                    return PLAYSTORE_5_STARS;
                case 0:
                default:
                    return NONE;
            }
        }
    }
}
