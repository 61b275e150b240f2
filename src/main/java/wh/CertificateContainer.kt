/*
 * Wraps the holder payload found under JSON key "1" of the container.
 */
package wh

import com.google.gson.annotations.SerializedName

data class CertificateContainer(
    @SerializedName("1") val certificate: Certificate? = null,
)
