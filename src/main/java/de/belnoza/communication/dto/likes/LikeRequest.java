/*
 * Holds a liked flag and the URL it refers to; the field names use underscores, and so do their
 * accessors.
 */
package de.belnoza.communication.dto.likes;

public class LikeRequest {

    private boolean liked;
    private String liked_url;

    public String getLiked_url() {
        return this.liked_url;
    }

    public void setLiked_url(String liked_url) {
        this.liked_url = liked_url;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

}
