/*
 * Holds a close frame's payload as a two-byte close code followed by a reason, keeping code,
 * reason and payload in step. setPayload parses and validates raw bytes. setCodeAndReason encodes
 * a code and message, then passes the result through setPayload, so both paths share one
 * validation.
 */
package app.websocket;

import java.nio.ByteBuffer;

import exceptions.InvalidFrameException;
import exceptions.ProtocolException;

import encoding.Utf8Codec;

public final class CloseFrame extends FrameBase2 implements FrameInfo {

    public static final ByteBuffer EMPTY_PAYLOAD = ByteBuffer.allocate(0);
    public int code;
    public String reason;
    public CloseFrame(FrameBase.Opcode opcode) {
        super(opcode);
    }


    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public int getCode() {
        return code;
    }


    @Override
    public ByteBuffer getPayload() {
        // Code 1005 marks a frame with no code, so its payload is reported as empty.
        if (code == 1005) {
            return EMPTY_PAYLOAD;
        } else {
            return payloadData;
        }
    }

    @Override
    public void setPayload(ByteBuffer payload) throws ProtocolException {
        payloadData = payload;
        code = 1005;

        payload.mark();
        if (payload.remaining() >= 2) {
            // The first two bytes hold the close code as an unsigned short
            ByteBuffer b = ByteBuffer.allocate(4);
            // Writing the short into the low two bytes of a zeroed int reads it back unsigned:
            // bytes FF FF give 65535 rather than -1, and 03 E8 give 1000.
            b.position(2);
            b.putShort(payload.getShort());
            b.position(0);
            code = b.getInt();

            // Only 1000 to 4999 pass, excluding 1004, 1005, 1006 and 1015. A two-byte payload
            // carrying 1005 is rejected, so code stays 1005 only for payloads shorter than two
            // bytes.
            if (code == 1006 || code == 1015 || code == 1005 || code > 4999 || code < 1000 || code == 1004) {
                throw new InvalidFrameException("closecode must not be sent over the wire: " + code);
            }
        }
        payload.reset();
        if (code == 1005) {
            reason = Utf8Codec.decode(payloadData);
        } else {
            int mar = payloadData.position();
            try {
                payloadData.position(payloadData.position() + 2);
                reason = Utf8Codec.decode(payloadData);
            } catch (IllegalArgumentException e) {
                throw new InvalidFrameException(1002, e);
            }
            finally {
                // Restores the position so the stored payload still starts at the close code.
                payloadData.position(mar);
            }
        }
    }

    /**
     * Code 1015 is treated as 1005 with an empty reason.
     */
    public void setCodeAndReason(int code, String message) throws ProtocolException {
        if (message == null) {
            message = "";
        }
        if (code == 1015) {
            code = 1005;
            message = "";
        }

        if (code == 1005) {
            if (message.length() > 0) {
                throw new ProtocolException(1002, "A close frame must have a closecode if it has a reason");
            }
            return;
        }
        byte by[] = Utf8Codec.encode(message);
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.putInt(code);
        // putInt writes the code as four big-endian bytes. Position 2 leaves only the last two as
        // remaining, so code 1000 contributes 03 E8 to the payload.
        buf.position(2);
        ByteBuffer pay = ByteBuffer.allocate(2 + by.length);
        pay.put(buf);
        pay.put(by);
        pay.rewind();
        setPayload(pay);
    }

    @Override
    public String toString() {
        return super.toString() + "code: " + getCode();
    }
}
