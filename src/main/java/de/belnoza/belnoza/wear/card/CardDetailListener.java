package de.belnoza.belnoza.wear.card;

/**
 * Callback from the {@link CardPagerAdapter} to the parent view
 */
public interface CardDetailListener {


    /**
     * Called once the card has been sent to the phone, after the confirmation animation has been
     * started.
     */
    public void onFinish();
}
