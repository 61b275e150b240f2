package de.belnoza.events.state;

/**
 * Event to express that storelist is out of sync with belnoza.
 */
public class LocationSyncRequest {

	/**
	 * Constructor.
	 */
	public LocationSyncRequest() {
	}
}
