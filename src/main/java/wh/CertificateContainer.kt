package wh

data class CertificateContainer(
    @V7.b_2("1") val certificate: Certificate? = null,
)
