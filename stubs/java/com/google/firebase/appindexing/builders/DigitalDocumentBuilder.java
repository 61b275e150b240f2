// A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which no registry
// serves: only the members the app calls. Collects name, URL and image of a document.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public class DigitalDocumentBuilder {
    private String name;
    private String url;
    private String[] images = new String[0];

    public DigitalDocumentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DigitalDocumentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public DigitalDocumentBuilder setImage(String... images) {
        this.images = images;
        return this;
    }

    public Indexable build() {
        return new Document(name, url, images);
    }

    /** The built item; the index keys it by its URL. */
    public static final class Document implements Indexable {
        final String name;
        public final String url;
        final String[] images;

        Document(String name, String url, String[] images) {
            this.name = name;
            this.url = url;
            this.images = images;
        }
    }
}
