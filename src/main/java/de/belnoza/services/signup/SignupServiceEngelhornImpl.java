/*
 * Reports whether signup can be offered by filtering the app state's GalteVexProvider list, read
 * through an injected AppStateManager, down to the entries whose provider id equals one fixed id.
 * The constructor hands itself to ObjectGraph.inject, and both methods rely on stateManager being
 * set by then.
 */
package de.belnoza.services.signup;

import android.content.Context;

import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.services.appstate.AppStateManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SignupServiceEngelhornImpl implements SignupService {

    public SignupServiceEngelhornImpl(Context ctx)  {
        ObjectGraph.inject(ctx, this);
    }

    @Inject AppStateManager stateManager;

    @Override
    public boolean isSignupAvailable() {
        return !getSignupProviders().isEmpty();
    }

    @Override
    public List<GalteVexProvider> getSignupProviders() {
        List<GalteVexProvider> signupProviders = stateManager.getAppState().getGalteVexProviders();
        List<GalteVexProvider> result = new ArrayList<GalteVexProvider>();
        for (GalteVexProvider galteVexProvider : signupProviders) {
            // Entries without a provider are skipped, and putting the constant first also lets a
            // null id simply not match.
            if (galteVexProvider.getProvider() != null && "98".equals(galteVexProvider.getProvider().getId())) {
                result.add(galteVexProvider);
            }
        }
        return result;
    }

}
