/*
 * Wraps one ResponseData from the Adjust SDK; the constructor goes through setRspData, and that
 * public setter lets holders swap the response afterwards.
 */
package de.belnoza.events;

import com.adjust.sdk.ResponseData;

public class InstallAttributionDoneEvent {

    private ResponseData responseData;

    public InstallAttributionDoneEvent(ResponseData rsp) {
        setRspData(rsp);
    }

    public ResponseData getRspData() {
        return responseData;
    }

    public void setRspData(ResponseData rspData) {
        this.responseData = rspData;
    }

}
