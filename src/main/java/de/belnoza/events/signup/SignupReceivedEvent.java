package de.belnoza.events.signup;

/**
 * Carries the provider and id of a received signup.
 */
public class SignupReceivedEvent {

	private String provider = "";
	private String signupId = "";

	public SignupReceivedEvent (String provider, String signupId) {
		this.provider = provider;
		this.signupId = signupId;
	}

	public String getProvider() {
		return provider;
	}

	/**
	 * Returns the signupId passed as the constructor's second argument.
	 */
	public String getProviderId() {
		return signupId;
	}

}
