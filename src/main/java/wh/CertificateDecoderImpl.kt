/*
 * Turns a scanned barcode into a CertificateResult, but only for a provider in the allow-list,
 * which is checked before the content is looked at. The payload loses its prefix and is
 * Base45-decoded and zlib-inflated. It is then read as a COSE message whose CBOR content is
 * converted to JSON and mapped by Gson onto DigitalCovidCertificate. Only certificates with at
 * least one vaccination or recovery entry yield CertificateResult.EU. Anything else, and any
 * exception along the way, ends as Unrecognized.
 */
package wh

import COSE.Message
import com.google.gson.Gson
import com.google.iot.cbor.CborObject
import nl.minvws.encoding.Base45
import app.logging.Logger2
import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/**
 * Gson arrives as a dagger.Lazy, so it is built on the first decode that reaches parsing. The
 * class holds no other state, so calls do not affect each other.
 */
class CertificateDecoderImpl(
    private val gson: dagger.Lazy<Gson>,
) : CertificateDecoder {

    override fun decode(providerId: String, barcodeContent: String): CertificateResult {

        // Linear search of the list; an id must match exactly, case included.
        val providerActuallyInTheListOfAllowedOnes = providerId in knownProviderIds

        return when {
            // The provider is checked first, so an unknown provider gets UnknownProvider even for
            // a well-formed certificate barcode.
            !providerActuallyInTheListOfAllowedOnes -> {
                CertificateResult.UnknownProvider
            }

            // Entry here needs an exact-case prefix; all other content goes to Unrecognized
            // without any decoding attempt.
            barcodeContent.startsWith("HC1") || barcodeContent.startsWith("https://bonjour.tousanticovid.gouv.fr/app/walletdcc#") -> {
                // Strip unneeded prefixes
                val stripped = barcodeContent
                    .stripPrefix("https://bonjour.tousanticovid.gouv.fr/app/walletdcc#")
                    .stripPrefix("HC1:")
                    .stripPrefix("HC1")
                // Prefixes are stripped in order. "HC1:ABC" loses "HC1:" and becomes "ABC", while
                // "HC1ABC" only matches the bare "HC1" step and also becomes "ABC".
                try {
                    val input = stripped
                    // A character outside the Base45 alphabet throws here, and the catch below
                    // turns that into Unrecognized.
                    val decoded = Base45.getDecoder().decode(input)
                    val dc = Inflater()
                    dc.setInput(decoded)
                    // The compressed size is only a starting capacity; the stream grows as
                    // inflated output exceeds it.
                    val decompressed = ByteArrayOutputStream(decoded.size)
                    // Decompress the bytes
                    val buffer = ByteArray(1024)
                    // Each pass writes at most 1024 bytes, so 3000 inflated bytes take three
                    // passes of 1024, 1024 and 952.
                    while (!dc.finished()) {
                        val count = dc.inflate(buffer)
                        // Incomplete compressed data: no further output can be produced
                        if (count == 0 && (dc.needsInput() || dc.needsDictionary())) {
                            // A truncated stream keeps returning 0 without ever finishing, so
                            // without this throw the loop would never end.
                            throw DataFormatException("Incomplete compressed data")
                        }
                        decompressed.write(buffer, 0, count)
                    }
                    val bytes = decompressed.toByteArray()
                    // Parses the COSE structure; GetContent then yields its payload bytes, a CBOR
                    // map.
                    val coseMessage = Message.DecodeFromBytes(bytes)
                    // Rendering the CBOR map as JSON lets Gson bind its integer keys through the
                    // string names in SerializedName, such as "-260" and "1".
                    val message = CborObject.createFromCborByteArray(coseMessage.GetContent()).toJsonString()
                    val cert = gson.get().fromJson(
                        message,
                        DigitalCovidCertificate::class.java
                    )
                    // Vaccinations are tested first, but both branches return the same EU result
                    // wrapping the whole certificate.
                    val vaccinations = cert?.certificateContainer?.certificate?.vaccinationEntries
                    if (cert != null && vaccinations != null && vaccinations.isNotEmpty()) {
                        return CertificateResult.EU(cert)
                    }
                    // Reached only when vaccinations are null or empty, so a certificate holding
                    // only test entries falls through to Unrecognized.
                    val recoveries = cert?.certificateContainer?.certificate?.recoveryEntries
                    if (cert != null && recoveries != null && recoveries.isNotEmpty()) {
                        return CertificateResult.EU(cert)
                    }

                } catch (e: Exception) {
                    // Every failure, whether from Base45, inflation, COSE, CBOR or Gson, is logged
                    // with the full barcode text and then treated as Unrecognized instead of
                    // propagating.
                    Logger2.e(
                        DecodingException("Covid certificate decoding failed due to $e"),
                        "CovidCertificateService: Not able to decode covid certificate for \"$barcodeContent\"")
                }
                // Also reached when decoding succeeds but both entry lists are null or empty.
                CertificateResult.Unrecognized
            }

            else -> {
                CertificateResult.Unrecognized
            }
        }
    }

    /**
     * Created only to carry the failure text into the log; decode never throws it.
     */
    class DecodingException(message: String) : Exception(message)

    companion object {
        /**
         * Exposes the list to Java callers as a static field on the outer class, with no getter.
         */
        @JvmField
        val knownProviderIds = arrayOf(
            "a9690cb6-235d-4f9c-99a5-c8d59726a8c3",
            "a36556e0-433a-4b16-b72c-4751a386d707",
            "86989923-da98-4d09-8129-a76a121fd5f7",
            "839357de-f00d-4bee-abf3-ac75c64ad023",
            "45faf9e5-321c-44a7-b641-7acee8126349",
            "58393ac9-0908-4082-9cb7-a4f38dde57fb",
            "f1843eba-2bcd-49dc-be2c-1444ff5cfd91",
            "e6791663-199b-43eb-b8fe-00d5d9ebe0c9",
            "531cdb81-5219-4f1c-a593-2342326b5687",
            "7127bc7a-b271-4acc-b521-ff02c87c15ac",
            "a5c5657d-7943-4b11-9029-1d283e9ee218",
            "dffac2fe-e833-490f-8622-5327448aec15",
            "078a5228-818d-4a86-8726-c71dd27a3fdc",
            "bc6f9e78-cc70-47e6-baa9-b0eafa2c9b41",
            "c0b82b59-825f-4e52-bfe4-fe0ab626c0bb",
            "acd80ee4-3556-4a9e-8847-2e4e7c6ce5b9",
            "db74b732-dbb7-4745-83dc-9b0e9e0f0913",
            "4c134a54-46bd-45ed-a396-245e8c7b7cc6",
            "b0fed065-12a1-4142-a1fa-4eac3b85d96d",
            "5d1073e1-9ab4-428c-96a4-a1286a5b01fa",
            "5352e7d4-a1c0-4eae-b4b3-0ec361f65829",
            "7d520d1c-611e-4e81-9937-41a9828e6b08",
            "977b2387-579a-4606-89b6-2f2c3af1470a",
            "e62256ad-4dce-4d89-929a-7ebceb434d0f",
            "486cca39-babb-4c3b-93cd-3aaf0dd615c2",
            "2eee9bf0-46f9-4aa6-9dfc-6f7589775b05",
            "836eb444-b5b4-4058-a51b-1ed29597f448",
            "e3f70075-d6ba-4167-b50a-be52c5b1dc7d",
            "9fbdcc07-40e3-4bd3-bfdc-7706165cede6",
            "258d7a24-6d3a-4d3c-9a43-be3cc3484585",
            "657d61fe-7714-4aed-a3d5-6c718c6e9c2a",
            "f21a2eea-3a15-4765-8ea6-3f1ec10fdd87",
            "14d09490-8f9f-40cb-a916-d62af2a52cea",
            "33dea27e-c7a4-4e40-8621-32da990f7d82",
            "680365f9-92f7-4e49-aa28-14fa107c8c4e",
            "55f414b7-b1a8-46f6-97ad-7f4f0867d8a9",
            "c1054b41-4cde-4ee2-85f0-e4957adafa5f",
            "854ac6bd-ec59-4cbc-a844-c678bed4aa61",
            "d0a04b4f-df54-4fcd-b410-87ea5d0986aa",
            "00128ea3-21b4-466d-9eb1-5cfbc447f68c",
            "e8f9fbc0-811d-4da9-9595-65fb37d9fb0a",
            "7cab8538-6708-499d-9d24-67e653c3b54d",
            "ff92fe3e-1b38-409f-9701-ee7665fccb5e",
            "35cc5e87-448e-491d-b3ae-faea059b639e",
            "16ec6e0a-a02f-4b7c-81c0-bca2ded177b9",
            "928bb165-0a53-4b4a-befd-4b4516eb57da",
            "13d9755d-928e-4732-bb83-0c5cdb672217",
            "38702e52-12d4-47f4-ae7c-0b27c8afcf78",
            "ab6de5de-ea68-47d6-87ad-884e63f63f48",
            "578fe008-8610-4039-a77a-65101e3d7d46",
            "d280b967-aef8-4b5d-a60a-5643b692e1d8",
            "75aa49ca-3565-4c4d-ad66-7d8313aff3c9",
            "cdd777ae-6fa4-458d-b7e5-f7c18fff857a",
            "f24c76ac-0ad0-44b3-8d84-d6f025e61419",
            "d6944712-cef4-43c9-87d8-f708799fbcfb",
            "6d0f3d93-f3a1-4e93-a608-3d54f9db4a8b",
            "8a9c58f4-4db3-4aef-8cf0-d2caa0fcc4d1",
            "43d124a7-e576-4ce1-813d-0c487098aeaf",
            "9a37448c-75c5-4125-968d-aef76f5c2472",
            "a69154f5-16a8-4543-bb49-b7a68bb3d301",
            "32b570c5-861c-4a6b-a097-7793d45280f6",
            "adf4c945-da91-4d06-9bde-f246145098ec",
            "3be393b6-b5e9-4101-a1e5-c9f791b34204",
            "54ef9438-fbed-4db8-a1d2-fa4a37c7dd13"
        ).toList()
    }

}

/**
 * The match ignores case, so "hc1:X".stripPrefix("HC1:") gives "X". Without a match the string
 * comes back unchanged.
 */
fun String.stripPrefix(prefix: String) =
    if (this.startsWith(prefix, true)) this.substring(prefix.length) else this
