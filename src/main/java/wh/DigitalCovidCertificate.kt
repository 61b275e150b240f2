/*
 * Top level of the decoded payload, bound by integer claim keys rendered as strings; only the
 * container under "-260" is public.
 */
package wh

import com.google.gson.annotations.SerializedName

data class DigitalCovidCertificate(
    @SerializedName("1") private val issuer: String? = null,
    /** Timestamp of expiry */
    @SerializedName("4") private val expirationTimestamp: Long? = null,
    /** Timestamp of certificate issuance */
    @SerializedName("6") private val issueTimestamp: Long? = null,
    @SerializedName("-260") val certificateContainer: CertificateContainer? = null,
)
