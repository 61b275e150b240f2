/*
 * Event carrying the account info of a connected cloud account; the final field is set once.
 */
package de.belnoza.events.cloud;

import de.belnoza.services.stocloud.AccountInfo;

public class CloudConnectedEvent {
    private final AccountInfo info;

    public CloudConnectedEvent(AccountInfo info) {
        this.info = info;
    }

    public AccountInfo getInfo() {
        return info;
    }
}
