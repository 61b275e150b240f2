/*
 * Declares the signup operations: existence checks and lookups by signup ID or provider ID, the
 * featured list, a card request sent with an HTTP callback, and a refresh whose completion is
 * reported through a Stallback.
 */
package de.belnoza.services.signup;

import de.belnoza.communication.HttpCallback;
import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.communication.dto.signup.SignupRequest;
import de.belnoza.communication.dto.signup.SignupResponse;
import de.belnoza.services.Stallback;

import java.util.List;

public interface SignupService {

    public boolean existsById(String signupId);
    public GalteVexProvider getSignupBySignupId(String signupId);
    public GalteVexProvider getSignupByProviderId(Long providerId);
    public List<GalteVexProvider> getFeaturedCardSignUps();
    public void requestCard(String signupId, SignupRequest request, HttpCallback<SignupResponse> callback);
    /**
     * The callback's done(error, bundle) fires when the refresh ends, with a non-null error on
     * failure, as SignupTaskService relies on.
     */
    public void refreshSignupsWithCallback(Stallback callback);

}
