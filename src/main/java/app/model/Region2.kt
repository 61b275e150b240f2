/*
 * Represents a region as a string code, with one subclass and shared instance per known code and
 * RegionFallback for any other code. RegionLookup.fromCode turns a raw string into a Region2, and
 * RegionLookup.values returns the lazily built set of every known instance held in the companion.
 * Equality and hashing use only the code, so a RegionFallback and a known instance with the same
 * code are interchangeable in sets and maps, though not under is checks. The code list appears
 * twice, once in fromCode and once in the companion set, and the two must be edited together.
 */
package app.model

/**
 * The code property is the only state and is stored unchanged, so fromCode(r.code) gives back a
 * Region2 equal to r for any r, including a fallback.
 */
sealed class Region2(val code: String) {

    /**
     * Ignores the subclass: RegionFallback("US") equals RegionUnitedStates.instance, but
     * RegionFallback("us") does not, because the String check is case-sensitive. A when branch
     * using is RegionUnitedStates still misses the fallback, so callers that branch by type should
     * obtain values through fromCode.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is Region2) return false
        return this.code == other.code
    }

    /**
     * Hashes code alone so that objects equal under the rule above get the same hash; changing one
     * of these two methods without the other breaks set and map lookups.
     */
    final override fun hashCode(): Int {
        return code.hashCode()
    }

    /**
     * Prints Region('DE') rather than the class name, so the output shows the code but not whether
     * it came from a known subclass or from RegionFallback.
     */
    override fun toString(): String = "Region('$code')"

    /**
     * Every known region repeats this shape: a public constructor and a companion instance with
     * its fixed code. The instance is what fromCode and the values set hand out, and a new object
     * built with any code is allowed, with only its code counting for equality.
     */
    class RegionAirline(code: String): Region2(code) {
        companion object {
            /**
             * This is the only code in the list that is not two uppercase letters; fromCode
             * matches it and the set stores it like the others.
             */
            val instance = RegionAirline("AIRLINE")
        }
    }

    class RegionAustria(code: String): Region2(code) {
        companion object {
            val instance = RegionAustria("AT")
        }
    }

    class RegionAustralia(code: String): Region2(code) {
        companion object {
            val instance = RegionAustralia("AU")
        }
    }

    class RegionBelgium(code: String): Region2(code) {
        companion object {
            val instance = RegionBelgium("BE")
        }
    }

    class RegionBulgaria(code: String): Region2(code) {
        companion object {
            val instance = RegionBulgaria("BG")
        }
    }

    class RegionBrazil(code: String): Region2(code) {
        companion object {
            val instance = RegionBrazil("BR")
        }
    }

    class RegionCanada(code: String): Region2(code) {
        companion object {
            val instance = RegionCanada("CA")
        }
    }

    class RegionSwitzerland(code: String): Region2(code) {
        companion object {
            val instance = RegionSwitzerland("CH")
        }
    }

    class RegionChina(code: String): Region2(code) {
        companion object {
            val instance = RegionChina("CN")
        }
    }

    class RegionCzechia(code: String): Region2(code) {
        companion object {
            val instance = RegionCzechia("CZ")
        }
    }

    class RegionGermany(code: String): Region2(code) {
        companion object {
            val instance = RegionGermany("DE")
        }
    }

    class RegionDenmark(code: String): Region2(code) {
        companion object {
            val instance = RegionDenmark("DK")
        }
    }

    class RegionSpain(code: String): Region2(code) {
        companion object {
            val instance = RegionSpain("ES")
        }
    }

    class RegionFinland(code: String): Region2(code) {
        companion object {
            val instance = RegionFinland("FI")
        }
    }

    class RegionFrance(code: String): Region2(code) {
        companion object {
            val instance = RegionFrance("FR")
        }
    }

    class RegionUnitedKingdom(code: String): Region2(code) {
        companion object {
            val instance = RegionUnitedKingdom("GB")
        }
    }

    class RegionGreece(code: String): Region2(code) {
        companion object {
            val instance = RegionGreece("GR")
        }
    }

    class RegionHongKong(code: String): Region2(code) {
        companion object {
            val instance = RegionHongKong("HK")
        }
    }

    class RegionCroatia(code: String): Region2(code) {
        companion object {
            val instance = RegionCroatia("HR")
        }
    }

    class RegionHungary(code: String): Region2(code) {
        companion object {
            val instance = RegionHungary("HU")
        }
    }

