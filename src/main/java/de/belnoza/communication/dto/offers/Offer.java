/*
 * Describes one offer as read from JSON: its identity and URLs, a content type, the issuing
 * provider, validity dates kept as strings, pictures, list and notification settings, and tracking
 * data. OfferType ties each content_type string to a header string resource and to the Offer
 * subclass for that type, while the other nested enums map publisher and details-hint strings.
 * Offers come either from deserialization through the no-arg constructor or from Builder, whose
 * from() copies an existing offer so single fields can be changed before build(). The date getters
 * hand the stored strings to DateTimeHelper on each call.
 */
package de.belnoza.communication.dto.offers;

import de.belnoza.communication.dto.store_info.PicDescriptor;
import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.communication.dto.offers.detailed.IxteRen;
import de.belnoza.communication.dto.offers.detailed.DeeplinkOffer;
import de.belnoza.communication.dto.offers.detailed.FlyerOffer;
import de.belnoza.config.Config;
import de.belnoza.services.state.UrlIdentifiable;
import de.belnoza.belnoza.R;
import de.belnoza.util.DateTimeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * getUrl fulfils UrlIdentifiable by returning the url field unchanged; the fields use default Java
 * serialization, while each nested LocationNotificationDto writes its own layout.
 */
public class Offer implements UrlIdentifiable, Serializable {

    private static final long serialVersionUID = 1715745387185516138L;

    public static enum OfferType {

        @SerializedName(value = "catalog")
        CATALOG("catalog", R.string.offer_list_header_offer, CatalogOffer.class),

        @SerializedName(value = "coupon")
        COUPON("coupon", R.string.offer_list_header_coupon, IxteRen.class),

        @SerializedName(value = "fullscreen_catalog")
        FULLSCREEN_CATALOG("fullscreen_catalog", R.string.offer_list_header_catalog, CatalogOffer.class),

        @SerializedName(value = "flyer")
        FLYER("flyer", R.string.offer_list_header_offer, FlyerOffer.class),

        @SerializedName(value = "deeplink")
        DEEPLINK("deeplink", R.string.offer_list_header_offer, DeeplinkOffer.class),
        ;


        private String typeString;

        private int descriptionStringId;

        /**
         * Names the Offer subclass paired with this type, so COUPON pairs with IxteRen and FLYER
         * with FlyerOffer.
         */
        private final Class<? extends Offer> clazz;

        private OfferType(String typeString, int descriptionStringId, Class<? extends Offer> clazz) {
            this.descriptionStringId = descriptionStringId;
            this.typeString = typeString;
            this.clazz = clazz;
        }

        /**
         * Linear, case-sensitive match on the type string: "flyer" returns FLYER, while "Flyer",
         * an unknown string or null returns null, so callers must handle a null result.
         */
        public static OfferType fromTypeString(String s) {
            for (OfferType t : values()) {
                if (t.getTypeString().equals(s)) {
                    return t;
                }
            }
            return null;
        }

        public String getTypeString() {
            return typeString;
        }

        public Class<? extends Offer> getClazz() {
            return clazz;
        }

        /**
         * Returns an Android string resource id from R, not text; it must be resolved through
         * Resources to get the header.
         */
        public int getDescriptionStringId() {
            return descriptionStringId;
        }
    }

    public static enum ContentPublisher {

        @SerializedName(value = "marktjagd")
        MARKTJAGD("marktjagd"),

        @SerializedName(value = "meinkauf")
        MEINKAUF("meinkauf"),

        @SerializedName(value = "belnoza")
        BELNOZA("belnoza"),
        ;

        private final String string;

        private ContentPublisher(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            // Returns the publisher string, not the constant name: BELNOZA prints as "belnoza".
            return this.string;
        }

    }

    //pull details hint
    public static enum PullDetailsHint {
        /**
         * The only value; an offer whose JSON lacks "pull_details_hint" keeps this field null.
         */
        @SerializedName(value = "always")
        ALWAYS
    }

    /**
     * Mutable collector of Offer fields in which each setter returns the same builder for
     * chaining. Fields never set stay null or false, so a built Offer can have null lists, unlike
     * one from the no-arg constructor. Builder has no fields for locationNotificationConfig or
     * showInCardOnly, so those are null and false on every built Offer.
     */
    public static class Builder {

        //ATTRIBUTES
        private String id;

        private String offerGroupId;

        private String url;

