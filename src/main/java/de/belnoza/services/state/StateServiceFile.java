/*
 * Keeps per-URL state flags in memory and saves them as JSON in one storage entry named "state".
 * The constructor loads that entry once. Every storeState changes the map and then rewrites the
 * whole entry through flush, while checkState and getLastPositiveStateChangeTime read only memory.
 * A state counts as set while the URL's inner map has a key for it, and that key's value is the
 * System.currentTimeMillis() of the last activation.
 */
package de.belnoza.services.state;

import de.belnoza.services.storage.StorageService;

import java.util.HashMap;

import unnamed.DiagnosticLog;
import unnamed.Json;

public class StateServiceFile implements StateService {

    private static final String FILENAME = "state";

    private final StorageService storageService;

    private StateMap stateMap = null;

    StateServiceFile(StorageService storageService) {
        this.storageService = storageService;
        init();
    }

    private void init() {
        if (storageService.exists(FILENAME)) {
            byte[] stateData = storageService.get(FILENAME);
            DiagnosticLog.debug("read state file: " + new String(stateData));
            Json json = new Json();
            // new String here and getBytes in flush both use the platform default charset, so the
            // saved bytes read back the same on that platform.
            stateMap = json.fromJson(new String(stateData), StateMap.class);
        } else {
            stateMap = new StateMap();
        }
        // Covers the parser returning null, so stateMap is non-null once init finishes.
        if (stateMap == null) {
            stateMap = new StateMap();
        }
    }

    private synchronized void flush() {
        DiagnosticLog.debug("Flushing state file: " + new Json().toJson(stateMap));
        storageService.put(FILENAME, new Json().toJson(stateMap).getBytes());
    }

    @Override
    public void storeState(UrlIdentifiable identifiable, StateType state, boolean active) {
        DiagnosticLog.debug("Storing " + state + "(" + active + ") for " + identifiable.getUrl());
        if (!stateMap.containsKey(identifiable.getUrl())) {
            stateMap.put(identifiable.getUrl(), new HashMap<StateType, Long>());
        }
        if(active) {
            // Activating again overwrites the time: true at 1000 and then true at 5000 leaves
            // 5000.
            stateMap.get(identifiable.getUrl()).put(state, System.currentTimeMillis());
        } else {
            // The URL's inner map stays, possibly empty, and checkState then reports false.
            stateMap.get(identifiable.getUrl()).remove(state);
        }
        flush();
    }

    @Override
    public boolean checkState(UrlIdentifiable identifiable, StateType state) {
        if (!stateMap.containsKey(identifiable.getUrl())) {
            return false;
        }
        return stateMap.get(identifiable.getUrl()).containsKey(state);
    }

    @Override
    public boolean toggleState(UrlIdentifiable urlIdentifiable, StateType state) {
        // Example: an unset state gets the current time stored and true is returned; a set state
        // is removed and false is returned.
        boolean oldState = checkState(urlIdentifiable, state);
        storeState(urlIdentifiable, state, !oldState);
        return !oldState;
    }

    @Override
    public long getLastPositiveStateChangeTime(UrlIdentifiable identifiable, StateType state) {
        if(!checkState(identifiable, state)) {
            // 0 means the state was never set or has since been cleared.
            return 0;
        } else {
            return stateMap.get(identifiable.getUrl()).get(state);
        }
    }

}
