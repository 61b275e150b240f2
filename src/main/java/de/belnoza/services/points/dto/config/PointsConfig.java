/*
 * Holds the configuration of a points program: password reset URLs keyed by string, the parameters
 * a login needs, supported regions, the balance kinds, the member level tables and whether a login
 * is shown. Every collection starts empty, so the getters marked NonNull return an empty list or
 * map rather than null when nothing was set. getCredentials turns the stored required parameters
 * into Credential values each time it is called.
 */
package de.belnoza.services.points.dto.config;

import android.support.annotation.NonNull;

import de.belnoza.enums.Region;
import de.belnoza.services.points.PointsAPIService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.js;

public class PointsConfig implements Serializable {

    private static final long serialVersionUID = 4261800029282995782L;

    @js(a = "passwordResetUrls")
    private @NonNull Map<String, String> passwordResetUrls = new HashMap<String,String>();
    @js(a = "requiredParams")
    private @NonNull List<RequiredParam> requiredParams = new ArrayList<RequiredParam>();
    @js(a = "supportedRegions")
    private @NonNull List<Region> supportedRegions = new ArrayList<Region>();
    @js(a = "balances")
    private @NonNull List<PointsBalanceConfig> balances = new ArrayList<PointsBalanceConfig>();
    @js(a = "member_levels")
    private @NonNull List<PointsLevelConfig> memberLevels = new ArrayList<PointsLevelConfig>();

    @js(a = "shouldShowLogin")
    private boolean shouldShowLogin;

    /**
     * Sets the same empty defaults as the field initialisers, so an instance built through this
     * constructor has all five collections non-null and shouldShowLogin false.
     */
    public PointsConfig() {
        this.balances = new ArrayList<PointsBalanceConfig>();
        this.memberLevels = new ArrayList<PointsLevelConfig>();
        this.passwordResetUrls = new HashMap<String, String>();
        this.requiredParams = new ArrayList<RequiredParam>();
        this.supportedRegions = new ArrayList<Region>();
        this.shouldShowLogin = false;
    }

    public @NonNull List<PointsBalanceConfig> getBalances() {
        return balances;
    }

    public @NonNull List<PointsLevelConfig> getMemberLevels() {
        return memberLevels;
    }

    public @NonNull Map<String, String> getPasswordResetUrls() {
        return passwordResetUrls;
    }
    /**
     * Builds a new list on every call by converting each required parameter in order, giving one
     * Credential per entry, duplicates included; changing the result leaves the stored list
     * untouched.
     */
    public @NonNull List<PointsAPIService.Credential> getCredentials() {
        List<PointsAPIService.Credential> result = new ArrayList<PointsAPIService.Credential>();
        for (RequiredParam required : requiredParams) {
            result.add(required.toCredential());
        }
        return result;
    }

    public @NonNull List<Region> getSupportedRegions() {
        return supportedRegions;
    }

    public boolean shouldShowLogin() {
        return shouldShowLogin;
    }

    @Override
    public String toString() {
        // The text starts with PointsExtractorConfig and does not include shouldShowLogin.
        return "PointsExtractorConfig{" +
                "balances=" + balances +
                ", passwordResetUrls=" + passwordResetUrls +
                ", requiredParams=" + requiredParams +
                ", supportedRegions=" + supportedRegions +
                ", memberLevels=" + memberLevels +
                '}';
    }
}
