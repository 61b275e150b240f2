// Stand-in for Huawei WearEngine (HMS, not served by any registry): only the members the app calls.
package com.huawei.wearengine.p2p;

import java.io.File;

public class Message {
    private File file;

    public File getFile() {
        return file;
    }

    public static class Builder {
        private File file;

        public Builder setPayload(File file) {
            this.file = file;
            return this;
        }

        public Message build() {
            Message message = new Message();
            message.file = file;
            return message;
        }
    }
}
