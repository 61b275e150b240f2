package wh

data class DigitalCovidCertificate(
    @V7.b_2("1") private val issuer: String? = null,
    /** Timestamp of expiry */
    @V7.b_2("4") private val expirationTimestamp: Long? = null,
    /** Timestamp of certificate issuance */
    @V7.b_2("6") private val issueTimestamp: Long? = null,
    @V7.b_2("-260") val certificateContainer: CertificateContainer? = null,
)
