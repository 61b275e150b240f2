/*
 * Holds one immutable pass record in final fields, exposed through the accessors declared on Pass,
 * and gives it value semantics. Instances are created only through the nested Builder. Callers
 * either set properties with chained setters or copy an existing Pass with Builder(Pass), then
 * call build(). build() rejects any missing required property before it calls the private
 * constructor. equals and hashCode both cover all 32 properties and treat two nulls as equal, so
 * passes built from equal values act as the same key in hash-based collections; toString prints
 * every property by name.
 */
package de.belnoza.db.pass;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.passbook.model.PassLocations;
import de.belnoza.ui.pass.PassType;

import java.util.Calendar;
import java.util.UUID;

/**
 * Package-private and final, so code outside de.belnoza.db.pass sees instances only as Pass and
 * cannot subclass this type to change equality or hashing.
 */
final class AutoValue_Pass extends Pass {

  /**
   * Stored as a primitive long because build() has already made sure a value was set. A zero id is
   * therefore an ordinary value here, not a marker for "unset".
   */
  private final long _id;
  private final UUID uuid;
  private final PassType passType;
  private final String passTypeIdentifier;
  private final String serialNumber;
  private final long formatVersion;
  private final String teamIdentifier;
  private final String organizationName;
  private final String description;
  private final long foregroundColor;
  private final long backgroundColor;
  /**
   * Boxed and nullable, unlike backgroundColor. Null means no override, and equals and hashCode
   * treat null as its own distinct value.
   */
  private final Long backgroundColorOverride;
  private final long labelColor;
  private final String webServiceURL;
  private final String authenticationToken;
  private final String iconImgTag;
  private final String logoImgTag;
  private final String stripImgTag;
  private final String backgroundImgTag;
  private final PassLocations relevantLocations;
  /**
   * Boxed so that a pass can carry no relevant date at all (null), which stays distinct from a
   * date value of 0.
   */
  private final Long relevantDate;
  private final Calendar expirationDate;
  private final PassBarcode barcode;
  private final PassFields headerFields;
  private final PassFields primaryFields;
  private final PassFields secondaryFields;
  private final PassFields auxiliaryFields;
  private final PassFields backFields;
  private final String groupingIdentifier;
  private final String transitType;
  private final String logoText;
  private final String footerImgTag;

  private AutoValue_Pass(
      final long _id,
      final UUID uuid,
      final PassType passType,
      final String passTypeIdentifier,
      final String serialNumber,
      final long formatVersion,
      final String teamIdentifier,
      final String organizationName,
      @Nullable final String description,
      final long foregroundColor,
      final long backgroundColor,
      @Nullable final Long backgroundColorOverride,
      final long labelColor,
      @Nullable final String webServiceURL,
      @Nullable final String authenticationToken,
      @Nullable final String iconImgTag,
      @Nullable final String logoImgTag,
      @Nullable final String stripImgTag,
      @Nullable final String backgroundImgTag,
      final PassLocations relevantLocations,
      @Nullable final Long relevantDate,
      @Nullable final Calendar expirationDate,
      @Nullable final PassBarcode barcode,
      final PassFields headerFields,
      final PassFields primaryFields,
      final PassFields secondaryFields,
      final PassFields auxiliaryFields,
      final PassFields backFields,
      @Nullable final String groupingIdentifier,
      @Nullable final String transitType,
      @Nullable final String logoText,
      @Nullable final String footerImgTag) {
    // Plain field assignment: each reference is stored exactly as it was passed in.
    this._id = _id;
    this.uuid = uuid;
    this.passType = passType;
    this.passTypeIdentifier = passTypeIdentifier;
    this.serialNumber = serialNumber;
    this.formatVersion = formatVersion;
    this.teamIdentifier = teamIdentifier;
    this.organizationName = organizationName;
    this.description = description;
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.backgroundColorOverride = backgroundColorOverride;
    this.labelColor = labelColor;
    this.webServiceURL = webServiceURL;
    this.authenticationToken = authenticationToken;
    this.iconImgTag = iconImgTag;
    this.logoImgTag = logoImgTag;
    this.stripImgTag = stripImgTag;
    this.backgroundImgTag = backgroundImgTag;
    this.relevantLocations = relevantLocations;
    this.relevantDate = relevantDate;
    this.expirationDate = expirationDate;
    this.barcode = barcode;
    this.headerFields = headerFields;
    this.primaryFields = primaryFields;
    this.secondaryFields = secondaryFields;
    this.auxiliaryFields = auxiliaryFields;
    this.backFields = backFields;
    this.groupingIdentifier = groupingIdentifier;
    this.transitType = transitType;
    this.logoText = logoText;
    this.footerImgTag = footerImgTag;
  }

