/*
 * Carries the Android notification payload: title, message, picture URL, sound name and a
 * vibration list of integers. It is Serializable and is filled from JSON, where "pic_url" maps to
 * picUrl and the other keys match the field names.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AndroidNotificationContent implements Serializable {

    private static final long serialVersionUID = 687907654590634634L;

    private String title;

    private String message;

    @SerializedName(value = "pic_url")
    private String picUrl;

    private String sound;

    private ArrayList<Integer> vibration;

    /**
     * Starting with an empty list means an instance made here, or parsed from JSON without a
     * vibration key, returns an empty list rather than null.
     */
    public AndroidNotificationContent() {
        this.vibration = new ArrayList<Integer>();
    }

    /**
     * Stores the given list itself, so a null argument stays null and later changes to the passed
     * list show through getVibration.
     */
    public AndroidNotificationContent(String title, String message, String picUrl, String sound, ArrayList<Integer> vibration) {
        this.title = title;
        this.message = message;
        this.picUrl = picUrl;
        this.sound = sound;
        this.vibration = vibration;
    }

    public String getMessage() {
        return message;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Integer> getVibration() {
        return vibration;
    }

    @Override
    public String toString() {
        return "AndroidNotificationContent{" +
                "title='" + this.title + '\'' +
                ", message='" + this.message + '\'' +
                ", picUrl='" + this.picUrl + '\'' +
                ", sound='" + this.sound + '\'' +
                ", vibration=" + vibration +
                '}';
    }
}
