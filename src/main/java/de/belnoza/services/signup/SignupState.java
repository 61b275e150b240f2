/*
 * Holds the signup list and the featured signup IDs, both starting empty and exposed only through
 * getters.
 */
package de.belnoza.services.signup;

import de.belnoza.communication.dto.app_state.GalteVexProvider;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class SignupState {

    @Getter
    private List<GalteVexProvider> signups = new ArrayList<>();

    @Getter
    private List<String> featuredSignupIds = new ArrayList<>();

}
