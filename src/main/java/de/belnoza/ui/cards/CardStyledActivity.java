package de.belnoza.ui.cards;

import android.os.Bundle;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import de.belnoza.common.monads.Optional;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.belnoza.R;
import de.belnoza.syncclient.path.ResourcePath;

import unnamed.DiagnosticLog;

/**
 * A base class using a card id from the intent to provide the card, and through its provider
 * identity the stylings of {@link StoreStyledActivity}.
 */
public abstract class CardStyledActivity extends StoreStyledActivity {

    public static final String INTENT_KEY_CARD_IDENTITY = "CARD_IDENTITY";

    protected LoyaltyCardService loyaltyCardService;
    private LoyaltyCardPlus card;

    /**
     * loyaltyCardService must already be set when this runs, because the card lookup uses it right
     * after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get the card named in the intent and set it to the property
        initCardFromIntent();
    }

    /**
     * Clearing the card makes the next getCard() reload it from the service. The provider extra
     * written earlier stays in the intent for StoreStyledActivity.
     */
    @Override
    protected void onResume() {
        //make sure the card is loaded again
        card = null;
        super.onResume();
    }

    /**
     * Returns null when the card cannot be found. In that case the activity has already been told
     * to finish.
     */
    public LoyaltyCardPlus getCard() {
        if (card == null) {
            initCardFromIntent();
        }
        return card;
    }

    private void initCardFromIntent() {
        DiagnosticLog.debug("initCardFromIntent()");

        String cardId = getIntent().getStringExtra(INTENT_KEY_CARD_IDENTITY);
        card = (LoyaltyCardPlus) ((Optional) loyaltyCardService.get(ResourcePath.Companion.from(cardId)).g().b()).getValue();

        if (card == null) {
            DiagnosticLog.error("Intent did not contain a loyalty card");
            Toast.makeText(this, R.string.card_not_exist, Toast.LENGTH_LONG).show();
            Crashlytics.logException(new NullPointerException("card does not exist"));
            // finish() does not end this method, so callers of getCard still receive null.
            finish();
        } else {
            DiagnosticLog.debug(card.toString());
            // getProvider reads the provider from this extra, so it must be written before
            // setContentView or onResume compute the colors.
            getIntent().putExtra(StoreStyledActivity.INTENT_KEY_PROVIDER_IDENTITY, card.getProvider().identity().toRawPath());
        }
    }

}