        private boolean deleted;

        private PullDetailsHint pullDetailsHint;

        private String detailsUrl;

        private OfferType type;

        private Provider issuingProvider;

        private String title;

        private OfferListConfig offerListConfig;

        private List<LocationNotificationDto> locationNotificationDtos;

        private String deliveryDate;

        private String validFrom;

        private String validUntil;

        private PicDescriptor splashPic;

        private PicDescriptor splashBanner;

        private boolean staged;

        /**
         * Named with an underscore like its setter, it feeds Offer.trackingBugs.
         */
        private List<String> tracking_bugs;

        private ContentPublisher contentPublisher;

        /**
         * Declared as ArrayList to match the Offer field, so the setter accepts only an ArrayList.
         */
        private ArrayList<String> providerCardMapping;


        //BUILDER METHODS

        /**
         * @return the built {@link Offer}
         */
        public Offer build() {
            // Arguments must follow the protected constructor's parameter order; with several
            // adjacent String and boolean parameters, a swapped pair would still compile.
            return new Offer(this.id, this.offerGroupId, this.url, this.deleted, this.pullDetailsHint, this.detailsUrl, this.type,
                    this.issuingProvider, this.title, this.offerListConfig, this.locationNotificationDtos, this.deliveryDate,
                    this.validFrom, this.validUntil, this.splashPic, this.splashBanner, this.staged, this.tracking_bugs,
                    this.contentPublisher, this.providerCardMapping);
        }

        /**
         * @param contentPublisher
         * @return same builder
         */
        public Builder contentPublisher(ContentPublisher contentPublisher) {
            this.contentPublisher = contentPublisher;
            return this;
        }

        /**
         * @param deleted
         * @return same builder
         */
        public Builder deleted(boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        /**
         * @param deliveryDate
         * @return same builder
         */
        public Builder deliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
            return this;
        }

        /**
         * @param detailsUrl
         * @return same builder
         */
        public Builder detailsUrl(String detailsUrl) {
            this.detailsUrl = detailsUrl;
            return this;
        }

        /**
         * @param offer
         * @return same builder
         */
        public Builder from(Offer offer) {
            // Copies every field the builder holds from the given offer by reference, so lists and
            // nested objects are shared with that offer; its locationNotificationConfig and
            // showInCardOnly are not copied.
            this.id = offer.getId();
            this.offerGroupId = offer.getOfferGroupId();
            this.url = offer.getUrl();
            this.deleted = offer.isDeleted();
            this.pullDetailsHint = offer.getPullDetailsHint();
            this.detailsUrl = offer.getDetailsUrl();
            this.type = offer.getType();
            this.issuingProvider = offer.getIssuingProvider();
            this.title = offer.getTitle();
            this.offerListConfig = offer.getOfferListConfig();
            this.locationNotificationDtos = offer.getLocationNotificationDtos();
            this.deliveryDate = offer.getDeliveryDate();
            this.validFrom = offer.getValidFrom();
            this.validUntil = offer.getValidUntil();
            this.splashPic = offer.getSplashPic();
            this.splashBanner = offer.getSplashBanner();
            this.staged = offer.isStaged();
            this.tracking_bugs = offer.getTrackingBugs();
            this.contentPublisher = offer.getContentPublisher();
            this.providerCardMapping = offer.getProviderCardMapping();
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder IssuingProvider(Provider p) {
            this.issuingProvider = p;
            return this;
        }

        /**
         * @param locationNotificationDtos
         * @return same builder
         */
        public Builder locationNotifications(List<LocationNotificationDto> locationNotificationDtos) {
            // Only the list reference is stored, so later changes to the list show in every offer
            // already built from this builder.
            this.locationNotificationDtos = locationNotificationDtos;
            return this;
        }

        /**
         * @param offerGroupId
         * @return same builder
         */
        public Builder offerGroupId(String offerGroupId) {
            this.offerGroupId = offerGroupId;
            return this;
        }

        /**
         * @param offerListConfig
         * @return same builder
         */
        public Builder offerListConfig(OfferListConfig offerListConfig) {
            this.offerListConfig = offerListConfig;
            return this;
        }

        /**
         * 
         * @param mapping
         * @return same builder
         */
        public Builder providerCardMapping(ArrayList<String> mapping){
            this.providerCardMapping = mapping;
            return this;
        }

        /**
         * @param pullDetailsHint
         * @return same builder
         */
        public Builder pullDetailsHint(PullDetailsHint pullDetailsHint) {
            this.pullDetailsHint = pullDetailsHint;
            return this;
        }

        /**
         * @param splashBanner
         * @return same builder
         */
        public Builder splashBanner(PicDescriptor splashBanner) {
            this.splashBanner = splashBanner;
            return this;
        }

        /**
         * @param splashPic
         * @return same builder
         */
        public Builder splashPic(PicDescriptor splashPic) {
            this.splashPic = splashPic;
            return this;
        }

        /**
         * @param staged
         * @return same builder
         */
        public Builder staged(boolean staged) {
            this.staged = staged;
            return this;
        }

        /**
         * @param title
         * @return same builder
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param tracking_bugs
         * @return same builder
         */
        public Builder tracking_bugs(List<String> tracking_bugs) {
            this.tracking_bugs = tracking_bugs;
            return this;
        }

        /**
         * @param type
         * @return same builder
         */
        public Builder type(OfferType type) {
            this.type = type;
            return this;
        }

        /**
         * @param url
         * @return same builder
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * @param validFrom
         * @return same builder
         */
        public Builder validFrom(String validFrom) {
            this.validFrom = validFrom;
            return this;
        }

        /**
         * @param validUntill
         * @return same builder
         */
        public Builder validUntil(String validUntill) {
            this.validUntil = validUntill;
            return this;
        }

    }

