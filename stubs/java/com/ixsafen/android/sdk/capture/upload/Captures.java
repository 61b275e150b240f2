// A stand-in for the ID-document and face capture SDK (com.ixsafen, a renamed SDK that no registry serves; the
// tree holds only parts of it). What a completed capture flow took: the document's photo and, with a face step, the face's.
package com.ixsafen.android.sdk.capture.upload;

import android.graphics.Bitmap;

public final class Captures {
    private final Document document;
    private final Bitmap face;

    public Captures(Document document, Bitmap face) {
        this.document = document;
        this.face = face;
    }

    public Document getDocument() {
        return document;
    }

    public Bitmap getFace() {
        return face;
    }

    public static final class Document {
        private final Bitmap photo;

        public Document(Bitmap photo) {
            this.photo = photo;
        }

        public Bitmap getPhoto() {
            return photo;
        }

        @Override
        public String toString() {
            return photo == null ? "Document(no photo)" : "Document(" + photo.getWidth() + "x" + photo.getHeight() + ")";
        }
    }
}
