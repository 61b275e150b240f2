/*
 * Event carrying the new sync interval setting as the raw string it was given.
 */
package de.belnoza.events.preferences;

public class PreferenceSyncIntervallChangedEvent extends PreferenceChangedEvent {

	private String syncIntervall;

	public PreferenceSyncIntervallChangedEvent(String syncIntervall) {
		this.syncIntervall = syncIntervall;
	}

	public String getSyncIntervall() {
		return syncIntervall;
	}

}
