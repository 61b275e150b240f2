/*
 * Holds an offer's targeting rules as seven lists: provider ids to include and exclude, regions,
 * geo fences, platforms, and languages to include and exclude. Gson fills the fields from the JSON
 * keys named in the SerializedName annotations. Java serialization goes through the custom
 * writeObject and readObject, which store each list as an int count followed by its elements, in
 * one fixed order. Constructors keep the given lists by reference, and getters return those same
 * lists, so a change made through a getter is seen by every holder of the config.
 */
package de.belnoza.communication.dto.offers;

import de.belnoza.enums.Region;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TargetingConfig implements Serializable {

    private static final long serialVersionUID = 302389447374048544L;

    /**
     * Each list starts empty. Gson builds the object through the public no-argument constructor,
     * so a list whose key is missing from the JSON stays empty rather than null.
     */
    @SerializedName("provider_ids")
    private List<String> providerIds = new ArrayList<>();
    @SerializedName("not_provider_ids")
    private List<String> notProviderIds = new ArrayList<>();
    @SerializedName("regions")
    private List<Region> regions = new ArrayList<>();
    @SerializedName("geo_fences")
    private List<Fence> geoFences = new ArrayList<>();
    @SerializedName("platforms")
    private List<PlatformTargeting> platforms = new ArrayList<>();
    @SerializedName("languages")
    private List<String> languages = new ArrayList<>();
    @SerializedName("not_languages")
    private List<String> notLanguages = new ArrayList<>();

    public TargetingConfig() {
    }

    /**
     * The lists not passed here keep the empty defaults from this(). The passed lists are stored
     * as given, and writeObject calls size() on every list, so none of them may be null.
     */
    public TargetingConfig(List<String> providerIds, List<Region> regions, List<Fence> geoFences) {
        this();
        this.providerIds = providerIds;
        this.regions = regions;
        this.geoFences = geoFences;
    }

    /**
     * Regions comes before notProviderIds in this parameter list, the reverse of their order in
     * the seven-list constructor.
     */
    public TargetingConfig(List<String> providerIds, List<Region> regions, List<String> notProviderIds, List<Fence> geoFences) {
        this();
        this.providerIds = providerIds;
        this.notProviderIds = notProviderIds;
        this.regions = regions;
        this.geoFences = geoFences;
    }

    public TargetingConfig(List<String> providerIds, List<String> notProviderIds, List<Region> regions, List<Fence> geoFences, List<PlatformTargeting> platforms, List<String> languages, List<String> notLanguages) {
        this();
        this.providerIds = providerIds;
        this.notProviderIds = notProviderIds;
        this.regions = regions;
        this.geoFences = geoFences;
        this.platforms = platforms;
        this.languages = languages;
        this.notLanguages = notLanguages;
    }

    public List<Fence> getGeoFences() {
        return geoFences;
    }

    public List<String> getProviderIds() {
        return providerIds;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public List<String> getNotProviderIds() {
        return notProviderIds;
    }

    public List<PlatformTargeting> getPlatforms() {
        return platforms;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getNotLanguages() {
        return notLanguages;
    }

    /**
     * Reads the lists back in exactly the order writeObject wrote them. Field initializers do not
     * run when a Serializable object is read, so every list must be assigned here or it stays
     * null. For example, the int 2 followed by the strings a and b gives providerIds [a, b], and
     * the next int read is the region count.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int numberOfProviderIds = in.readInt();
        // The count read is used as the initial capacity. Zero gives an empty list, and a negative
        // count makes the ArrayList constructor throw.
        providerIds = new ArrayList<>(numberOfProviderIds);
        for (int i = 0; i < numberOfProviderIds; i++) {
            providerIds.add(in.readUTF());
        }
        int numberOfRegions = in.readInt();
        regions = new ArrayList<>(numberOfRegions);
        for (int i = 0; i < numberOfRegions; i++) {
            regions.add((Region) in.readObject());
        }

        int numberOfGeoFences = in.readInt();
        geoFences = new ArrayList<>(numberOfGeoFences);
        for (int i = 0; i < numberOfGeoFences; i++) {
            // Each fence takes three values: latitude and longitude as floats, then radius as an
            // int. The Fence is rebuilt through its constructor from those three values alone.
            float latitude = in.readFloat();
            float longitude = in.readFloat();
            int radius = in.readInt();
            geoFences.add(new Fence(latitude, longitude, radius));
        }

        int numberOfNotProviderIds = in.readInt();
        notProviderIds = new ArrayList<>(numberOfNotProviderIds);
        for (int i = 0; i < numberOfNotProviderIds; i++) {
            notProviderIds.add(in.readUTF());
        }

        int numberOfPlatforms = in.readInt();
        platforms = new ArrayList<>(numberOfPlatforms);
        for (int i = 0; i < numberOfPlatforms; i++) {
            platforms.add((PlatformTargeting) in.readObject());
        }

        int numberOfLanguages = in.readInt();
        languages = new ArrayList<>(numberOfLanguages);
        for (int i = 0; i < numberOfLanguages; i++) {
            languages.add(in.readUTF());
        }

        int numberOfNotLanguages = in.readInt();
        notLanguages = new ArrayList<>(numberOfNotLanguages);
        for (int i = 0; i < numberOfNotLanguages; i++) {
            notLanguages.add(in.readUTF());
        }
    }

    /**
     * Writes only these counts and elements, because defaultWriteObject is not called. Strings go
     * through writeUTF, which throws on a null element or on one whose encoded form exceeds 65535
     * bytes. Region and PlatformTargeting elements go through writeObject, so they must be
     * serializable. Any change of order here has to be made in readObject too.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(providerIds.size());
        for (String providerId : providerIds) {
            out.writeUTF(providerId);
        }
        out.writeInt(regions.size());
        for (Region region : regions) {
            out.writeObject(region);
        }
        out.writeInt(geoFences.size());
        for (Fence geoFence : geoFences) {
            out.writeFloat(geoFence.getLatitude());
            out.writeFloat(geoFence.getLongitude());
            out.writeInt(geoFence.getRadius());
        }
        out.writeInt(notProviderIds.size());
        for (String notProviderId : notProviderIds) {
            out.writeUTF(notProviderId);
        }
        out.writeInt(platforms.size());
        for (PlatformTargeting platform : platforms) {
            out.writeObject(platform);
        }
        out.writeInt(languages.size());
        for (String language : languages) {
            out.writeUTF(language);
        }
        out.writeInt(notLanguages.size());
        for (String notLanguage : notLanguages) {
            out.writeUTF(notLanguage);
        }
    }

    @Override
    public String toString() {
        return "TargetingConfig{" +
                "providerIds=" + providerIds +
                ", notProviderIds=" + notProviderIds +
                ", regions=" + regions +
                ", geoFences=" + geoFences +
                ", platforms=" + platforms +
                ", languages=" + languages +
                ", notLanguages=" + notLanguages +
                '}';
    }
}