    //ATTRIBUTES

    private String id;

    @SerializedName(value = "offer_group_id")
    private String offerGroupId;

    private String url;

    /**
     * deleted and staged are primitives, so they read false when the JSON leaves them out.
     */
    private boolean deleted;

    @SerializedName(value = "pull_details_hint")
    private PullDetailsHint pullDetailsHint;

    @SerializedName(value = "details_url")
    private String detailsUrl;

    @SerializedName(value = "content_type")
    private OfferType type;

    @SerializedName(value = "issuing_provider")
    private Provider issuingProvider;

    private String title;

    @SerializedName(value = "offer_list_config")
    private OfferListConfig offerListConfig;

    /** a list of geo-based notifications for this offer */
    @SerializedName(value = "location_notifications")
    private List<LocationNotificationDto> locationNotificationDtos;

    /**
     * Dates stay as the raw JSON strings; the Millis getters convert them on demand.
     */
    @SerializedName(value = "delivery_date")
    private String deliveryDate;

    @SerializedName(value = "valid_from")
    private String validFrom;

    @SerializedName(value = "valid_until")
    private String validUntil;

    @SerializedName(value = "splash_pic")
    private PicDescriptor splashPic;

    @SerializedName(value = "splash_banner")
    private PicDescriptor splashBanner;

    private boolean staged;

    @SerializedName(value = "tracking_bugs")
    private List<String> trackingBugs;

    @SerializedName(value = "content_publisher")
    private ContentPublisher contentPublisher;

    /**
     * Nothing in this class assigns it, so it is filled only from the
     * "location_notification_config" JSON value.
     */
    @SerializedName(value = "location_notification_config")
    private OfferLocationNotificationConfig locationNotificationConfig;

    //list of provider-ids for mapping to cards
    @SerializedName(value = "provider_card_mapping")
    private ArrayList<String> providerCardMapping;


    /**
     * Like locationNotificationConfig, it is set only by deserialization and is otherwise false.
     */
    @SerializedName(value = "show_in_card_only")
    private boolean showInCardOnly;

    //CONSTRUCTORS

    public Offer() {
        // An offer parsed from JSON without tracking_bugs, location_notifications or
        // provider_card_mapping gets empty lists here rather than null.
        this.trackingBugs = new ArrayList<String>();
        this.locationNotificationDtos = new ArrayList<LocationNotificationDto>();
        this.providerCardMapping = new ArrayList<String>();
    }

