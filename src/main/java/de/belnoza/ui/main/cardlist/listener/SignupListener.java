package de.belnoza.ui.main.cardlist.listener;

import android.support.annotation.NonNull;

import de.belnoza.services.signup.model.config.SignupConfig;

/**
 * Both callbacks take non-null arguments: the referral link, or the dismissed config.
 */
public interface SignupListener {

    /**
     * Signup button has been tapped
     *
     * @param referralLink the link of the signup
     */
    void onSignUpButtonClicked(@NonNull String referralLink);

    /**
     * Signup has been dismissed
     *
     * @param config of the dismissed signup
     */
    void onSignupDismissed(@NonNull SignupConfig config);
}
