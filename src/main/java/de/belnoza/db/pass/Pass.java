/*
 * Defines the pass record and the two ways one is made. FACTORY turns a database row into a Pass
 * by forwarding every column value into the AutoValue builder, after the listed column adapters
 * have converted the custom-typed columns. create() starts a builder for a brand-new pass with a
 * random uuid. PassService maps rows through the two mappers taken from FACTORY. The color getters
 * turn the stored long colors into Android color ints, and a non-null background override wins
 * over the stored background.
 */
package de.belnoza.db.pass;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import de.belnoza.PassModel;
import de.belnoza.db.DbColumnAdapter;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.passbook.model.PassLocations;
import de.belnoza.ui.pass.PassType;

import java.util.Calendar;
import java.util.UUID;

import unnamed.RowMapper;

/**
 * AutoValue generates the concrete AutoValue_Pass subclass with equals, hashCode and toString over
 * all properties, so two Pass objects read separately with the same column values compare equal.
 */
@AutoValue
public abstract class Pass implements PassModel {

    // Factory that builds passes from database rows
    public static final Factory<Pass> FACTORY =
            new Factory<>(
                    new Creator<Pass>() {
                        // Receives one argument per column. The uuid, passType, relevantLocations,
                        // expirationDate, barcode and the five field groups arrive already
                        // converted by the adapters listed after this creator, in that same order.
                        @Override
                        public Pass create(
                                long _id,
                                @NonNull UUID uuid,
                                @NonNull PassType passType,
                                @NonNull String passTypeIdentifier,
                                @NonNull String serialNumber,
                                long formatVersion,
                                @NonNull String teamIdentifier,
                                @NonNull String organizationName,
                                @Nullable String description,
                                long foregroundColor,
                                long backgroundColor,
                                @Nullable Long backgroundColorOverride,
                                long labelColor,
                                @Nullable String webServiceUrl,
                                @Nullable String authenticationToken,
                                @Nullable String iconImgTag,
                                @Nullable String logoImgTag,
                                @Nullable String stripImgTag,
                                @Nullable String backgroundImgTag,
                                @NonNull PassLocations relevantLocations,
                                @Nullable Long relevantDate,
                                @Nullable Calendar expirationDate,
                                @Nullable PassBarcode barcode,
                                @NonNull PassFields headerFields,
                                @NonNull PassFields primaryFields,
                                @NonNull PassFields secondaryFields,
                                @NonNull PassFields auxiliaryFields,
                                @NonNull PassFields backFields,
                                @Nullable String groupingIdentifier,
                                @Nullable String transitType,
                                @Nullable String logoText,
                                @Nullable String footerImgTag) {
                            // Every creator argument reaches the setter of the property with the
                            // same name, and webServiceUrl lands in webServiceURL. Setter order is
                            // free because the builder only stores values until build() runs.
                            return Pass.builder()
                                    ._id(_id)
                                    .uuid(uuid)
                                    .formatVersion(formatVersion)
                                    .passTypeIdentifier(passTypeIdentifier)
                                    .serialNumber(serialNumber)
                                    .teamIdentifier(teamIdentifier)
                                    .webServiceURL(webServiceUrl)
                                    .authenticationToken(authenticationToken)
                                    .relevantLocations(relevantLocations)
                                    .organizationName(organizationName)
                                    .description(description)
                                    .foregroundColor(foregroundColor)
                                    .backgroundColor(backgroundColor)
                                    .backgroundColorOverride(backgroundColorOverride)
                                    .labelColor(labelColor)
                                    .relevantDate(relevantDate)
                                    .barcode(barcode)
                                    .passType(passType)
                                    .relevantDate(relevantDate)
                                    .logoImgTag(logoImgTag)
                                    .iconImgTag(iconImgTag)
                                    .logoText(logoText)
                                    .footerImgTag(footerImgTag)
                                    .transitType(transitType)
                                    .headerFields(headerFields)
                                    .primaryFields(primaryFields)
                                    .secondaryFields(secondaryFields)
                                    .auxiliaryFields(auxiliaryFields)
                                    .backFields(backFields)
                                    .stripImgTag(stripImgTag)
                                    .backgroundImgTag(backgroundImgTag)
                                    .expirationDate(expirationDate)
                                    .groupingIdentifier(groupingIdentifier)
                                    .build();
                        }
                    },
                    DbColumnAdapter.UUID_COLUMN_ADAPTER,
                    DbColumnAdapter.PASS_TYPE_COLUMN_ADAPTER,
                    DbColumnAdapter.PASS_LOCATIONS_COLUMN_ADAPTER,
                    DbColumnAdapter.CALENDAR_COLUMN_ADAPTER,
                    DbColumnAdapter.PASSBOOK_BARCODE_COLUMN_ADAPTER,
                    DbColumnAdapter.FIELDS_COLUMN_ADAPTER,
                    DbColumnAdapter.FIELDS_COLUMN_ADAPTER,
                    DbColumnAdapter.FIELDS_COLUMN_ADAPTER,
                    DbColumnAdapter.FIELDS_COLUMN_ADAPTER,
                    DbColumnAdapter.FIELDS_COLUMN_ADAPTER
            );

