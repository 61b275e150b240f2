package app.websocket;

import java.nio.ByteBuffer;

import exceptions.ProtocolException;

/**
 * Interface providing access to the payload of a frame
 *
 */
public interface PayloadSink extends FrameBase {

    /**
     * Sets the payload of the frame.
     *
     * @param payload the new payload
     * @throws ProtocolException if the payload is invalid
     */
    void setPayload(ByteBuffer payload) throws ProtocolException;

}
