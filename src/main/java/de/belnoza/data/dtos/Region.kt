/*
 * Models a region as a string code: a fixed set of singleton members plus an Unknown fallback, so
 * codes it does not recognise are kept rather than rejected. valueOf turns a raw string into the
 * matching singleton or a new Unknown, and knownValues lists the singletons. Equality and hashing
 * depend only on the code string, so values created by either path compare equal when their text
 * matches.
 */
package de.belnoza.data.dtos

/**
 * value is the raw code and the only state; equals, hashCode and toString all read it.
 */
sealed class Region(val value: String) {
    /**
     * Equality ignores the concrete subclass: Unknown("DE") equals DE because both carry "DE", and
     * two separate Unknown instances with the same text are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Region) {
            return false
        }

        return value == other.value
    }

    /**
     * Hashes only value so it stays consistent with equals, keeping hash-based sets and maps in
     * line with the cross-subclass equality.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Singletons and Unknown print in the same form, e.g. Region('GB'), so output does not show
     * which subclass produced it.
     */
    override fun toString(): String {
        return "Region('$value')"
    }

    object AIRLINE : Region("AIRLINE")
    object AT : Region("AT")
    object AU : Region("AU")
    object BE : Region("BE")
    object BG : Region("BG")
    object BR : Region("BR")
    object CA : Region("CA")
    object CH : Region("CH")
    object CN : Region("CN")
    object CZ : Region("CZ")
    object DE : Region("DE")
    object DK : Region("DK")
    object ES : Region("ES")
    object FI : Region("FI")
    object FR : Region("FR")
    object GB : Region("GB")
    object GR : Region("GR")
    object HK : Region("HK")
    object HR : Region("HR")
    object HU : Region("HU")
    object ID : Region("ID")
    object IE : Region("IE")
    object IL : Region("IL")
    object IN : Region("IN")
    object IT : Region("IT")
    object JP : Region("JP")
    object KR : Region("KR")
    object LU : Region("LU")
    object MX : Region("MX")
    object NL : Region("NL")
    object NO : Region("NO")
    object NZ : Region("NZ")
    object PL : Region("PL")
    object PT : Region("PT")
    object RO : Region("RO")
    object RU : Region("RU")
    object SE : Region("SE")
    object SG : Region("SG")
    object SI : Region("SI")
    object SK : Region("SK")
    object TH : Region("TH")
    object TR : Region("TR")
    object TW : Region("TW")
    object UA : Region("UA")
    object US : Region("US")
    object ZA : Region("ZA")
    /**
     * Fallback for any code that has no singleton. It is a class rather than an object, so each
     * miss in valueOf builds a new instance, and it is not listed in knownValues.
     */
    class Unknown(value: String) : Region(value)

    companion object {
        /**
         * Matching is exact and case-sensitive: "DE" gives the DE object, while "de" or " DE"
         * reach the else branch and become Unknown, as does an empty string.
         */
        fun valueOf(value: String): Region {
            return when (value) {
                AIRLINE.value -> AIRLINE
                AT.value -> AT
                AU.value -> AU
                BE.value -> BE
                BG.value -> BG
                BR.value -> BR
                CA.value -> CA
                CH.value -> CH
                CN.value -> CN
                CZ.value -> CZ
                DE.value -> DE
                DK.value -> DK
                ES.value -> ES
                FI.value -> FI
                FR.value -> FR
                GB.value -> GB
                GR.value -> GR
                HK.value -> HK
                HR.value -> HR
                HU.value -> HU
                ID.value -> ID
                IE.value -> IE
                IL.value -> IL
                IN.value -> IN
                IT.value -> IT
                JP.value -> JP
                KR.value -> KR
                LU.value -> LU
                MX.value -> MX
                NL.value -> NL
                NO.value -> NO
                NZ.value -> NZ
                PL.value -> PL
                PT.value -> PT
                RO.value -> RO
                RU.value -> RU
                SE.value -> SE
                SG.value -> SG
                SI.value -> SI
                SK.value -> SK
                TH.value -> TH
                TR.value -> TR
                TW.value -> TW
                UA.value -> UA
                US.value -> US
                ZA.value -> ZA
                else -> Unknown(value)
            }
        }

        /**
         * Built on first access and reused afterwards; it holds the 46 singletons only. Because
         * contains uses equals, an Unknown whose text matches a listed code still counts as
         * contained.
         */
        val knownValues: Set<Region> by lazy {
            setOf(
                    AIRLINE,
                    AT,
                    AU,
                    BE,
                    BG,
                    BR,
                    CA,
                    CH,
                    CN,
                    CZ,
                    DE,
                    DK,
                    ES,
                    FI,
                    FR,
                    GB,
                    GR,
                    HK,
                    HR,
                    HU,
                    ID,
                    IE,
                    IL,
                    IN,
                    IT,
                    JP,
                    KR,
                    LU,
                    MX,
                    NL,
                    NO,
                    NZ,
                    PL,
                    PT,
                    RO,
                    RU,
                    SE,
                    SG,
                    SI,
                    SK,
                    TH,
                    TR,
                    TW,
                    UA,
                    US,
                    ZA)
        }
    }
}