    class RegionIndonesia(code: String): Region2(code) {
        companion object {
            val instance = RegionIndonesia("ID")
        }
    }

    class RegionIreland(code: String): Region2(code) {
        companion object {
            val instance = RegionIreland("IE")
        }
    }

    class RegionIsrael(code: String): Region2(code) {
        companion object {
            val instance = RegionIsrael("IL")
        }
    }

    class RegionIndia(code: String): Region2(code) {
        companion object {
            val instance = RegionIndia("IN")
        }
    }

    class RegionItaly(code: String): Region2(code) {
        companion object {
            val instance = RegionItaly("IT")
        }
    }

    class RegionJapan(code: String): Region2(code) {
        companion object {
            val instance = RegionJapan("JP")
        }
    }

    class RegionSouthKorea(code: String): Region2(code) {
        companion object {
            val instance = RegionSouthKorea("KR")
        }
    }

    class RegionLuxembourg(code: String): Region2(code) {
        companion object {
            val instance = RegionLuxembourg("LU")
        }
    }

    class RegionMexico(code: String): Region2(code) {
        companion object {
            val instance = RegionMexico("MX")
        }
    }

    class RegionNetherlands(code: String): Region2(code) {
        companion object {
            val instance = RegionNetherlands("NL")
        }
    }

    class RegionNorway(code: String): Region2(code) {
        companion object {
            val instance = RegionNorway("NO")
        }
    }

    class RegionNewZealand(code: String): Region2(code) {
        companion object {
            val instance = RegionNewZealand("NZ")
        }
    }

    class RegionPoland(code: String): Region2(code) {
        companion object {
            val instance = RegionPoland("PL")
        }
    }

    class RegionPortugal(code: String): Region2(code) {
        companion object {
            val instance = RegionPortugal("PT")
        }
    }

    class RegionRomania(code: String): Region2(code) {
        companion object {
            val instance = RegionRomania("RO")
        }
    }

    class RegionRussia(code: String): Region2(code) {
        companion object {
            val instance = RegionRussia("RU")
        }
    }

    class RegionSweden(code: String): Region2(code) {
        companion object {
            val instance = RegionSweden("SE")
        }
    }

    class RegionSingapore(code: String): Region2(code) {
        companion object {
            val instance = RegionSingapore("SG")
        }
    }

    class RegionSlovenia(code: String): Region2(code) {
        companion object {
            val instance = RegionSlovenia("SI")
        }
    }

    class RegionSlovakia(code: String): Region2(code) {
        companion object {
            val instance = RegionSlovakia("SK")
        }
    }

    class RegionThailand(code: String): Region2(code) {
        companion object {
            val instance = RegionThailand("TH")
        }
    }

    class RegionTurkey(code: String): Region2(code) {
        companion object {
            val instance = RegionTurkey("TR")
        }
    }

    class RegionTaiwan(code: String): Region2(code) {
        companion object {
            val instance = RegionTaiwan("TW")
        }
    }

    class RegionUkraine(code: String): Region2(code) {
        companion object {
            val instance = RegionUkraine("UA")
        }
    }

    class RegionUnitedStates(code: String): Region2(code) {
        companion object {
            val instance = RegionUnitedStates("US")
        }
    }

    class RegionSouthAfrica(code: String): Region2(code) {
        companion object {
            val instance = RegionSouthAfrica("ZA")
        }
    }

    /**
     * Has no shared instance. fromCode builds a new one on every call with an unmatched string,
     * such as a lowercase form of a known code, and no fallback is ever part of values().
     */
    class RegionFallback(code: String) : Region2(code)