    /**
     * Protected, so it serves Builder.build, subclasses and this package; it stores every argument
     * by reference, lists included, and leaves locationNotificationConfig null and showInCardOnly
     * false.
     */
    protected Offer(String id, String offerGroupId, String url, boolean deleted, PullDetailsHint pullDetailsHint,
                    String detailsUrl, OfferType type, Provider issuingProvider, String title, OfferListConfig offerListConfig,
                    List<LocationNotificationDto> locationNotificationDtos, String deliveryDate, String validFrom, String validUntill,
                    PicDescriptor splashPic, PicDescriptor splashBanner, boolean staged, List<String> trackingBugs, ContentPublisher contentPublisher, ArrayList<String> providerCardMapping) {
        this.id = id;
        this.offerGroupId = offerGroupId;
        this.url = url;
        this.deleted = deleted;
        this.pullDetailsHint = pullDetailsHint;
        this.detailsUrl = detailsUrl;
        this.type = type;
        this.issuingProvider = issuingProvider;
        this.title = title;
        this.offerListConfig = offerListConfig;
        this.locationNotificationDtos = locationNotificationDtos;
        this.deliveryDate = deliveryDate;
        this.validFrom = validFrom;
        this.validUntil = validUntill;
        this.splashPic = splashPic;
        this.splashBanner = splashBanner;
        this.staged = staged;
        this.trackingBugs = trackingBugs;
        this.contentPublisher = contentPublisher;
        this.providerCardMapping = providerCardMapping;
    }

    //SIMPLE GETTERS

    public ContentPublisher getContentPublisher() {
        return contentPublisher;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * @return the String-representation converted into a millis long
     */
    public long getDeliveryDateMillis() {
        // Parsed anew on every call; the stored string is kept and never replaced by the millis
        // value.
        return DateTimeHelper.parseDate(this.deliveryDate);
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getId() {
        return id;
    }

    public Provider getIssuingProvider() {
        return issuingProvider;
    }

    public OfferLocationNotificationConfig getLocationNotificationConfig() {
        return locationNotificationConfig;
    }

    /**
     * Returns the stored list itself, so callers that change it change this offer.
     */
    public List<LocationNotificationDto> getLocationNotificationDtos() {
        return locationNotificationDtos;
    }

    public String getOfferGroupId() {
        return this.offerGroupId;
    }

    public OfferListConfig getOfferListConfig() {
        return offerListConfig;
    }

    public ArrayList<String> getProviderCardMapping() {
        return providerCardMapping;
    }

    public PullDetailsHint getPullDetailsHint() {
        return this.pullDetailsHint;
    }

    public PicDescriptor getSplashBanner() {
        return this.splashBanner;
    }

    public PicDescriptor getSplashPic() {
        return splashPic;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTrackingBugs() {
        return trackingBugs;
    }

    public OfferType getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getValidFrom() {
        return validFrom;
    }

    /**
     * @return the String-representation converted into a millis long
     */
    public long getValidFromMillis() {
        // Same on-demand parsing as getDeliveryDateMillis, applied to validFrom.
        return DateTimeHelper.parseDate(this.validFrom);
    }

    public String getValidUntil() {
        return validUntil;
    }

    /**
     * Same on-demand parsing, applied to validUntil.
     */
    public long getValidUntilMillis() {
        return DateTimeHelper.parseDate(this.validUntil);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isStaged() {
        return staged;
    }

    public boolean isShowInCardOnly() {
        return showInCardOnly;
    }

    /**
     * The verbose flag is read on each call rather than cached; the short form shows only the id,
     * for example Offer{id='42'}.
     */
    @Override
    public String toString() {
        //full output only when verbose toString is configured
        return Config.INSTANCE.getVERBOSE_TO_STRING()
                ? "Offer{" +
                "id='" + this.id + '\'' +
                ", offerGroupId='" + this.offerGroupId + '\'' +
                ", url='" + this.url + '\'' +
                ", deleted=" + this.deleted +
                ", pullDetailsHint=" + this.pullDetailsHint +
                ", detailsUrl='" + this.detailsUrl + '\'' +
                ", type=" + this.type +
                ", issuingProvider=" + this.issuingProvider +
                ", title='" + this.title + '\'' +
                ", offerListConfig=" + this.offerListConfig +
                ", locationNotifications=" + this.locationNotificationDtos +
                ", deliveryDate='" + this.deliveryDate + '\'' +
                ", validFrom='" + this.validFrom + '\'' +
                ", validUntil='" + this.validUntil + '\'' +
                ", splashPic=" + this.splashPic +
                ", splashBanner=" + this.splashBanner +
                ", staged=" + this.staged +
                ", trackingBugs=" + this.trackingBugs +
                ", contentPublisher=" + this.contentPublisher +
                ", locationNotificationConfig=" + this.locationNotificationConfig +
                '}'
                : "Offer{" +
                "id='" + this.id + '\'' +
                '}';
    }
}
