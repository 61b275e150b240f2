/*
 * Request object combining a provider id, form data and opt-ins; each field has a plain setter and
 * a with-variant that returns this, so a request can be built in one chained expression.
 */
package de.belnoza.communication.dto.signup;

public class SignupRequest {

    private String provider_id;
    private SignupRequestData form_data;
    private SignupRequestOptIns opt_ins;

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    /**
     * Returns this rather than a copy, so every chained call mutates the same instance.
     */
    public SignupRequest withProvider_id(String provider_id) {
        this.provider_id = provider_id;
        return this;
    }

    public SignupRequestData getForm_data() {
        return form_data;
    }

    public void setForm_data(SignupRequestData form_data) {
        this.form_data = form_data;
    }

    public SignupRequest withForm_data(SignupRequestData form_data) {
        this.form_data = form_data;
        return this;
    }

    public SignupRequestOptIns getOpt_ins() {
        return opt_ins;
    }

    public void setOpt_ins(SignupRequestOptIns opt_ins) {
        this.opt_ins = opt_ins;
    }

    public SignupRequest withOpt_ins(SignupRequestOptIns opt_ins) {
        this.opt_ins = opt_ins;
        return this;
    }

}
