/*
 * Part of the stand-in for the app's backend (see BackendServer): the e-mails and text messages
 * that the stand-in "sends" (one-time codes), kept in memory so tests and the person at the start
 * command can read them. Nothing leaves the machine.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

public final class Outbox {

    /** One message as sent: channel "email" or "sms". */
    public static final class Message {
        public final String channel;
        public final String to;
        public final String processId;
        public final String code;
        public final String text;
        public final long sentAtMillis;

        Message(String channel, String to, String processId, String code, String text, long sentAtMillis) {
            this.channel = channel;
            this.to = to;
            this.processId = processId;
            this.code = code;
            this.text = text;
            this.sentAtMillis = sentAtMillis;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    volatile boolean echo;

    synchronized void send(String channel, String to, String processId, String code, String text) {
        messages.add(new Message(channel, to, processId, code, text, System.currentTimeMillis()));
        if (echo) System.out.println("backend stand-in " + channel + " to " + to + ": " + text);
    }

    public synchronized List<Message> all() {
        return new ArrayList<>(messages);
    }

    public synchronized List<Message> to(String recipient) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) if (m.to.equalsIgnoreCase(recipient)) out.add(m);
        return out;
    }

    /** The newest message to a recipient, or null. */
    public synchronized Message last(String recipient) {
        List<Message> list = to(recipient);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