    // RowMapper for id-based queries
    static final RowMapper<Pass> ID_MAPPER = FACTORY.fetch_all_by_row_idMapper();

    // RowMapper for uuid-based queries
    static final RowMapper<Pass> UUID_MAPPER = FACTORY.fetch_all_by_uuidMapper();

    /**
     * Only the uuid is set here, from UUID.randomUUID(), so each call gets an identifier of its
     * own that doesn't depend on any row id. The caller sets the other required properties and
     * calls build().
     */
    public static Builder create() {
        // Primitive properties such as _id, formatVersion and the colors have no default in an
        // AutoValue builder, so they must be set as well before build() succeeds.
        return builder()
                .uuid(UUID.randomUUID());
    }

    public static Builder builder() {
        // Returns an empty generated builder with no uuid. FACTORY takes this path because there
        // the uuid comes from the stored row instead of being generated.
        return new AutoValue_Pass.Builder();
    }

    /**
     * Returns the color to draw the background with: backgroundColorOverride when it is non-null,
     * otherwise the stored backgroundColor.
     */
    @ColorInt
    public int getBackgroundColor() {
        // Both branches keep only the low 32 bits of the long, which is how a packed ARGB color
        // fits an int. For example, a stored 0xFFFF0000L (4294901760) becomes -65536, the same
        // value as the int literal 0xFFFF0000.
        return (backgroundColorOverride() != null) ? backgroundColorOverride().intValue() : (int) backgroundColor();
    }

    @ColorInt
    public int getForegroundColor() {
        // Uses the same narrowing cast as the background getter, but the foreground color has no
        // override to check first.
        return (int) foregroundColor();
    }

    /**
     * These are the setters of the generated builder. Each name must match a property of the
     * model, and build() fails if a property not marked nullable in the model was left unset.
     */
    @AutoValue.Builder
    public static abstract class Builder {
        /**
         * This is the row id that delete() and the id lookup in PassService match on. A pass read
         * from the table gets it from its row.
         */
        public abstract Builder _id(long _id);

        /**
         * The uuid is stored through UUID_COLUMN_ADAPTER and looked up by getByUuidFeed().
         * create() fills it with a random value.
         */
        public abstract Builder uuid(UUID uuid);

        public abstract Builder passType(PassType passType);

        public abstract Builder passTypeIdentifier(String passTypeIdentifier);

        public abstract Builder organizationName(String organizationName);

        public abstract Builder serialNumber(String serialNumber);

        public abstract Builder teamIdentifier(String teamIdentifier);

        public abstract Builder formatVersion(long formatVersion);

        public abstract Builder description(String description);

        public abstract Builder foregroundColor(@ColorInt long foregroundColor);

        public abstract Builder backgroundColor(@ColorInt long backgroundColor);

        /**
         * This is the only boxed color. Null means there is no override, and getBackgroundColor()
         * then falls back to backgroundColor.
         */
        public abstract Builder backgroundColorOverride(@ColorInt Long backgroundColorOverride);

        public abstract Builder labelColor(@ColorInt long labelColor);

        public abstract Builder webServiceURL(String webServiceURL);

        public abstract Builder authenticationToken(String authenticationToken);

        public abstract Builder relevantLocations(PassLocations relevantLocations);

        /**
         * Boxed so it can be null, matching the nullable relevantDate argument the creator passes
         * straight through.
         */
        public abstract Builder relevantDate(Long relevantDate);

        public abstract Builder barcode(PassBarcode barcode);

        public abstract Builder logoImgTag(String logoImgTag);

        public abstract Builder iconImgTag(String iconImgTag);

        public abstract Builder logoText(String logoText);

        public abstract Builder footerImgTag(String footerImgTag);

        public abstract Builder stripImgTag(String stripImgTag);

        public abstract Builder backgroundImgTag(String backgroundImgTag);

        /**
         * Converted to and from its stored column by CALENDAR_COLUMN_ADAPTER; it may be null.
         */
        public abstract Builder expirationDate(Calendar expirationDate);

        public abstract Builder transitType(String transitType);

        /**
         * All five PassFields groups share FIELDS_COLUMN_ADAPTER, which is why that adapter
         * appears five times in FACTORY.
         */
        public abstract Builder headerFields(PassFields headerFields);

        public abstract Builder primaryFields(PassFields primaryFields);

        public abstract Builder secondaryFields(PassFields secondaryFields);

        public abstract Builder auxiliaryFields(PassFields auxiliaryFields);

        public abstract Builder backFields(PassFields backFields);

        public abstract Builder groupingIdentifier(String groupingIdentifier);

        public abstract Pass build();
    }
}
