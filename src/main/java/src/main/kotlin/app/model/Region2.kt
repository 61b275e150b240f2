/*
 * Represents regions by a code string, with one shared instance per named subclass and
 * UnknownRegion for any code not listed. RegionLookup is the entry point: fromCode turns a raw
 * string into the matching shared instance or a new UnknownRegion, and all returns the lazily
 * built set of every named instance. Equality, hashing and the text form are final in Region2 and
 * read only code, so objects compare by code whichever class built them. Adding a region needs a
 * new subclass plus entries in both allRegions and fromCode, which list the same codes and must
 * stay in step.
 */
package app.model

/**
 * code is a region's only state and is fixed at construction; equality, hashing and lookup all
 * rest on it.
 */
abstract class Region2(val code: String) {
    companion object {
        /**
         * Built once, on first read, by Kotlin's default synchronized lazy, so concurrent first
         * readers get one set. The set removes duplicates through equals on code, so two entries
         * sharing a code would collapse into one; each entry here has a distinct code, and
         * UnknownRegion values never appear.
         */
        val allRegions: Set<Region2> by lazy {
            // setOf keeps insertion order, so iterating the set yields Airline first and
            // SouthAfrica last.
            setOf(
                Airline.instance,
                Austria.instance,
                Australia.instance,
                Belgium.instance,
                Bulgaria.instance,
                Brazil.instance,
                Canada.instance,
                Switzerland.instance,
                China.instance,
                CzechRepublic.instance,
                Germany.instance,
                Denmark.instance,
                Spain.instance,
                Finland.instance,
                France.instance,
                UnitedKingdom.instance,
                Greece.instance,
                HongKong.instance,
                Croatia.instance,
                Hungary.instance,
                Indonesia.instance,
                Ireland.instance,
                Israel.instance,
                India.instance,
                Italy.instance,
                Japan.instance,
                SouthKorea.instance,
                Luxembourg.instance,
                Mexico.instance,
                Netherlands.instance,
                Norway.instance,
                NewZealand.instance,
                Poland.instance,
                Portugal.instance,
                Romania.instance,
                Russia.instance,
                Sweden.instance,
                Singapore.instance,
                Slovenia.instance,
                Slovakia.instance,
                Thailand.instance,
                Turkey.instance,
                Taiwan.instance,
                Ukraine.instance,
                UnitedStates.instance,
                SouthAfrica.instance
            )
        }
    }

    /**
     * Compares only the code strings and ignores the class, so UnknownRegion("FR") equals
     * France.instance; a null or non-Region2 argument falls to else and gives false.
     */
    final override fun equals(other: Any?): Boolean =
        when (other) {
            is Region2 -> this.code == other.code
            else -> false
        }

    /**
     * Hashes the same code that equals compares, so equal regions share a hash; change both
     * together or sets and map keys will misbehave.
     */
    final override fun hashCode(): Int = code.hashCode()

    /**
     * Prints the code in a Region('...') wrapper, e.g. Region('DE') for Germany, without the class
     * name, so unknown and named regions look alike.
     */
    final override fun toString(): String = "Region('" + code + "')"

    /**
     * Holds no state of its own; it reads the companion's set and the subclasses' shared
     * instances.
     */
    object RegionLookup {
        /**
         * A getter rather than a stored field, so each read returns the same lazily built set, and
         * the first read creates it.
         */
        val all: Set<Region2>
            get() = allRegions