  @Override
  public long _id() {
    return _id;
  }

  @Override
  @NonNull
  public UUID uuid() {
    return uuid;
  }

  @Override
  @NonNull
  public PassType passType() {
    return passType;
  }

  @Override
  @NonNull
  public String passTypeIdentifier() {
    return passTypeIdentifier;
  }

  @Override
  @NonNull
  public String serialNumber() {
    return serialNumber;
  }

  @Override
  public long formatVersion() {
    return formatVersion;
  }

  @Override
  @NonNull
  public String teamIdentifier() {
    return teamIdentifier;
  }

  @Override
  @NonNull
  public String organizationName() {
    return organizationName;
  }

  @Override
  @Nullable
  public String description() {
    return description;
  }

  @Override
  public long foregroundColor() {
    return foregroundColor;
  }

  @Override
  public long backgroundColor() {
    return backgroundColor;
  }

  /**
   * Returns the boxed Long so that callers can tell "no override" (null) apart from an override
   * whose colour value is 0.
   */
  @Override
  @Nullable
  public Long backgroundColorOverride() {
    return backgroundColorOverride;
  }

  @Override
  public long labelColor() {
    return labelColor;
  }

  @Override
  @Nullable
  public String webServiceURL() {
    return webServiceURL;
  }

  @Override
  @Nullable
  public String authenticationToken() {
    return authenticationToken;
  }

  @Override
  @Nullable
  public String iconImgTag() {
    return iconImgTag;
  }

  @Override
  @Nullable
  public String logoImgTag() {
    return logoImgTag;
  }

  @Override
  @Nullable
  public String stripImgTag() {
    return stripImgTag;
  }

  @Override
  @Nullable
  public String backgroundImgTag() {
    return backgroundImgTag;
  }

  @Override
  @NonNull
  public PassLocations relevantLocations() {
    return relevantLocations;
  }

  @Override
  @Nullable
  public Long relevantDate() {
    return relevantDate;
  }

  /**
   * Returns the same Calendar reference the builder was given, because the constructor stores it
   * directly.
   */
  @Override
  @Nullable
  public Calendar expirationDate() {
    return expirationDate;
  }

  @Override
  @Nullable
  public PassBarcode barcode() {
    return barcode;
  }

  @Override
  @NonNull
  public PassFields headerFields() {
    return headerFields;
  }

  @Override
  @NonNull
  public PassFields primaryFields() {
    return primaryFields;
  }

  @Override
  @NonNull
  public PassFields secondaryFields() {
    return secondaryFields;
  }

  @Override
  @NonNull
  public PassFields auxiliaryFields() {
    return auxiliaryFields;
  }

  @Override
  @NonNull
  public PassFields backFields() {
    return backFields;
  }

  @Override
  @Nullable
  public String groupingIdentifier() {
    return groupingIdentifier;
  }

  @Override
  @Nullable
  public String transitType() {
    return transitType;
  }

  @Override
  @Nullable
  public String logoText() {
    return logoText;
  }

  @Override
  @Nullable
  public String footerImgTag() {
    return footerImgTag;
  }

