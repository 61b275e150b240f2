/*
 * Carries the outcome of a login attempt: a State, the AccountType and optional token, credentials
 * and Google account details. Instances come only from the nested Builder, which takes state and
 * type up front and the rest through chained setters; its copy constructor lets callers derive a
 * changed result from an existing one. It implements Serializable, and its fields are strings and
 * enums.
 */
package de.belnoza.services.stocloud;

import java.io.Serializable;

public class CloudLoginResult implements Serializable {

    public static final String KEY_LOGIN_RESULT = "login_result";

    private State state;
    private AccountType type;
    private String token;
    private String username;
    private String password;
    private String googleMail;
    private String googleUsername;

    /**
     * Private, so the Builder is the only way to create one; the fields have no setters and keep
     * the values given here.
     */
    private CloudLoginResult(State state, AccountType type, String token, String username, String password, String googleMail, String googleUsername) {
        this.state = state;
        this.type = type;
        this.token = token;
        this.username = username;
        this.password = password;
        this.googleMail = googleMail;
        this.googleUsername = googleUsername;
    }

    public State getState() {
        return state;
    }

    public AccountType getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getGoogleMail() {
        return googleMail;
    }

    public String getGoogleUsername() {
        return googleUsername;
    }

    /**
     * SUCCESS is the one non-error state; each ERR_ value names a kind of failure.
     */
    public enum State {
        SUCCESS,
        ERR_BAD_CREDENTIALS,
        ERR_USER_ALREADY_EXISTS,
        ERR_TOO_MANY_REQUESTS,
        ERR_UNKNOWN
    }

    public static class Builder {

        private State state;
        private AccountType type;
        private String token;
        private String username;
        private String password;
        private String googleMail;
        private String googleUsername;

        /**
         * state and type are required up front; every other field stays null until its setter
         * runs.
         */
        public Builder(State state, AccountType type) {
            this.state = state;
            this.type = type;
        }

        /**
         * Copies all seven fields, so building from an untouched copy gives a result with the same
         * values; calling a setter afterwards overrides just that field.
         */
        public Builder(CloudLoginResult cloudLoginResult) {
            this.state = cloudLoginResult.getState();
            this.type = cloudLoginResult.getType();
            this.token = cloudLoginResult.getToken();
            this.username = cloudLoginResult.getUsername();
            this.password = cloudLoginResult.getPassword();
            this.googleMail = cloudLoginResult.getGoogleMail();
            this.googleUsername = cloudLoginResult.getGoogleUsername();
        }

        /**
         * Each call creates a new result from the builder's current values, so one builder can
         * produce several results.
         */
        public CloudLoginResult build() {
            return new CloudLoginResult(this.state, this.type, this.token, this.username, this.password, this.googleMail, this.googleUsername);
        }

        public Builder googleMail(String googleMail) {
            this.googleMail = googleMail;
            return this;
        }

        public Builder googleUsername(String googleUsername) {
            this.googleUsername = googleUsername;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }
    }

}