        /**
         * Matches the exact, case-sensitive code, so fromCode("US") returns UnitedStates.instance
         * and repeated calls return the same object, while "us" or "UK" match nothing and fall
         * through to else.
         */
        fun fromCode(value: String): Region2 {
            // Unmatched codes create a new UnknownRegion on each call, so two lookups of "XX" give
            // distinct objects that are still equal by code; compare results with == rather than
            // ===. The result is never null.
            return when (value) {
                "AIRLINE" -> Airline.instance
                "AT" -> Austria.instance
                "AU" -> Australia.instance
                "BE" -> Belgium.instance
                "BG" -> Bulgaria.instance
                "BR" -> Brazil.instance
                "CA" -> Canada.instance
                "CH" -> Switzerland.instance
                "CN" -> China.instance
                "CZ" -> CzechRepublic.instance
                "DE" -> Germany.instance
                "DK" -> Denmark.instance
                "ES" -> Spain.instance
                "FI" -> Finland.instance
                "FR" -> France.instance
                "GB" -> UnitedKingdom.instance
                "GR" -> Greece.instance
                "HK" -> HongKong.instance
                "HR" -> Croatia.instance
                "HU" -> Hungary.instance
                "ID" -> Indonesia.instance
                "IE" -> Ireland.instance
                "IL" -> Israel.instance
                "IN" -> India.instance
                "IT" -> Italy.instance
                "JP" -> Japan.instance
                "KR" -> SouthKorea.instance
                "LU" -> Luxembourg.instance
                "MX" -> Mexico.instance
                "NL" -> Netherlands.instance
                "NO" -> Norway.instance
                "NZ" -> NewZealand.instance
                "PL" -> Poland.instance
                "PT" -> Portugal.instance
                "RO" -> Romania.instance
                "RU" -> Russia.instance
                "SE" -> Sweden.instance
                "SG" -> Singapore.instance
                "SI" -> Slovenia.instance
                "SK" -> Slovakia.instance
                "TH" -> Thailand.instance
                "TR" -> Turkey.instance
                "TW" -> Taiwan.instance
                "UA" -> Ukraine.instance
                "US" -> UnitedStates.instance
                "ZA" -> SouthAfrica.instance
                else -> UnknownRegion(value = value)
            }
        }
    }

    /**
     * Its code is the only one here that is not two letters; fromCode matches it only as the full
     * word "AIRLINE".
     */
    class Airline(code: String) : Region2(code) {
        companion object {
            /**
             * Each companion instance is created once, when its class is first initialized, and is
             * the object that both fromCode and allRegions hand out.
             */
            val instance: Airline = Airline(code = "AIRLINE")
        }
    }

    class Austria(code: String) : Region2(code) {
        companion object {
            val instance: Austria = Austria(code = "AT")
        }
    }

    class Australia(code: String) : Region2(code) {
        companion object {
            val instance: Australia = Australia(code = "AU")
        }
    }

    class Belgium(code: String) : Region2(code) {
        companion object {
            val instance: Belgium = Belgium(code = "BE")
        }
    }

    class Bulgaria(code: String) : Region2(code) {
        companion object {
            val instance: Bulgaria = Bulgaria(code = "BG")
        }
    }

    class Brazil(code: String) : Region2(code) {
        companion object {
            val instance: Brazil = Brazil(code = "BR")
        }
    }

    class Canada(code: String) : Region2(code) {
        companion object {
            val instance: Canada = Canada(code = "CA")
        }
    }

    class Switzerland(code: String) : Region2(code) {
        companion object {
            val instance: Switzerland = Switzerland(code = "CH")
        }
    }

    class China(code: String) : Region2(code) {
        companion object {
            val instance: China = China(code = "CN")
        }
    }

    class CzechRepublic(code: String) : Region2(code) {
        companion object {
            val instance: CzechRepublic = CzechRepublic(code = "CZ")
        }
    }

    class Germany(code: String) : Region2(code) {
        companion object {
            val instance: Germany = Germany(code = "DE")
        }
    }

    class Denmark(code: String) : Region2(code) {
        companion object {
            val instance: Denmark = Denmark(code = "DK")
        }
    }

    class Spain(code: String) : Region2(code) {
        companion object {
            val instance: Spain = Spain(code = "ES")
        }
    }

    class Finland(code: String) : Region2(code) {
        companion object {
            val instance: Finland = Finland(code = "FI")
        }
    }

    class France(code: String) : Region2(code) {
        companion object {
            val instance: France = France(code = "FR")
        }
    }

    /**
     * Coded "GB", so a lookup of "UK" yields an UnknownRegion instead of this instance.
     */
    class UnitedKingdom(code: String) : Region2(code) {
        companion object {
            val instance: UnitedKingdom = UnitedKingdom(code = "GB")
        }
    }

    class Greece(code: String) : Region2(code) {
        companion object {
            val instance: Greece = Greece(code = "GR")
        }
    }

