/*
 * A geo-based notification made of its content, its targeting and the fences it applies to, read
 * from the JSON keys "content", "targeting" and "geo_fences". For Java serialization it writes its
 * own stream layout instead of the default field layout, so writeObject and readObject must stay
 * in step.
 */
package de.belnoza.communication.dto.offers;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LocationNotificationDto implements Serializable {

    private static final long serialVersionUID = -7489587139022371783L;

    @SerializedName(value = "geo_fences")
    private List<Fence> geoFences;

    @SerializedName(value = "content")
    private NotificationContent content;

    @SerializedName(value = "targeting")
    private TargetingConfig targeting;

    public LocationNotificationDto() {
    }

    public LocationNotificationDto(NotificationContent content, TargetingConfig targeting, List<Fence> geoFences) {
        this.content = content;
        this.targeting = targeting;
        this.geoFences = geoFences;
    }

    public List<Fence> getGeoFences() {
        return geoFences;
    }

    public NotificationContent getContent() {
        return content;
    }

    public TargetingConfig getTargeting() {
        return targeting;
    }

    //custom serialization

    private void readObject(ObjectInputStream stopObjectInputStream) throws IOException, ClassNotFoundException {
        // Reads back exactly what writeObject wrote and in the same order: content, targeting, the
        // fence count, then the fences.
        this.content = (NotificationContent) stopObjectInputStream.readObject();
        this.targeting = (TargetingConfig) stopObjectInputStream.readObject();

        //next the Fences
        int size = stopObjectInputStream.readInt();
        // The list is rebuilt as an ArrayList sized to the count, whatever List type was written;
        // each fence takes 12 bytes (two floats and an int), so a count of 3 is followed by 36
        // bytes of fence data.
        this.geoFences = new ArrayList<Fence>(size);
        for (int i = 0; i < size; i++) {
            float latitude = stopObjectInputStream.readFloat();
            float longitude = stopObjectInputStream.readFloat();
            int radius = stopObjectInputStream.readInt();
            geoFences.add(new Fence(latitude, longitude, radius));
        }
    }

    @Override
    public String toString() {
        return "LocationNotification{" +
                "content=" + this.content +
                ", targeting=" + this.targeting +
                ", geoFences=" + this.geoFences +
                '}';
    }

    /**
     * Writes content and targeting as objects, then the fence count, then per fence its latitude
     * and longitude as floats and its radius as an int; any change here must be mirrored in
     * readObject.
     */
    private void writeObject(ObjectOutputStream aObjectOutputStream) throws IOException {
        aObjectOutputStream.writeObject(this.content);
        aObjectOutputStream.writeObject(this.targeting);
        //next the fences
        aObjectOutputStream.writeInt(this.geoFences.size());
        for (Fence f : this.geoFences) {
            aObjectOutputStream.writeFloat(f.getLatitude());
            aObjectOutputStream.writeFloat(f.getLongitude());
            aObjectOutputStream.writeInt(f.getRadius());
        }
    }

}
