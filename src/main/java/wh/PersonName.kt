/*
 * Holder name as family and given parts; the standardized forms under "fnt" and "gnt" are private
 * and unread here.
 */
package wh

import com.google.gson.annotations.SerializedName

data class PersonName(@SerializedName("fn") val familyName: String? = null,
                      @SerializedName("fnt") private val standardizedFamilyName: String? = null,
                      @SerializedName("gn") val givenName: String? = null,
                      @SerializedName("gnt") private val standardizedGivenName: String? = null)
