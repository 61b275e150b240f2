package app.certificate.model

import com.google.gson.annotations.SerializedName

/**
 * Covid certificate based on digcovid certificate's json schema.
 */
data class DigitalCovidCertificate(
    @SerializedName("1") private val issuer: String? = null,
    @SerializedName("4") private val expirationTimestamp: Long? = null,
    @SerializedName("6") private val issueTimestamp: Long? = null,
    @SerializedName("-260") val certificateContainer: CertificateContainer? =  null
)
