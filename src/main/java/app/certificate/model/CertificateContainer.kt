package app.certificate.model

import com.google.gson.annotations.SerializedName

/**
 * Digital Covid Certificate's actual data.
 *
 * @property certificate certificate's actual data
 */
data class CertificateContainer(
    /** Digital Covid Certificate's actual data. */
    @SerializedName("1") val certificate: Certificate? = null
)