    /**
     * Stateless entry point that pairs parsing with the full set. It reads the companion's values,
     * so the first call to values() builds the set.
     */
    object RegionLookup {
        /**
         * Returns the same set object on every call, because lazy's default mode builds it once
         * under a lock and concurrent first calls still see one set. The set holds 46 known
         * instances and no fallback, yet contains(RegionFallback("AT")) is true because membership
         * uses equals.
         */
        fun values(): Set<Region2> = values.value
        /**
         * Matches the exact string against each known code. For example, "GB" gives
         * RegionUnitedKingdom.instance, while "gb" or "UK" fall to else and give a RegionFallback
         * holding that text. It never returns null and never throws, so unknown input passes
         * through as a fallback rather than as an error.
         */
        fun fromCode(value: String): Region2 = when (value) {
            "AIRLINE" -> RegionAirline.instance
            "AT" -> RegionAustria.instance
            "AU" -> RegionAustralia.instance
            "BE" -> RegionBelgium.instance
            "BG" -> RegionBulgaria.instance
            "BR" -> RegionBrazil.instance
            "CA" -> RegionCanada.instance
            "CH" -> RegionSwitzerland.instance
            "CN" -> RegionChina.instance
            "CZ" -> RegionCzechia.instance
            "DE" -> RegionGermany.instance
            "DK" -> RegionDenmark.instance
            "ES" -> RegionSpain.instance
            "FI" -> RegionFinland.instance
            "FR" -> RegionFrance.instance
            "GB" -> RegionUnitedKingdom.instance
            "GR" -> RegionGreece.instance
            "HK" -> RegionHongKong.instance
            "HR" -> RegionCroatia.instance
            "HU" -> RegionHungary.instance
            "ID" -> RegionIndonesia.instance
            "IE" -> RegionIreland.instance
            "IL" -> RegionIsrael.instance
            "IN" -> RegionIndia.instance
            "IT" -> RegionItaly.instance
            "JP" -> RegionJapan.instance
            "KR" -> RegionSouthKorea.instance
            "LU" -> RegionLuxembourg.instance
            "MX" -> RegionMexico.instance
            "NL" -> RegionNetherlands.instance
            "NO" -> RegionNorway.instance
            "NZ" -> RegionNewZealand.instance
            "PL" -> RegionPoland.instance
            "PT" -> RegionPortugal.instance
            "RO" -> RegionRomania.instance
            "RU" -> RegionRussia.instance
            "SE" -> RegionSweden.instance
            "SG" -> RegionSingapore.instance
            "SI" -> RegionSlovenia.instance
            "SK" -> RegionSlovakia.instance
            "TH" -> RegionThailand.instance
            "TR" -> RegionTurkey.instance
            "TW" -> RegionTaiwan.instance
            "UA" -> RegionUkraine.instance
            "US" -> RegionUnitedStates.instance
            "ZA" -> RegionSouthAfrica.instance
            else -> RegionFallback(value)
        }
    }

    /**
     * Holds the shared set behind RegionLookup.values. Adding a region means adding its subclass,
     * a fromCode branch and an entry here; otherwise values() and fromCode disagree about which
     * codes are known.
     */
    companion object {
        /**
         * Stores the Lazy itself, not the set, so callers outside RegionLookup get a Lazy and must
         * read .value. Reading .value touches each listed class's companion, which creates its
         * instance.
         */
        val values = lazy {
            // setOf keeps insertion order, so iteration follows this listing sorted by code with
            // AIRLINE first. Because equality is by code, a repeated code here would silently
            // collapse into one entry.
            setOf(
                RegionAirline.instance,
                RegionAustria.instance,
                RegionAustralia.instance,
                RegionBelgium.instance,
                RegionBulgaria.instance,
                RegionBrazil.instance,
                RegionCanada.instance,
                RegionSwitzerland.instance,
                RegionChina.instance,
                RegionCzechia.instance,
                RegionGermany.instance,
                RegionDenmark.instance,
                RegionSpain.instance,
                RegionFinland.instance,
                RegionFrance.instance,
                RegionUnitedKingdom.instance,
                RegionGreece.instance,
                RegionHongKong.instance,
                RegionCroatia.instance,
                RegionHungary.instance,
                RegionIndonesia.instance,
                RegionIreland.instance,
                RegionIsrael.instance,
                RegionIndia.instance,
                RegionItaly.instance,
                RegionJapan.instance,
                RegionSouthKorea.instance,
                RegionLuxembourg.instance,
                RegionMexico.instance,
                RegionNetherlands.instance,
                RegionNorway.instance,
                RegionNewZealand.instance,
                RegionPoland.instance,
                RegionPortugal.instance,
                RegionRomania.instance,
                RegionRussia.instance,
                RegionSweden.instance,
                RegionSingapore.instance,
                RegionSlovenia.instance,
                RegionSlovakia.instance,
                RegionThailand.instance,
                RegionTurkey.instance,
                RegionTaiwan.instance,
                RegionUkraine.instance,
                RegionUnitedStates.instance,
                RegionSouthAfrica.instance,
            )
        }
    }
}