  /**
   * Lists every property in declaration order. Nullable properties that are unset print as the
   * text "null", so a pass without a description shows "description=null".
   */
  @Override
  public String toString() {
    return "Pass{"
        + "_id=" + _id + ", "
        + "uuid=" + uuid + ", "
        + "passType=" + passType + ", "
        + "passTypeIdentifier=" + passTypeIdentifier + ", "
        + "serialNumber=" + serialNumber + ", "
        + "formatVersion=" + formatVersion + ", "
        + "teamIdentifier=" + teamIdentifier + ", "
        + "organizationName=" + organizationName + ", "
        + "description=" + description + ", "
        + "foregroundColor=" + foregroundColor + ", "
        + "backgroundColor=" + backgroundColor + ", "
        + "backgroundColorOverride=" + backgroundColorOverride + ", "
        + "labelColor=" + labelColor + ", "
        + "webServiceURL=" + webServiceURL + ", "
        + "authenticationToken=" + authenticationToken + ", "
        + "iconImgTag=" + iconImgTag + ", "
        + "logoImgTag=" + logoImgTag + ", "
        + "stripImgTag=" + stripImgTag + ", "
        + "backgroundImgTag=" + backgroundImgTag + ", "
        + "relevantLocations=" + relevantLocations + ", "
        + "relevantDate=" + relevantDate + ", "
        + "expirationDate=" + expirationDate + ", "
        + "barcode=" + barcode + ", "
        + "headerFields=" + headerFields + ", "
        + "primaryFields=" + primaryFields + ", "
        + "secondaryFields=" + secondaryFields + ", "
        + "auxiliaryFields=" + auxiliaryFields + ", "
        + "backFields=" + backFields + ", "
        + "groupingIdentifier=" + groupingIdentifier + ", "
        + "transitType=" + transitType + ", "
        + "logoText=" + logoText + ", "
        + "footerImgTag=" + footerImgTag
        + "}";
  }

