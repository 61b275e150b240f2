/*
 * Holds a pass's prepared data as an immutable PreparedPass value: a required JSON object plus
 * seven optional entries, namely five tags, a cached passbook Uri and translations. The private
 * constructor is reached only through the nested Builder, whose build() rejects a missing
 * jsonObject, so every instance has a non-null jsonObject. equals and hashCode cover the same
 * eight fields with null-aware handling, and toString prints every field.
 */
package de.belnoza.services.passbook.parser;

import android.net.Uri;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Package-private and final, so code outside this package works only with the PreparedPass type.
 */
final class AutoValue_PreparedPass extends PreparedPass {

  private final String backgroundTag;
  private final Uri cachedPassbook;
  private final String iconTag;
  private final String logoTag;
  private final String footerTag;
  private final String stripTag;
  private final JSONObject jsonObject;
  private final PassTranslations translations;

  /**
   * Performs no checks of its own and relies on build(), its only caller here, to have ensured
   * that jsonObject is set.
   */
  private AutoValue_PreparedPass(
      @Nullable String backgroundTag,
      @Nullable Uri cachedPassbook,
      @Nullable String iconTag,
      @Nullable String logoTag,
      @Nullable String footerTag,
      @Nullable String stripTag,
      JSONObject jsonObject,
      @Nullable PassTranslations translations) {
    this.backgroundTag = backgroundTag;
    this.cachedPassbook = cachedPassbook;
    this.iconTag = iconTag;
    this.logoTag = logoTag;
    this.footerTag = footerTag;
    this.stripTag = stripTag;
    this.jsonObject = jsonObject;
    this.translations = translations;
  }

  @Nullable
  @Override
  public String backgroundTag() {
    return backgroundTag;
  }

  @Nullable
  @Override
  public Uri cachedPassbook() {
    return cachedPassbook;
  }

  @Nullable
  @Override
  public String iconTag() {
    return iconTag;
  }

  @Nullable
  @Override
  public String logoTag() {
    return logoTag;
  }

  @Nullable
  @Override
  public String footerTag() {
    return footerTag;
  }

  @Nullable
  @Override
  public String stripTag() {
    return stripTag;
  }

  @Override
  public JSONObject jsonObject() {
    return jsonObject;
  }

  @Nullable
  @Override
  public PassTranslations translations() {
    return translations;
  }

