/*
 * Maps a URL string to the states set on it, each with a timestamp.
 */
package de.belnoza.services.state;

import java.util.HashMap;

@SuppressWarnings("serial")
public class StateMap extends HashMap<String, HashMap<StateService.StateType, Long>> {
}
