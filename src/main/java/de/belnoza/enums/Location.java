/*
 * Fixed list of selectable regions, each pairing a JSON/ISO code with a preference key and a
 * string resource for its display name. Static helpers look a region up by either key, list every
 * region except the non-country airline entry, and test two region lists for a shared entry. Gson
 * reads and writes each constant by the name in its SerializedName annotation, which equals its
 * iso field.
 */
package de.belnoza.enums;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import de.belnoza.R;

public enum Location {

    /**
     * Constant names need not match their codes: GER uses DE, and AUS uses AU with preference key
     * pref_region_ausnz, so convert through the fields rather than the names.
     */
    @SerializedName("DE") GER("DE", "pref_region_ger", R.string.ger),
    @SerializedName("AT") AT("AT", "pref_region_at", R.string.at),
    @SerializedName("CH") CH("CH", "pref_region_ch", R.string.ch),
    @SerializedName("GB") GB("GB", "pref_region_gb", R.string.gb),
    /**
     * The one non-country entry; its code is airline rather than a two-letter ISO code.
     */
    @SerializedName("airline") HOTEL_AIRLINE("airline", "pref_region_hotel_airline", R.string.hotel_airline),
    @SerializedName("AU") AUS("AU", "pref_region_ausnz", R.string.aus),
    @SerializedName("IT") IT("IT", "pref_region_it", R.string.it),
    @SerializedName("ES") ESP("ES", "pref_region_esp", R.string.esp),
    @SerializedName("CA") CAN("CA", "pref_region_can", R.string.can),
    @SerializedName("PL") POL("PL", "pref_region_pl", R.string.pol),
    @SerializedName("RU") RUS("RU", "pref_region_ru", R.string.rus),
    @SerializedName("NL") NLD("NL", "pref_region_nl", R.string.nld),
    @SerializedName("MX") MX("MX", "pref_region_mx", R.string.mx),
    @SerializedName("BR") BR("BR", "pref_region_br", R.string.br),
    @SerializedName("US") US("US", "pref_region_us", R.string.us),
    @SerializedName("IN") IN("IN", "pref_region_in", R.string.in),
    @SerializedName("TR") TR("TR", "pref_region_tr", R.string.tr),
    @SerializedName("FR") FR("FR", "pref_region_fr", R.string.fr),
    @SerializedName("BE") BE("BE", "pref_region_be", R.string.be),
    @SerializedName("SG") SG("SG", "pref_region_sg", R.string.sg),
    @SerializedName("RO") RO("RO", "pref_region_ro", R.string.ro),
    @SerializedName("CZ") CZ("CZ", "pref_region_cz", R.string.cz),
    @SerializedName("DK") DK("DK", "pref_region_dk", R.string.dk),
    @SerializedName("ZA") ZA("ZA", "pref_region_za", R.string.za),
    @SerializedName("IL") IL("IL", "pref_region_il", R.string.il),
    @SerializedName("CN") CN("CN", "pref_region_cn", R.string.cn),
    @SerializedName("KR") KR("KR", "pref_region_kr", R.string.kr),
    @SerializedName("JP") JP("JP", "pref_region_jp", R.string.jp),
    @SerializedName("ID") ID("ID", "pref_region_id", R.string.id),
    @SerializedName("SE") SE("SE", "pref_region_se", R.string.se),
    @SerializedName("FI") FI("FI", "pref_region_fi", R.string.fi),
    @SerializedName("NO") NO("NO", "pref_region_no", R.string.no),
    @SerializedName("TW") TW("TW", "pref_region_tw", R.string.tw),
    @SerializedName("HU") HU("HU", "pref_region_hu", R.string.hu),
    @SerializedName("SK") SK("SK", "pref_region_sk", R.string.sk),
    @SerializedName("TH") TH("TH", "pref_region_th", R.string.th),
    @SerializedName("HK") HK("HK", "pref_region_hk", R.string.hk),
    @SerializedName("UA") UA("UA", "pref_region_ua", R.string.ua),
    @SerializedName("SI") SI("SI", "pref_region_si", R.string.si),
    @SerializedName("IE") IE("IE", "pref_region_ie", R.string.ie),
    @SerializedName("PT") PT("PT", "pref_region_pt", R.string.pt),
    @SerializedName("NZ") NZ("NZ", "pref_region_nz", R.string.nz),
    @SerializedName("LU") LU("LU", "pref_region_lu", R.string.lu);

    private String iso;
    private String prefString;
    private int nameKey;

    private Location(String iso, String prefString, int nameKey) {
        this.iso = iso;
        this.prefString = prefString;
        this.nameKey = nameKey;
    }

    /**
     * Copies values() into an ArrayList because the list from Arrays.asList is fixed-size and
     * remove would throw; the result keeps declaration order and has 42 of the 43 constants.
     */
    public static List<Location> valuesOnlyCountries() {
        final List<Location> locations = new ArrayList<Location>(Arrays.asList(values()));
        locations.remove(HOTEL_AIRLINE);
        return locations;
    }

    /**
     * Case-insensitive match on the ISO code, so de and DE both give GER; unknown or null input
     * returns null, since equalsIgnoreCase(null) is false.
     */
    public static Location fromIsoString(String iso) {
        for (Location location : Location.values()) {
            if (location.toISOString().equalsIgnoreCase(iso)) {
                return location;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the preference key, for example pref_region_ausnz gives AUS;
     * returns null when nothing matches.
     */
    public static Location fromPrefString(String prefString) {
        for (Location location : Location.values()) {
            if (location.toPrefString().equals(prefString)) {
                return location;
            }
        }
        return null;
    }

    /**
     * Compares every pair by identity, in time proportional to the product of the list sizes, and
     * returns true at the first shared region; an empty list on either side gives false, while a
     * null list1, or a null list2 when list1 is non-empty, throws NullPointerException.
     */
    public static boolean areRegionsOverlapping(List<Location> list1, List<Location> list2) {
        for (Location loc1 : list1) {
            Iterator<Location> iterator = list2.iterator();
            while (iterator.hasNext()) {
                if (loc1 == iterator.next()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String toISOString() {
        return iso;
    }

    public String toPrefString() {
        return prefString;
    }

    /**
     * Android string resource id for the region's display name, not the name itself.
     */
    public int toNameKey() {
        return nameKey;
    }
}