    class HongKong(code: String) : Region2(code) {
        companion object {
            val instance: HongKong = HongKong(code = "HK")
        }
    }

    class Croatia(code: String) : Region2(code) {
        companion object {
            val instance: Croatia = Croatia(code = "HR")
        }
    }

    class Hungary(code: String) : Region2(code) {
        companion object {
            val instance: Hungary = Hungary(code = "HU")
        }
    }

    class Indonesia(code: String) : Region2(code) {
        companion object {
            val instance: Indonesia = Indonesia(code = "ID")
        }
    }

    class Ireland(code: String) : Region2(code) {
        companion object {
            val instance: Ireland = Ireland(code = "IE")
        }
    }

    class Israel(code: String) : Region2(code) {
        companion object {
            val instance: Israel = Israel(code = "IL")
        }
    }

    class India(code: String) : Region2(code) {
        companion object {
            val instance: India = India(code = "IN")
        }
    }

    class Italy(code: String) : Region2(code) {
        companion object {
            val instance: Italy = Italy(code = "IT")
        }
    }

    class Japan(code: String) : Region2(code) {
        companion object {
            val instance: Japan = Japan(code = "JP")
        }
    }

    class SouthKorea(code: String) : Region2(code) {
        companion object {
            val instance: SouthKorea = SouthKorea(code = "KR")
        }
    }

    class Luxembourg(code: String) : Region2(code) {
        companion object {
            val instance: Luxembourg = Luxembourg(code = "LU")
        }
    }

    class Mexico(code: String) : Region2(code) {
        companion object {
            val instance: Mexico = Mexico(code = "MX")
        }
    }

    class Netherlands(code: String) : Region2(code) {
        companion object {
            val instance: Netherlands = Netherlands(code = "NL")
        }
    }

    class Norway(code: String) : Region2(code) {
        companion object {
            val instance: Norway = Norway(code = "NO")
        }
    }

    class NewZealand(code: String) : Region2(code) {
        companion object {
            val instance: NewZealand = NewZealand(code = "NZ")
        }
    }

    class Poland(code: String) : Region2(code) {
        companion object {
            val instance: Poland = Poland(code = "PL")
        }
    }

    class Portugal(code: String) : Region2(code) {
        companion object {
            val instance: Portugal = Portugal(code = "PT")
        }
    }

    class Romania(code: String) : Region2(code) {
        companion object {
            val instance: Romania = Romania(code = "RO")
        }
    }

    class Russia(code: String) : Region2(code) {
        companion object {
            val instance: Russia = Russia(code = "RU")
        }
    }

    class Sweden(code: String) : Region2(code) {
        companion object {
            val instance: Sweden = Sweden(code = "SE")
        }
    }

    class Singapore(code: String) : Region2(code) {
        companion object {
            val instance: Singapore = Singapore(code = "SG")
        }
    }

    class Slovenia(code: String) : Region2(code) {
        companion object {
            val instance: Slovenia = Slovenia(code = "SI")
        }
    }

    class Slovakia(code: String) : Region2(code) {
        companion object {
            val instance: Slovakia = Slovakia(code = "SK")
        }
    }

    class Thailand(code: String) : Region2(code) {
        companion object {
            val instance: Thailand = Thailand(code = "TH")
        }
    }

    class Turkey(code: String) : Region2(code) {
        companion object {
            val instance: Turkey = Turkey(code = "TR")
        }
    }

    class Taiwan(code: String) : Region2(code) {
        companion object {
            val instance: Taiwan = Taiwan(code = "TW")
        }
    }

    class Ukraine(code: String) : Region2(code) {
        companion object {
            val instance: Ukraine = Ukraine(code = "UA")
        }
    }

    class UnitedStates(code: String) : Region2(code) {
        companion object {
            val instance: UnitedStates = UnitedStates(code = "US")
        }
    }

    class SouthAfrica(code: String) : Region2(code) {
        companion object {
            val instance: SouthAfrica = SouthAfrica(code = "ZA")
        }
    }

    /**
     * The internal constructor limits creation to this module, as fromCode does; the given string
     * becomes the region's code unchanged.
     */
    class UnknownRegion internal constructor(value: String) : Region2(value)
}
