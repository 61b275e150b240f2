/*
 * Describes one signup flow: its pages of fields, targeting for the store and card lists, display
 * settings, the submission URL, and its signup and provider ids, each bound to a snake_case JSON
 * key through @SerializedName. Apart from the private constructor, createSignupConfigWithId is the
 * only way this class builds an instance. The getters return the stored objects themselves,
 * including the pages list.
 */
package de.belnoza.services.signup.model.config;

import de.belnoza.communication.dto.offers.TargetingConfig;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SignupConfig {

    @SerializedName(value = "pages")
    private final List<SignupPage> pages;

    @SerializedName(value = "store_list_targeting")
    private final TargetingConfig storeListTargeting;

    @SerializedName(value = "card_list_targeting")
    private final TargetingConfig cardListTargeting;

    /**
     * The settings object is keyed as config in JSON, even though its type is SignupSettings.
     */
    @SerializedName(value = "config")
    private final SignupSettings config;

    @SerializedName(value = "submission_url")
    private final String submissionUrl;

    @SerializedName(value = "signup_id")
    private final String signupId;

    @SerializedName(value = "provider_id")
    private final String providerId;


    private SignupConfig(List<SignupPage> pages,
                         TargetingConfig storeListTargeting,
                         TargetingConfig cardListTargeting,
                         SignupSettings config,
                         String submissionUrl,
                         String signupId,
                         String providerId) {
        this.pages = pages;
        this.storeListTargeting = storeListTargeting;
        this.cardListTargeting = cardListTargeting;
        this.config = config;
        this.submissionUrl = submissionUrl;
        this.signupId = signupId;
        this.providerId = providerId;
    }

    /**
     * Produces a placeholder that carries only the signup id. Pages, both targeting configs,
     * settings, submission URL and provider id are all null, so every other getter on the result
     * returns null.
     */
    public static SignupConfig createSignupConfigWithId(String signupId) {
        return new SignupConfig(null, null, null,
                null, null, signupId, null);
    }


    public String getProviderId() {
        return providerId;
    }

    public String getSignupId() {
        return signupId;
    }

    public String getSubmissionUrl() {
        return submissionUrl;
    }

    public SignupSettings getConfig() {
        return config;
    }

    public TargetingConfig getCardListTargeting() {
        return cardListTargeting;
    }

    public TargetingConfig getStoreListTargeting() {
        return storeListTargeting;
    }

    public List<SignupPage> getPages() {
        return pages;
    }
}
