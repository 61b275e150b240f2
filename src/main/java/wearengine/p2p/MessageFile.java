/*
 * Wraps a single mutable File reference that a send task carries as its message.
 */
package wearengine.p2p;

import java.io.File;

/**
 * 发送消息的封装类
 */
public final class MessageFile {
    public File file;
}