  /**
   * The jsonObject part is the object's full JSON text, so the output grows with the size of the
   * pass data.
   */
  @Override
  public String toString() {
    return "PreparedPass{"
        + "backgroundTag=" + backgroundTag
        + ", cachedPassbook=" + cachedPassbook
        + ", iconTag=" + iconTag
        + ", logoTag=" + logoTag
        + ", footerTag=" + footerTag
        + ", stripTag=" + stripTag
        + ", jsonObject=" + jsonObject
        + ", translations=" + translations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PreparedPass, not only this class, and reads the other side through its
    // accessors so that other implementations also compare by value.
    if (o instanceof PreparedPass) {
      PreparedPass that = (PreparedPass) o;
      // An optional field matches when both sides are null or equals() holds; jsonObject has no
      // null guard because build() never lets it be null.
      return ((this.backgroundTag == null) ? (that.backgroundTag() == null) : this.backgroundTag.equals(that.backgroundTag()))
           && ((this.cachedPassbook == null) ? (that.cachedPassbook() == null) : this.cachedPassbook.equals(that.cachedPassbook()))
           && ((this.iconTag == null) ? (that.iconTag() == null) : this.iconTag.equals(that.iconTag()))
           && ((this.logoTag == null) ? (that.logoTag() == null) : this.logoTag.equals(that.logoTag()))
           && ((this.footerTag == null) ? (that.footerTag() == null) : this.footerTag.equals(that.footerTag()))
           && ((this.stripTag == null) ? (that.stripTag() == null) : this.stripTag.equals(that.stripTag()))
           && this.jsonObject.equals(that.jsonObject())
           && ((this.translations == null) ? (that.translations() == null) : this.translations.equals(that.translations()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the eight fields in declaration order: multiply by 1000003, then XOR the field's hash,
    // with 0 for null. For example, after the first multiply h is 1000003, and a null
    // backgroundTag leaves it at 1000003; later multiplies overflow and wrap as int arithmetic.
    // The fields are the same as those in equals, so equal values hash alike.
    int h = 1;
    h *= 1000003;
    h ^= (backgroundTag == null) ? 0 : this.backgroundTag.hashCode();
    h *= 1000003;
    h ^= (cachedPassbook == null) ? 0 : this.cachedPassbook.hashCode();
    h *= 1000003;
    h ^= (iconTag == null) ? 0 : this.iconTag.hashCode();
    h *= 1000003;
    h ^= (logoTag == null) ? 0 : this.logoTag.hashCode();
    h *= 1000003;
    h ^= (footerTag == null) ? 0 : this.footerTag.hashCode();
    h *= 1000003;
    h ^= (stripTag == null) ? 0 : this.stripTag.hashCode();
    h *= 1000003;
    h ^= this.jsonObject.hashCode();
    h *= 1000003;
    h ^= (translations == null) ? 0 : this.translations.hashCode();
    return h;
  }

  /**
   * Mutable collector for the eight values; setters store without checks and return this for
   * chaining, and validation happens only in build().
   */
  static final class Builder extends PreparedPass.Builder {
    private String backgroundTag;
    private Uri cachedPassbook;
    private String iconTag;
    private String logoTag;
    private String footerTag;
    private String stripTag;
    private JSONObject jsonObject;
    private PassTranslations translations;
    Builder() {
    }
    /**
     * Copies every value from an existing PreparedPass so that a caller can change some fields and
     * build a new value while the source stays unchanged.
     */
    Builder(PreparedPass source) {
      this.backgroundTag = source.backgroundTag();
      this.cachedPassbook = source.cachedPassbook();
      this.iconTag = source.iconTag();
      this.logoTag = source.logoTag();
      this.footerTag = source.footerTag();
      this.stripTag = source.stripTag();
      this.jsonObject = source.jsonObject();
      this.translations = source.translations();
    }
    @Override
    public PreparedPass.Builder backgroundTag(@Nullable String backgroundTag) {
      this.backgroundTag = backgroundTag;
      return this;
    }
    @Override
    public PreparedPass.Builder cachedPassbook(@Nullable Uri cachedPassbook) {
      this.cachedPassbook = cachedPassbook;
      return this;
    }
    @Override
    public PreparedPass.Builder iconTag(@Nullable String iconTag) {
      this.iconTag = iconTag;
      return this;
    }
    @Override
    public PreparedPass.Builder logoTag(@Nullable String logoTag) {
      this.logoTag = logoTag;
      return this;
    }
    @Override
    public PreparedPass.Builder footerTag(@Nullable String footerTag) {
      this.footerTag = footerTag;
      return this;
    }
    @Override
    public PreparedPass.Builder stripTag(@Nullable String stripTag) {
      this.stripTag = stripTag;
      return this;
    }
    @Override
    public PreparedPass.Builder jsonObject(JSONObject jsonObject) {
      this.jsonObject = jsonObject;
      return this;
    }
    @Override
    public PreparedPass.Builder translations(@Nullable PassTranslations translations) {
      this.translations = translations;
      return this;
    }
    @Override
    public PreparedPass build() {
      // Gathers the names of unset required properties. jsonObject is the only one, so building
      // without it throws IllegalStateException with the message "Missing required properties:
      // jsonObject".
      String missing = "";
      if (this.jsonObject == null) {
        missing += " jsonObject";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder is not reset here, so calling build() again yields another value from the same
      // settings.
      return new AutoValue_PreparedPass(
          this.backgroundTag,
          this.cachedPassbook,
          this.iconTag,
          this.logoTag,
          this.footerTag,
          this.stripTag,
          this.jsonObject,
          this.translations);
    }
  }

}
