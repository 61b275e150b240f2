/*
 * Carries the locations picked in preferences and renders them either as one comma-joined string
 * built from toString or as an array of enum constant names.
 */
package de.belnoza.events.preferences;

import de.belnoza.enums.Location;

import java.util.ArrayList;

public class PreferenceRegionChangedEvent extends PreferenceChangedEvent {

	private Location[] locations;

	/**
	 * toArray fills a new array sized to the list, so later changes to the list do not reach the
	 * event.
	 */
	public static PreferenceRegionChangedEvent create(ArrayList<Location> selectedLocations) {
		return new PreferenceRegionChangedEvent(selectedLocations.toArray(new Location[selectedLocations.size()]));
	}

	public PreferenceRegionChangedEvent(Location[] locations) {
		this.locations = locations;
	}

	/**
	 * Gives null, not an empty string, when there are no locations; two locations A and B give
	 * "A,B".
	 */
	public String asCommaSeperatedString() {
		String result = null;
		for (Location l: locations) {
			if (result == null) {
				result = l.toString();
			} else {
				result += "," + l.toString();
			}
		}
		return result;
	}


	public String[] asStringArray() {
		String[] res = new String[this.locations.length];
		for (int i = 0; i < this.locations.length; ++i) {
			res[i] = locations[i].name();
		}
		return res;
	}
}
