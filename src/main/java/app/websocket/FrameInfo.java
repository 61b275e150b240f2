package app.websocket;

import exceptions.InvalidFrameException;
import exceptions.ProtocolException;

/**
 * Interface providing access to the close code and reason of a frame
 */
public interface FrameInfo extends FrameBase {
    /**
     * Returns the reason as sent with a close frame.
     *
     * @return The reason sent with a close frame.
     * @throws ProtocolException if the reason cannot be read
     */
    String getReason() throws ProtocolException;

    /**
     * Returns the close code as sent with a close frame.
     *
     * @return the close code sent with a close frame.
     * @throws InvalidFrameException if the close code is invalid
     */
    int getCode() throws InvalidFrameException;
}
