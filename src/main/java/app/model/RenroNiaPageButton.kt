package app.model

import app.schema.JsonValue

/**
 * A button of a carousel offer page.
 */
public class RenroNiaPageButton(
  /**
   * The button text.
   */
  public val text: String = "",
  /**
   * The button url.
   */
  public val url: String = "",
  /**
   * Properties not sent in this version of the schema.
   */
  public val unknownFields: Map<String, JsonValue> = emptyMap(),
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RenroNiaPageButton) return false
    // Any two buttons built without arguments are equal, because text and url default to the same
    // values.
    return text == other.text &&
      url == other.url &&
      unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int {
    // text and url are never null, so they hash directly without a null fallback.
    var result = text.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  public override fun toString(): String =
      "RenroNiaPageButton(text=$text, url=$url, unknownFields=$unknownFields)"
}