  /**
   * Follows the standard equals contract: reflexive through the identity check, and consistent
   * with hashCode because both cover the same 32 properties.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Pass, not only this class, and reads the other object through its accessors. The
    // instanceof test is also false for null, so equals(null) returns false.
    if (o instanceof Pass) {
      Pass that = (Pass) o;
      // Primitive properties are compared with ==. Required object properties call equals
      // directly, since build() guarantees they are non-null. Nullable ones use a ternary so that
      // two nulls match, while null against a value does not. For example, description null versus
      // "Gate 5" gives false, and null versus null falls through to the next property.
      return (this._id == that._id())
          && (this.uuid.equals(that.uuid()))
          && (this.passType.equals(that.passType()))
          && (this.passTypeIdentifier.equals(that.passTypeIdentifier()))
          && (this.serialNumber.equals(that.serialNumber()))
          && (this.formatVersion == that.formatVersion())
          && (this.teamIdentifier.equals(that.teamIdentifier()))
          && (this.organizationName.equals(that.organizationName()))
          && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()))
          && (this.foregroundColor == that.foregroundColor())
          && (this.backgroundColor == that.backgroundColor())
          && ((this.backgroundColorOverride == null) ? (that.backgroundColorOverride() == null) : this.backgroundColorOverride.equals(that.backgroundColorOverride()))
          && (this.labelColor == that.labelColor())
          && ((this.webServiceURL == null) ? (that.webServiceURL() == null) : this.webServiceURL.equals(that.webServiceURL()))
          && ((this.authenticationToken == null) ? (that.authenticationToken() == null) : this.authenticationToken.equals(that.authenticationToken()))
          && ((this.iconImgTag == null) ? (that.iconImgTag() == null) : this.iconImgTag.equals(that.iconImgTag()))
          && ((this.logoImgTag == null) ? (that.logoImgTag() == null) : this.logoImgTag.equals(that.logoImgTag()))
          && ((this.stripImgTag == null) ? (that.stripImgTag() == null) : this.stripImgTag.equals(that.stripImgTag()))
          && ((this.backgroundImgTag == null) ? (that.backgroundImgTag() == null) : this.backgroundImgTag.equals(that.backgroundImgTag()))
          && (this.relevantLocations.equals(that.relevantLocations()))
          && ((this.relevantDate == null) ? (that.relevantDate() == null) : this.relevantDate.equals(that.relevantDate()))
          && ((this.expirationDate == null) ? (that.expirationDate() == null) : this.expirationDate.equals(that.expirationDate()))
          && ((this.barcode == null) ? (that.barcode() == null) : this.barcode.equals(that.barcode()))
          && (this.headerFields.equals(that.headerFields()))
          && (this.primaryFields.equals(that.primaryFields()))
          && (this.secondaryFields.equals(that.secondaryFields()))
          && (this.auxiliaryFields.equals(that.auxiliaryFields()))
          && (this.backFields.equals(that.backFields()))
          && ((this.groupingIdentifier == null) ? (that.groupingIdentifier() == null) : this.groupingIdentifier.equals(that.groupingIdentifier()))
          && ((this.transitType == null) ? (that.transitType() == null) : this.transitType.equals(that.transitType()))
          && ((this.logoText == null) ? (that.logoText() == null) : this.logoText.equals(that.logoText()))
          && ((this.footerImgTag == null) ? (that.footerImgTag() == null) : this.footerImgTag.equals(that.footerImgTag()));
    }
    // Reached for null or for any object that is not a Pass.
    return false;
  }

  /**
   * Builds the hash by starting at 1 and, for each property in declaration order, multiplying by
   * 1000003 and XOR-ing in that property's hash. Overflow wraps silently in int arithmetic, which
   * keeps the result deterministic. Because the order is fixed, swapping two fields' values
   * generally changes the hash even if the set of values is the same.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds a 64-bit long into an int by XOR-ing its high and low halves, the same rule
    // Long.hashCode uses. For _id = 5 the fold gives 5, and h becomes 1000003 ^ 5 = 1000006. For
    // _id = -1 the halves cancel to 0, the same contribution as _id = 0.
    h ^= (int) ((this._id >>> 32) ^ this._id);
    h *= 1000003;
    h ^= this.uuid.hashCode();
    h *= 1000003;
    h ^= this.passType.hashCode();
    h *= 1000003;
    h ^= this.passTypeIdentifier.hashCode();
    h *= 1000003;
    h ^= this.serialNumber.hashCode();
    h *= 1000003;
    h ^= (int) ((this.formatVersion >>> 32) ^ this.formatVersion);
    h *= 1000003;
    h ^= this.teamIdentifier.hashCode();
    h *= 1000003;
    h ^= this.organizationName.hashCode();
    h *= 1000003;
    // A null nullable property contributes 0, so this matches equals, where two nulls count as
    // equal.
    h ^= (description == null) ? 0 : this.description.hashCode();
    h *= 1000003;
    h ^= (int) ((this.foregroundColor >>> 32) ^ this.foregroundColor);
    h *= 1000003;
    h ^= (int) ((this.backgroundColor >>> 32) ^ this.backgroundColor);
    h *= 1000003;
    // Long.hashCode uses the same high/low fold as the primitive colour lines, so an override of 7
    // contributes the same as a primitive colour of 7.
    h ^= (backgroundColorOverride == null) ? 0 : this.backgroundColorOverride.hashCode();
    h *= 1000003;
    h ^= (int) ((this.labelColor >>> 32) ^ this.labelColor);
    h *= 1000003;
    h ^= (webServiceURL == null) ? 0 : this.webServiceURL.hashCode();
    h *= 1000003;
    h ^= (authenticationToken == null) ? 0 : this.authenticationToken.hashCode();
    h *= 1000003;
    h ^= (iconImgTag == null) ? 0 : this.iconImgTag.hashCode();
    h *= 1000003;
    h ^= (logoImgTag == null) ? 0 : this.logoImgTag.hashCode();
    h *= 1000003;
    h ^= (stripImgTag == null) ? 0 : this.stripImgTag.hashCode();
    h *= 1000003;
    h ^= (backgroundImgTag == null) ? 0 : this.backgroundImgTag.hashCode();
    h *= 1000003;
    // Required object properties are hashed without a null guard, which relies on build() having
    // rejected null for them.
    h ^= this.relevantLocations.hashCode();
    h *= 1000003;
    h ^= (relevantDate == null) ? 0 : this.relevantDate.hashCode();
    h *= 1000003;
    h ^= (expirationDate == null) ? 0 : this.expirationDate.hashCode();
    h *= 1000003;
    h ^= (barcode == null) ? 0 : this.barcode.hashCode();
    h *= 1000003;
    h ^= this.headerFields.hashCode();
    h *= 1000003;
    h ^= this.primaryFields.hashCode();
    h *= 1000003;
    h ^= this.secondaryFields.hashCode();
    h *= 1000003;
    h ^= this.auxiliaryFields.hashCode();
    h *= 1000003;
    h ^= this.backFields.hashCode();
    h *= 1000003;
    h ^= (groupingIdentifier == null) ? 0 : this.groupingIdentifier.hashCode();
    h *= 1000003;
    h ^= (transitType == null) ? 0 : this.transitType.hashCode();
    h *= 1000003;
    h ^= (logoText == null) ? 0 : this.logoText.hashCode();
    h *= 1000003;
    h ^= (footerImgTag == null) ? 0 : this.footerImgTag.hashCode();
    // Equal passes always produce equal hashes. Unequal passes may still collide, which hash-based
    // collections tolerate.
    return h;
  }

  /**
   * Collects properties one at a time and produces a Pass only through build(). Fields are boxed
   * so that null can mean "never set": properties that are primitive on the Pass (id, format
   * version, colours) become Long here and are auto-boxed by their setters.
   */
  static final class Builder extends Pass.Builder {
    /**
     * Null until _id(long) is called; build() reports it as missing while it is still null.
     */
    private Long _id;
    private UUID uuid;
    private PassType passType;
    private String passTypeIdentifier;
    private String serialNumber;
    /**
     * Boxed for the same reason as _id, so that a format version of 0 counts as set.
     */
    private Long formatVersion;
    private String teamIdentifier;
    private String organizationName;
    private String description;
    /**
     * All three colour fields are boxed to track whether they were set. backgroundColorOverride
     * below is the only colour that may stay null after build().
     */
    private Long foregroundColor;
    private Long backgroundColor;
    private Long backgroundColorOverride;
    private Long labelColor;
    private String webServiceURL;
    private String authenticationToken;
    private String iconImgTag;
    private String logoImgTag;
    private String stripImgTag;
    private String backgroundImgTag;
    private PassLocations relevantLocations;
    private Long relevantDate;
    private Calendar expirationDate;
    private PassBarcode barcode;
    private PassFields headerFields;
    private PassFields primaryFields;
    private PassFields secondaryFields;
    private PassFields auxiliaryFields;
    private PassFields backFields;
    private String groupingIdentifier;
    private String transitType;
    private String logoText;
    private String footerImgTag;
    /**
     * Starts with every property null, so each required property must be set before build()
     * succeeds.
     */
    Builder() {
    }
    /**
     * Copies every property of an existing Pass, including nullable ones. The references are
     * shared, not duplicated. Because a Pass always has its required properties, build() succeeds
     * straight away on this builder; changing one setter and building yields a new Pass while the
     * source is left untouched.
     */
    Builder(Pass source) {
      this._id = source._id();
      this.uuid = source.uuid();
      this.passType = source.passType();
      this.passTypeIdentifier = source.passTypeIdentifier();
      this.serialNumber = source.serialNumber();
      // Auto-boxes the primitive accessors (id, format version, colours) into the Long fields,
      // which makes them non-null and counts them as set.
      this.formatVersion = source.formatVersion();
      this.teamIdentifier = source.teamIdentifier();
      this.organizationName = source.organizationName();
      this.description = source.description();
      this.foregroundColor = source.foregroundColor();
      this.backgroundColor = source.backgroundColor();
      this.backgroundColorOverride = source.backgroundColorOverride();
      this.labelColor = source.labelColor();
      this.webServiceURL = source.webServiceURL();
      this.authenticationToken = source.authenticationToken();
      this.iconImgTag = source.iconImgTag();
      this.logoImgTag = source.logoImgTag();
      this.stripImgTag = source.stripImgTag();
      this.backgroundImgTag = source.backgroundImgTag();
      this.relevantLocations = source.relevantLocations();
      this.relevantDate = source.relevantDate();
      this.expirationDate = source.expirationDate();
      this.barcode = source.barcode();
      this.headerFields = source.headerFields();
      this.primaryFields = source.primaryFields();
      this.secondaryFields = source.secondaryFields();
      this.auxiliaryFields = source.auxiliaryFields();
      this.backFields = source.backFields();
      this.groupingIdentifier = source.groupingIdentifier();
      this.transitType = source.transitType();
      this.logoText = source.logoText();
      this.footerImgTag = source.footerImgTag();
    }
    /**
     * Every setter stores its argument, overwriting any earlier value, and returns this so that
     * calls can be chained. No setter checks for null; a null given to a required property
     * surfaces only when build() runs.
     */
    @Override
    public Pass.Builder _id(final long _id) {
      this._id = _id;
      return this;
    }
    @Override
    public Pass.Builder uuid(final UUID uuid) {
      this.uuid = uuid;
      return this;
    }
    @Override
    public Pass.Builder passType(final PassType passType) {
      this.passType = passType;
      return this;
    }
    @Override
    public Pass.Builder passTypeIdentifier(final String passTypeIdentifier) {
      this.passTypeIdentifier = passTypeIdentifier;
      return this;
    }
    @Override
    public Pass.Builder serialNumber(final String serialNumber) {
      this.serialNumber = serialNumber;
      return this;
    }
    @Override
    public Pass.Builder formatVersion(final long formatVersion) {
      this.formatVersion = formatVersion;
      return this;
    }
    @Override
    public Pass.Builder teamIdentifier(final String teamIdentifier) {
      this.teamIdentifier = teamIdentifier;
      return this;
    }
    @Override
    public Pass.Builder organizationName(final String organizationName) {
      this.organizationName = organizationName;
      return this;
    }
    @Override
    public Pass.Builder description(@Nullable final String description) {
      this.description = description;
      return this;
    }
    @Override
    public Pass.Builder foregroundColor(final long foregroundColor) {
      this.foregroundColor = foregroundColor;
      return this;
    }
    @Override
    public Pass.Builder backgroundColor(final long backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }
    /**
     * Passing null clears the override, which is a valid final state because build() does not
     * require this property.
     */
    @Override
    public Pass.Builder backgroundColorOverride(@Nullable final Long backgroundColorOverride) {
      this.backgroundColorOverride = backgroundColorOverride;
      return this;
    }
    @Override
    public Pass.Builder labelColor(final long labelColor) {
      this.labelColor = labelColor;
      return this;
    }
    @Override
    public Pass.Builder webServiceURL(@Nullable final String webServiceURL) {
      this.webServiceURL = webServiceURL;
      return this;
    }
    @Override
    public Pass.Builder authenticationToken(@Nullable final String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }
    @Override
    public Pass.Builder iconImgTag(@Nullable final String iconImgTag) {
      this.iconImgTag = iconImgTag;
      return this;
    }
    @Override
    public Pass.Builder logoImgTag(@Nullable final String logoImgTag) {
      this.logoImgTag = logoImgTag;
      return this;
    }
    @Override
    public Pass.Builder stripImgTag(@Nullable final String stripImgTag) {
      this.stripImgTag = stripImgTag;
      return this;
    }
    @Override
    public Pass.Builder backgroundImgTag(@Nullable final String backgroundImgTag) {
      this.backgroundImgTag = backgroundImgTag;
      return this;
    }
    /**
     * Required property: the setter accepts null, but build() will then list relevantLocations as
     * missing.
     */
    @Override
    public Pass.Builder relevantLocations(final PassLocations relevantLocations) {
      this.relevantLocations = relevantLocations;
      return this;
    }
    @Override
    public Pass.Builder relevantDate(@Nullable final Long relevantDate) {
      this.relevantDate = relevantDate;
      return this;
    }
    @Override
    public Pass.Builder expirationDate(@Nullable final Calendar expirationDate) {
      this.expirationDate = expirationDate;
      return this;
    }
    @Override
    public Pass.Builder barcode(@Nullable final PassBarcode barcode) {
      this.barcode = barcode;
      return this;
    }
    /**
     * Each of the five field groups (header, primary, secondary, auxiliary, back) is required
     * separately. Setting some of them does not satisfy build() for the others.
     */
    @Override
    public Pass.Builder headerFields(final PassFields headerFields) {
      this.headerFields = headerFields;
      return this;
    }
    @Override
    public Pass.Builder primaryFields(final PassFields primaryFields) {
      this.primaryFields = primaryFields;
      return this;
    }
    @Override
    public Pass.Builder secondaryFields(final PassFields secondaryFields) {
      this.secondaryFields = secondaryFields;
      return this;
    }
    @Override
    public Pass.Builder auxiliaryFields(final PassFields auxiliaryFields) {
      this.auxiliaryFields = auxiliaryFields;
      return this;
    }
    @Override
    public Pass.Builder backFields(final PassFields backFields) {
      this.backFields = backFields;
      return this;
    }
    @Override
    public Pass.Builder groupingIdentifier(@Nullable final String groupingIdentifier) {
      this.groupingIdentifier = groupingIdentifier;
      return this;
    }
    @Override
    public Pass.Builder transitType(@Nullable final String transitType) {
      this.transitType = transitType;
      return this;
    }
    @Override
    public Pass.Builder logoText(@Nullable final String logoText) {
      this.logoText = logoText;
      return this;
    }
    @Override
    public Pass.Builder footerImgTag(@Nullable final String footerImgTag) {
      this.footerImgTag = footerImgTag;
      return this;
    }
    /**
     * Checks each required property before constructing anything. It collects every missing name
     * instead of stopping at the first one, so a single exception reports all gaps. For example,
     * with uuid and backFields unset the message is "Missing required properties: uuid
     * backFields". Nullable properties are never checked.
     */
    @Override
    public Pass build() {
      // Each missing name is appended with a leading space, so the message reads cleanly after the
      // colon. The string stays empty only when all 17 required properties are set.
      String missing = "";
      if (this._id == null) {
        missing += " _id";
      }
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.passType == null) {
        missing += " passType";
      }
      if (this.passTypeIdentifier == null) {
        missing += " passTypeIdentifier";
      }
      if (this.serialNumber == null) {
        missing += " serialNumber";
      }
      // These Long checks also protect the unboxing during construction further down. Without
      // them, an unset id, format version or colour would throw a NullPointerException instead of
      // the descriptive IllegalStateException.
      if (this.formatVersion == null) {
        missing += " formatVersion";
      }
      if (this.teamIdentifier == null) {
        missing += " teamIdentifier";
      }
      if (this.organizationName == null) {
        missing += " organizationName";
      }
      if (this.foregroundColor == null) {
        missing += " foregroundColor";
      }
      if (this.backgroundColor == null) {
        missing += " backgroundColor";
      }
      if (this.labelColor == null) {
        missing += " labelColor";
      }
      if (this.relevantLocations == null) {
        missing += " relevantLocations";
      }
      if (this.headerFields == null) {
        missing += " headerFields";
      }
      if (this.primaryFields == null) {
        missing += " primaryFields";
      }
      if (this.secondaryFields == null) {
        missing += " secondaryFields";
      }
      if (this.auxiliaryFields == null) {
        missing += " auxiliaryFields";
      }
      if (this.backFields == null) {
        missing += " backFields";
      }
      // IllegalStateException signals that the builder is not yet in a valid state. The builder
      // remains usable, so the caller can set the missing properties and call build() again.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Must come after the checks above. The Long fields for id, format version and the three
      // colours are auto-unboxed into the constructor's primitive parameters, which is safe only
      // because each was confirmed non-null. backgroundColorOverride and relevantDate stay boxed
      // and may pass null through.
      return new AutoValue_Pass(
          this._id,
          this.uuid,
          this.passType,
          this.passTypeIdentifier,
          this.serialNumber,
          this.formatVersion,
          this.teamIdentifier,
          this.organizationName,
          this.description,
          this.foregroundColor,
          this.backgroundColor,
          this.backgroundColorOverride,
          this.labelColor,
          this.webServiceURL,
          this.authenticationToken,
          this.iconImgTag,
          this.logoImgTag,
          this.stripImgTag,
          this.backgroundImgTag,
          this.relevantLocations,
          this.relevantDate,
          this.expirationDate,
          this.barcode,
          this.headerFields,
          this.primaryFields,
          this.secondaryFields,
          this.auxiliaryFields,
          this.backFields,
          this.groupingIdentifier,
          this.transitType,
          this.logoText,
          this.footerImgTag);
    }
  }

}
