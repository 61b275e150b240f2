/*
 * Collects the details of a closed signup flow through setters, then hands them to the reporter in
 * a single call. Only the signup provider is given at construction. Every other field starts at a
 * default (empty strings, false flags, zero pages, null provider and action). These fields can be
 * set in any order before report, which reads whatever values are current at that moment.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.communication.dto.app_state.GalteVexProvider;
import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.GalteVexClosedAction;

import java.util.ArrayList;

public class SignupClosedEvent implements AnalyticsEvent {

    private int maxPage;
    private boolean isCardRequested = false;
    private Provider provider;
    /**
     * The strings start empty rather than null, so an unset field reaches the reporter as "".
     */
    private String signupId = "";
    private boolean isAccepted = false;
    private String gender = "";
    private String birthday = "";
    private String postal = "";
    private String city = "";
    /**
     * Stays null unless setAction is called, and is then passed to the reporter as it stands.
     */
    private GalteVexClosedAction action = null;
    /**
     * Each addFieldNotSet call appends, so a repeated tag appears more than once; this same list
     * object is passed to the reporter.
     */
    private ArrayList<String> fieldsNotSet = new ArrayList<String>();
    private GalteVexProvider signupProvider;

    public SignupClosedEvent(GalteVexProvider galteVexProvider) {
        signupProvider = galteVexProvider;
    }

    public void setCardRequested(boolean isCardRequested) {
        this.isCardRequested = isCardRequested;
    }

    public void setIsAccepted(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void addFieldNotSet(String tag) {
        this.fieldsNotSet.add(tag);
    }

    /**
     * Writes the same flag as setIsAccepted.
     */
    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public void setSignupId(String signupId) {
        this.signupId = signupId;
    }

    public void setAction(GalteVexClosedAction action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // maxPage, action and the construction-time signup provider are not part of this text.
        return "SignupClosedEvent [isCardRequested=" + isCardRequested +
                ", provider=" + provider +
                ", signupId=" + signupId +
                ", isAccepted=" + isAccepted +
                ", gender=" + gender +
                ", birthday=" + birthday +
                ", postal=" + postal +
                ", city=" + city +
                ", fieldsNotSet=" + fieldsNotSet + "]";
    }

    @Override
    public void report(Reporter r) {
        // The argument order matters here: the construction-time provider comes first and maxPage
        // comes last.
        r.reportSignupClosed(this.signupProvider, this.provider,this.isCardRequested,this.signupId,
                this.isAccepted, this.gender, this.birthday, this.action, this.fieldsNotSet, this.maxPage);
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getMaxPage() {
        return maxPage;
    }
}
