/*
 * Models currencies as value objects identified only by a three-letter code string, in the style
 * of ISO 4217 alphabetic codes. Each predefined code has its own nested subclass of the abstract
 * Currency2, holding a shared `instance` in its companion, while UnknownCurrency wraps any other
 * code. Equality, hashing and text form are fixed in the base class and depend only on `code`, so
 * the concrete subclass never changes how two currencies compare. The companion's lazily built
 * `all` list collects the predefined instances, and reading it the first time initializes the
 * companion of every listed subclass.
 */
package model

/**
 * Abstract so that Currency2 itself cannot be instantiated, though it declares no abstract
 * members, so each subclass adds nothing beyond a constructor. `code` is an immutable val taken
 * exactly as given: nothing checks its length, letters or case, so a lowercase or malformed code
 * is stored unchanged. Because equals and hashCode below are final, other subclasses of Currency2
 * still follow the same code-only identity rules.
 */
abstract class Currency2(val code: String) {
    /**
     * Nested classes are final by Kotlin default but keep a public constructor, so callers can
     * write AedCurrency("XYZ"). That object reports code XYZ and, since equality ignores the
     * class, it equals any other currency with code XYZ and does not equal AedCurrency.instance.
     */
    class AedCurrency(code: String): Currency2(code) {
        /**
         * The companion's val is created once, on first access to the companion, and reused
         * afterwards; the JVM's class initialization runs it only once even when several threads
         * touch it together. Each predefined class below follows this pattern, with the code
         * spelled as the class-name prefix in capitals. A fresh AedCurrency("AED") is a different
         * object, so === against the instance fails while == succeeds; compare currencies with ==
         * only.
         */
        companion object { val instance = AedCurrency("AED") }
    }
    /**
     * Classes appear sorted by code, and the companion's `all` list repeats that order. Inserting
     * a new entry at its sorted place in both spots keeps the two easy to check against each
     * other.
     */
    class AfnCurrency(code: String): Currency2(code) {
        companion object { val instance = AfnCurrency("AFN") }
    }
    /**
     * Code ALL; this class has nothing to do with the companion's `all` list, a name clash to keep
     * in mind when searching the file.
     */
    class AllCurrency(code: String): Currency2(code) {
        companion object { val instance = AllCurrency("ALL") }
    }
    class AmdCurrency(code: String): Currency2(code) {
        companion object { val instance = AmdCurrency("AMD") }
    }
    class AngCurrency(code: String): Currency2(code) {
        companion object { val instance = AngCurrency("ANG") }
    }
    class AoaCurrency(code: String): Currency2(code) {
        companion object { val instance = AoaCurrency("AOA") }
    }
    class ArsCurrency(code: String): Currency2(code) {
        companion object { val instance = ArsCurrency("ARS") }
    }
    class AudCurrency(code: String): Currency2(code) {
        companion object { val instance = AudCurrency("AUD") }
    }
    class AwgCurrency(code: String): Currency2(code) {
        companion object { val instance = AwgCurrency("AWG") }
    }
    class AznCurrency(code: String): Currency2(code) {
        companion object { val instance = AznCurrency("AZN") }
    }
    class BamCurrency(code: String): Currency2(code) {
        companion object { val instance = BamCurrency("BAM") }
    }
    class BbdCurrency(code: String): Currency2(code) {
        companion object { val instance = BbdCurrency("BBD") }
    }
    class BdtCurrency(code: String): Currency2(code) {
        companion object { val instance = BdtCurrency("BDT") }
    }
    class BgnCurrency(code: String): Currency2(code) {
        companion object { val instance = BgnCurrency("BGN") }
    }
    class BhdCurrency(code: String): Currency2(code) {
        companion object { val instance = BhdCurrency("BHD") }
    }
    class BifCurrency(code: String): Currency2(code) {
        companion object { val instance = BifCurrency("BIF") }
    }
    class BmdCurrency(code: String): Currency2(code) {
        companion object { val instance = BmdCurrency("BMD") }
    }
    class BndCurrency(code: String): Currency2(code) {
        companion object { val instance = BndCurrency("BND") }
    }
    class BobCurrency(code: String): Currency2(code) {
        companion object { val instance = BobCurrency("BOB") }
    }
    class BovCurrency(code: String): Currency2(code) {
        companion object { val instance = BovCurrency("BOV") }
    }
    class BrlCurrency(code: String): Currency2(code) {
        companion object { val instance = BrlCurrency("BRL") }
    }
    class BsdCurrency(code: String): Currency2(code) {
        companion object { val instance = BsdCurrency("BSD") }
    }
    class BtnCurrency(code: String): Currency2(code) {
        companion object { val instance = BtnCurrency("BTN") }
    }
    class BwpCurrency(code: String): Currency2(code) {
        companion object { val instance = BwpCurrency("BWP") }
    }
    class BynCurrency(code: String): Currency2(code) {
        companion object { val instance = BynCurrency("BYN") }
    }
    class BzdCurrency(code: String): Currency2(code) {
        companion object { val instance = BzdCurrency("BZD") }
    }
    class CadCurrency(code: String): Currency2(code) {
        companion object { val instance = CadCurrency("CAD") }
    }
    class CdfCurrency(code: String): Currency2(code) {
        companion object { val instance = CdfCurrency("CDF") }
    }
    class CheCurrency(code: String): Currency2(code) {
        companion object { val instance = CheCurrency("CHE") }
    }
    class ChfCurrency(code: String): Currency2(code) {
        companion object { val instance = ChfCurrency("CHF") }
    }
    class ChwCurrency(code: String): Currency2(code) {
        companion object { val instance = ChwCurrency("CHW") }
    }
    class ClfCurrency(code: String): Currency2(code) {
        companion object { val instance = ClfCurrency("CLF") }
    }
    class ClpCurrency(code: String): Currency2(code) {
        companion object { val instance = ClpCurrency("CLP") }
    }
    class CnyCurrency(code: String): Currency2(code) {
        companion object { val instance = CnyCurrency("CNY") }
    }
    class CopCurrency(code: String): Currency2(code) {
        companion object { val instance = CopCurrency("COP") }
    }
    class CouCurrency(code: String): Currency2(code) {
        companion object { val instance = CouCurrency("COU") }
    }
    class CrcCurrency(code: String): Currency2(code) {
        companion object { val instance = CrcCurrency("CRC") }
    }
    class CucCurrency(code: String): Currency2(code) {
        companion object { val instance = CucCurrency("CUC") }
    }
    class CupCurrency(code: String): Currency2(code) {
        companion object { val instance = CupCurrency("CUP") }
    }
    class CveCurrency(code: String): Currency2(code) {
        companion object { val instance = CveCurrency("CVE") }
    }
    class CzkCurrency(code: String): Currency2(code) {
        companion object { val instance = CzkCurrency("CZK") }
    }
    class DjfCurrency(code: String): Currency2(code) {
        companion object { val instance = DjfCurrency("DJF") }
    }
    class DkkCurrency(code: String): Currency2(code) {
        companion object { val instance = DkkCurrency("DKK") }
    }
    class DopCurrency(code: String): Currency2(code) {
        companion object { val instance = DopCurrency("DOP") }
    }
    class DzdCurrency(code: String): Currency2(code) {
        companion object { val instance = DzdCurrency("DZD") }
    }
    class EgpCurrency(code: String): Currency2(code) {
        companion object { val instance = EgpCurrency("EGP") }
    }
    class ErnCurrency(code: String): Currency2(code) {
        companion object { val instance = ErnCurrency("ERN") }
    }
    class EtbCurrency(code: String): Currency2(code) {
        companion object { val instance = EtbCurrency("ETB") }
    }
    class EurCurrency(code: String): Currency2(code) {
        companion object { val instance = EurCurrency("EUR") }
    }
    class FjdCurrency(code: String): Currency2(code) {
        companion object { val instance = FjdCurrency("FJD") }
    }
    class FkpCurrency(code: String): Currency2(code) {
        companion object { val instance = FkpCurrency("FKP") }
    }
    class GbpCurrency(code: String): Currency2(code) {
        companion object { val instance = GbpCurrency("GBP") }
    }
    class GelCurrency(code: String): Currency2(code) {
        companion object { val instance = GelCurrency("GEL") }
    }
    class GhsCurrency(code: String): Currency2(code) {
        companion object { val instance = GhsCurrency("GHS") }
    }
    class GipCurrency(code: String): Currency2(code) {
        companion object { val instance = GipCurrency("GIP") }
    }
    class GmdCurrency(code: String): Currency2(code) {
        companion object { val instance = GmdCurrency("GMD") }
    }
    class GnfCurrency(code: String): Currency2(code) {
        companion object { val instance = GnfCurrency("GNF") }
    }
    class GtqCurrency(code: String): Currency2(code) {
        companion object { val instance = GtqCurrency("GTQ") }
    }
    class GydCurrency(code: String): Currency2(code) {
        companion object { val instance = GydCurrency("GYD") }
    }
    class HkdCurrency(code: String): Currency2(code) {
        companion object { val instance = HkdCurrency("HKD") }
    }
    class HnlCurrency(code: String): Currency2(code) {
        companion object { val instance = HnlCurrency("HNL") }
    }
    class HrkCurrency(code: String): Currency2(code) {
        companion object { val instance = HrkCurrency("HRK") }
    }
    class HtgCurrency(code: String): Currency2(code) {
        companion object { val instance = HtgCurrency("HTG") }
    }
    class HufCurrency(code: String): Currency2(code) {
        companion object { val instance = HufCurrency("HUF") }
    }
    class IdrCurrency(code: String): Currency2(code) {
        companion object { val instance = IdrCurrency("IDR") }
    }
    class IlsCurrency(code: String): Currency2(code) {
        companion object { val instance = IlsCurrency("ILS") }
    }
    class InrCurrency(code: String): Currency2(code) {
        companion object { val instance = InrCurrency("INR") }
    }
    class IqdCurrency(code: String): Currency2(code) {
        companion object { val instance = IqdCurrency("IQD") }
    }
    class IrrCurrency(code: String): Currency2(code) {
        companion object { val instance = IrrCurrency("IRR") }
    }
    class IskCurrency(code: String): Currency2(code) {
        companion object { val instance = IskCurrency("ISK") }
    }
    class JmdCurrency(code: String): Currency2(code) {
        companion object { val instance = JmdCurrency("JMD") }
    }
    class JodCurrency(code: String): Currency2(code) {
        companion object { val instance = JodCurrency("JOD") }
    }
    class JpyCurrency(code: String): Currency2(code) {
        companion object { val instance = JpyCurrency("JPY") }
    }
    class KesCurrency(code: String): Currency2(code) {
        companion object { val instance = KesCurrency("KES") }
    }
    class KgsCurrency(code: String): Currency2(code) {
        companion object { val instance = KgsCurrency("KGS") }
    }
    class KhrCurrency(code: String): Currency2(code) {
        companion object { val instance = KhrCurrency("KHR") }
    }
    class KmfCurrency(code: String): Currency2(code) {
        companion object { val instance = KmfCurrency("KMF") }
    }
    class KpwCurrency(code: String): Currency2(code) {
        companion object { val instance = KpwCurrency("KPW") }
    }
    class KrwCurrency(code: String): Currency2(code) {
        companion object { val instance = KrwCurrency("KRW") }
    }
    class KwdCurrency(code: String): Currency2(code) {
        companion object { val instance = KwdCurrency("KWD") }
    }
    class KydCurrency(code: String): Currency2(code) {
        companion object { val instance = KydCurrency("KYD") }
    }
    class KztCurrency(code: String): Currency2(code) {
        companion object { val instance = KztCurrency("KZT") }
    }
    class LakCurrency(code: String): Currency2(code) {
        companion object { val instance = LakCurrency("LAK") }
    }
    class LbpCurrency(code: String): Currency2(code) {
        companion object { val instance = LbpCurrency("LBP") }
    }
    class LkrCurrency(code: String): Currency2(code) {
        companion object { val instance = LkrCurrency("LKR") }
    }
    class LrdCurrency(code: String): Currency2(code) {
        companion object { val instance = LrdCurrency("LRD") }
    }
    class LslCurrency(code: String): Currency2(code) {
        companion object { val instance = LslCurrency("LSL") }
    }
    class LydCurrency(code: String): Currency2(code) {
        companion object { val instance = LydCurrency("LYD") }
    }
    class MadCurrency(code: String): Currency2(code) {
        companion object { val instance = MadCurrency("MAD") }
    }
    class MdlCurrency(code: String): Currency2(code) {
        companion object { val instance = MdlCurrency("MDL") }
    }
    class MgaCurrency(code: String): Currency2(code) {
        companion object { val instance = MgaCurrency("MGA") }
    }
    class MkdCurrency(code: String): Currency2(code) {
        companion object { val instance = MkdCurrency("MKD") }
    }
    class MmkCurrency(code: String): Currency2(code) {
        companion object { val instance = MmkCurrency("MMK") }
    }
    class MntCurrency(code: String): Currency2(code) {
        companion object { val instance = MntCurrency("MNT") }
    }
    class MopCurrency(code: String): Currency2(code) {
        companion object { val instance = MopCurrency("MOP") }
    }
    class MruCurrency(code: String): Currency2(code) {
        companion object { val instance = MruCurrency("MRU") }
    }
    class MurCurrency(code: String): Currency2(code) {
        companion object { val instance = MurCurrency("MUR") }
    }
    class MvrCurrency(code: String): Currency2(code) {
        companion object { val instance = MvrCurrency("MVR") }
    }
    class MwkCurrency(code: String): Currency2(code) {
        companion object { val instance = MwkCurrency("MWK") }
    }
    class MxnCurrency(code: String): Currency2(code) {
        companion object { val instance = MxnCurrency("MXN") }
    }
    class MxvCurrency(code: String): Currency2(code) {
        companion object { val instance = MxvCurrency("MXV") }
    }
    class MyrCurrency(code: String): Currency2(code) {
        companion object { val instance = MyrCurrency("MYR") }
    }
    class MznCurrency(code: String): Currency2(code) {
        companion object { val instance = MznCurrency("MZN") }
    }
    class NadCurrency(code: String): Currency2(code) {
        companion object { val instance = NadCurrency("NAD") }
    }
    class NgnCurrency(code: String): Currency2(code) {
        companion object { val instance = NgnCurrency("NGN") }
    }
    class NioCurrency(code: String): Currency2(code) {
        companion object { val instance = NioCurrency("NIO") }
    }
    class NokCurrency(code: String): Currency2(code) {
        companion object { val instance = NokCurrency("NOK") }
    }
    class NprCurrency(code: String): Currency2(code) {
        companion object { val instance = NprCurrency("NPR") }
    }
    class NzdCurrency(code: String): Currency2(code) {
        companion object { val instance = NzdCurrency("NZD") }
    }
    class OmrCurrency(code: String): Currency2(code) {
        companion object { val instance = OmrCurrency("OMR") }
    }
    class PabCurrency(code: String): Currency2(code) {
        companion object { val instance = PabCurrency("PAB") }
    }
    class PenCurrency(code: String): Currency2(code) {
        companion object { val instance = PenCurrency("PEN") }
    }
    class PgkCurrency(code: String): Currency2(code) {
        companion object { val instance = PgkCurrency("PGK") }
    }
    class PhpCurrency(code: String): Currency2(code) {
        companion object { val instance = PhpCurrency("PHP") }
    }
    class PkrCurrency(code: String): Currency2(code) {
        companion object { val instance = PkrCurrency("PKR") }
    }
    class PlnCurrency(code: String): Currency2(code) {
        companion object { val instance = PlnCurrency("PLN") }
    }
    class PygCurrency(code: String): Currency2(code) {
        companion object { val instance = PygCurrency("PYG") }
    }
    class QarCurrency(code: String): Currency2(code) {
        companion object { val instance = QarCurrency("QAR") }
    }
    class RonCurrency(code: String): Currency2(code) {
        companion object { val instance = RonCurrency("RON") }
    }
    class RsdCurrency(code: String): Currency2(code) {
        companion object { val instance = RsdCurrency("RSD") }
    }
    class RubCurrency(code: String): Currency2(code) {
        companion object { val instance = RubCurrency("RUB") }
    }
    class RwfCurrency(code: String): Currency2(code) {
        companion object { val instance = RwfCurrency("RWF") }
    }
    class SarCurrency(code: String): Currency2(code) {
        companion object { val instance = SarCurrency("SAR") }
    }
    class SbdCurrency(code: String): Currency2(code) {
        companion object { val instance = SbdCurrency("SBD") }
    }
    class ScrCurrency(code: String): Currency2(code) {
        companion object { val instance = ScrCurrency("SCR") }
    }
    class SdgCurrency(code: String): Currency2(code) {
        companion object { val instance = SdgCurrency("SDG") }
    }
    class SekCurrency(code: String): Currency2(code) {
        companion object { val instance = SekCurrency("SEK") }
    }
    class SgdCurrency(code: String): Currency2(code) {
        companion object { val instance = SgdCurrency("SGD") }
    }
    class ShpCurrency(code: String): Currency2(code) {
        companion object { val instance = ShpCurrency("SHP") }
    }
    class SllCurrency(code: String): Currency2(code) {
        companion object { val instance = SllCurrency("SLL") }
    }
    class SosCurrency(code: String): Currency2(code) {
        companion object { val instance = SosCurrency("SOS") }
    }
    class SrdCurrency(code: String): Currency2(code) {
        companion object { val instance = SrdCurrency("SRD") }
    }
    class SspCurrency(code: String): Currency2(code) {
        companion object { val instance = SspCurrency("SSP") }
    }
    class StnCurrency(code: String): Currency2(code) {
        companion object { val instance = StnCurrency("STN") }
    }
    class SvcCurrency(code: String): Currency2(code) {
        companion object { val instance = SvcCurrency("SVC") }
    }
    class SypCurrency(code: String): Currency2(code) {
        companion object { val instance = SypCurrency("SYP") }
    }
    class SzlCurrency(code: String): Currency2(code) {
        companion object { val instance = SzlCurrency("SZL") }
    }
    class ThbCurrency(code: String): Currency2(code) {
        companion object { val instance = ThbCurrency("THB") }
    }
    class TjsCurrency(code: String): Currency2(code) {
        companion object { val instance = TjsCurrency("TJS") }
    }
    class TmtCurrency(code: String): Currency2(code) {
        companion object { val instance = TmtCurrency("TMT") }
    }
    class TndCurrency(code: String): Currency2(code) {
        companion object { val instance = TndCurrency("TND") }
    }
    class TopCurrency(code: String): Currency2(code) {
        companion object { val instance = TopCurrency("TOP") }
    }
    /**
     * Capitalized class names such as TryCurrency and TopCurrency do not clash with Kotlin's
     * lowercase `try` keyword, and the code passed in is an ordinary string literal.
     */
    class TryCurrency(code: String): Currency2(code) {
        companion object { val instance = TryCurrency("TRY") }
    }
    class TtdCurrency(code: String): Currency2(code) {
        companion object { val instance = TtdCurrency("TTD") }
    }
    class TwdCurrency(code: String): Currency2(code) {
        companion object { val instance = TwdCurrency("TWD") }
    }
    class TzsCurrency(code: String): Currency2(code) {
        companion object { val instance = TzsCurrency("TZS") }
    }
    class UahCurrency(code: String): Currency2(code) {
        companion object { val instance = UahCurrency("UAH") }
    }
    class UgxCurrency(code: String): Currency2(code) {
        companion object { val instance = UgxCurrency("UGX") }
    }
    class UsdCurrency(code: String): Currency2(code) {
        companion object { val instance = UsdCurrency("USD") }
    }
    class UsnCurrency(code: String): Currency2(code) {
        companion object { val instance = UsnCurrency("USN") }
    }
    class UyiCurrency(code: String): Currency2(code) {
        companion object { val instance = UyiCurrency("UYI") }
    }
    class UyuCurrency(code: String): Currency2(code) {
        companion object { val instance = UyuCurrency("UYU") }
    }
    class UzsCurrency(code: String): Currency2(code) {
        companion object { val instance = UzsCurrency("UZS") }
    }
    class VefCurrency(code: String): Currency2(code) {
        companion object { val instance = VefCurrency("VEF") }
    }
    class VndCurrency(code: String): Currency2(code) {
        companion object { val instance = VndCurrency("VND") }
    }
    class VuvCurrency(code: String): Currency2(code) {
        companion object { val instance = VuvCurrency("VUV") }
    }
    class WstCurrency(code: String): Currency2(code) {
        companion object { val instance = WstCurrency("WST") }
    }
    class XafCurrency(code: String): Currency2(code) {
        companion object { val instance = XafCurrency("XAF") }
    }
    class XagCurrency(code: String): Currency2(code) {
        companion object { val instance = XagCurrency("XAG") }
    }
    class XauCurrency(code: String): Currency2(code) {
        companion object { val instance = XauCurrency("XAU") }
    }
    class XbaCurrency(code: String): Currency2(code) {
        companion object { val instance = XbaCurrency("XBA") }
    }
    class XbbCurrency(code: String): Currency2(code) {
        companion object { val instance = XbbCurrency("XBB") }
    }
    class XbcCurrency(code: String): Currency2(code) {
        companion object { val instance = XbcCurrency("XBC") }
    }
    class XbdCurrency(code: String): Currency2(code) {
        companion object { val instance = XbdCurrency("XBD") }
    }
    class XcdCurrency(code: String): Currency2(code) {
        companion object { val instance = XcdCurrency("XCD") }
    }
    class XdrCurrency(code: String): Currency2(code) {
        companion object { val instance = XdrCurrency("XDR") }
    }
    class XofCurrency(code: String): Currency2(code) {
        companion object { val instance = XofCurrency("XOF") }
    }
    class XpdCurrency(code: String): Currency2(code) {
        companion object { val instance = XpdCurrency("XPD") }
    }
    class XpfCurrency(code: String): Currency2(code) {
        companion object { val instance = XpfCurrency("XPF") }
    }
    class XptCurrency(code: String): Currency2(code) {
        companion object { val instance = XptCurrency("XPT") }
    }
    class XsuCurrency(code: String): Currency2(code) {
        companion object { val instance = XsuCurrency("XSU") }
    }
    class XtsCurrency(code: String): Currency2(code) {
        companion object { val instance = XtsCurrency("XTS") }
    }
    class XuaCurrency(code: String): Currency2(code) {
        companion object { val instance = XuaCurrency("XUA") }
    }
    /**
     * XXX is a predefined entry here, not the UnknownCurrency fallback. XxxCurrency.instance is in
     * `all`, yet UnknownCurrency("XXX") still equals it because only codes are compared.
     */
    class XxxCurrency(code: String): Currency2(code) {
        companion object { val instance = XxxCurrency("XXX") }
    }
    class YerCurrency(code: String): Currency2(code) {
        companion object { val instance = YerCurrency("YER") }
    }
    class ZarCurrency(code: String): Currency2(code) {
        companion object { val instance = ZarCurrency("ZAR") }
    }
    class ZmwCurrency(code: String): Currency2(code) {
        companion object { val instance = ZmwCurrency("ZMW") }
    }
    /**
     * A class added in this block reaches `all` only if its instance is also written by hand into
     * the companion's list. Nothing scans the nested classes, so a forgotten entry still works
     * through its own `instance` but is absent from `all`.
     */
    class ZwlCurrency(code: String): Currency2(code) {
        companion object { val instance = ZwlCurrency("ZWL") }
    }

    /**
     * Fallback for codes that have no predefined class. It has no companion instance, so each
     * construction makes a new object. Equality ignores the class, so UnknownCurrency("USD") ==
     * UsdCurrency.instance, and a set given both keeps only the first one added.
     */
    class UnknownCurrency(code: String) : Currency2(code)

    /**
     * Final, so no subclass can change the identity rule: two currencies are equal exactly when
     * their codes match, whatever their classes. Every instance runs this same method, so the
     * relation stays symmetric. For example, EurCurrency.instance == UnknownCurrency("EUR") and
     * the reverse comparison both return true.
     */
    final override fun equals(other: Any?): Boolean {
        /**
         * The `!is` test also covers null, so equals(null) returns false. Any non-Currency2 value,
         * such as the plain string "USD", returns false here too.
         */
        if (other !is Currency2)
            return false
        /**
         * String equality is case-sensitive, so a currency with code "usd" does not equal one with
         * "USD", even though both are three letters.
         */
        return this.code == other.code
    }

    /**
     * Hashes the same single field that equals compares, so equal currencies always share a hash,
     * and hash-based maps and sets behave consistently. For example, mapOf(UsdCurrency.instance to
     * 1)[UnknownCurrency("USD")] returns 1.
     */
    final override fun hashCode(): Int {
        // String.hashCode depends only on the characters of the code, so every instance with the
        // same code yields the same value.
        return code.hashCode()
    }

    /**
     * Shows only the code in quotes, without the class, so both UsdCurrency.instance and
     * UnknownCurrency("USD") print as Currency('USD'). Text output therefore cannot tell a
     * predefined entry from an unknown one with the same code.
     */
    final override fun toString(): String {
        return "Currency('$code')"
    }

    /**
     * `all` uses Kotlin's lazy in its default synchronized mode. The list is built once, on the
     * first read, and every later read returns that same List object. Building it reads each
     * listed `instance`, which initializes that class's companion; until the first read, none of
     * that work happens. The property is typed as a read-only List, and finding an entry by `code`
     * means a linear search over its elements.
     */
    companion object {
        // Every predefined currency; UnknownCurrency is not part of it.
        val all: List<Currency2> by lazy { listOf(AedCurrency.instance
            , AfnCurrency.instance
            , AllCurrency.instance
            , AmdCurrency.instance
            , AngCurrency.instance
            , AoaCurrency.instance
            , ArsCurrency.instance
            , AudCurrency.instance
            , AwgCurrency.instance
            , AznCurrency.instance
            , BamCurrency.instance
            , BbdCurrency.instance
            , BdtCurrency.instance
            , BgnCurrency.instance
            , BhdCurrency.instance
            , BifCurrency.instance
            , BmdCurrency.instance
            , BndCurrency.instance
            , BobCurrency.instance
            , BovCurrency.instance
            , BrlCurrency.instance
            , BsdCurrency.instance
            , BtnCurrency.instance
            , BwpCurrency.instance
            , BynCurrency.instance
            , BzdCurrency.instance
            , CadCurrency.instance
            , CdfCurrency.instance
            , CheCurrency.instance
            , ChfCurrency.instance
            , ChwCurrency.instance
            , ClfCurrency.instance
            , ClpCurrency.instance
            , CnyCurrency.instance
            , CopCurrency.instance
            , CouCurrency.instance
            , CrcCurrency.instance
            , CucCurrency.instance
            , CupCurrency.instance
            , CveCurrency.instance
            , CzkCurrency.instance
            , DjfCurrency.instance
            , DkkCurrency.instance
            , DopCurrency.instance
            , DzdCurrency.instance
            , EgpCurrency.instance
            , ErnCurrency.instance
            , EtbCurrency.instance
            , EurCurrency.instance
            , FjdCurrency.instance
            , FkpCurrency.instance
            , GbpCurrency.instance
            , GelCurrency.instance
            , GhsCurrency.instance
            , GipCurrency.instance
            , GmdCurrency.instance
            , GnfCurrency.instance
            , GtqCurrency.instance
            , GydCurrency.instance
            , HkdCurrency.instance
            , HnlCurrency.instance
            , HrkCurrency.instance
            , HtgCurrency.instance
            , HufCurrency.instance
            , IdrCurrency.instance
            , IlsCurrency.instance
            , InrCurrency.instance
            , IqdCurrency.instance
            , IrrCurrency.instance
            , IskCurrency.instance
            , JmdCurrency.instance
            , JodCurrency.instance
            , JpyCurrency.instance
            , KesCurrency.instance
            , KgsCurrency.instance
            , KhrCurrency.instance
            , KmfCurrency.instance
            , KpwCurrency.instance
            , KrwCurrency.instance
            , KwdCurrency.instance
            , KydCurrency.instance
            , KztCurrency.instance
            , LakCurrency.instance
            , LbpCurrency.instance
            , LkrCurrency.instance
            , LrdCurrency.instance
            , LslCurrency.instance
            , LydCurrency.instance
            , MadCurrency.instance
            , MdlCurrency.instance
            , MgaCurrency.instance
            , MkdCurrency.instance
            , MmkCurrency.instance
            , MntCurrency.instance
            , MopCurrency.instance
            , MruCurrency.instance
            , MurCurrency.instance
            , MvrCurrency.instance
            , MwkCurrency.instance
            , MxnCurrency.instance
            , MxvCurrency.instance
            , MyrCurrency.instance
            , MznCurrency.instance
            , NadCurrency.instance
            , NgnCurrency.instance
            , NioCurrency.instance
            , NokCurrency.instance
            , NprCurrency.instance
            , NzdCurrency.instance
            , OmrCurrency.instance
            , PabCurrency.instance
            , PenCurrency.instance
            , PgkCurrency.instance
            , PhpCurrency.instance
            , PkrCurrency.instance
            , PlnCurrency.instance
            , PygCurrency.instance
            , QarCurrency.instance
            , RonCurrency.instance
            , RsdCurrency.instance
            , RubCurrency.instance
            , RwfCurrency.instance
            , SarCurrency.instance
            , SbdCurrency.instance
            , ScrCurrency.instance
            , SdgCurrency.instance
            , SekCurrency.instance
            , SgdCurrency.instance
            , ShpCurrency.instance
            , SllCurrency.instance
            , SosCurrency.instance
            , SrdCurrency.instance
            , SspCurrency.instance
            , StnCurrency.instance
            , SvcCurrency.instance
            , SypCurrency.instance
            , SzlCurrency.instance
            , ThbCurrency.instance
            , TjsCurrency.instance
            , TmtCurrency.instance
            , TndCurrency.instance
            , TopCurrency.instance
            , TryCurrency.instance
            , TtdCurrency.instance
            , TwdCurrency.instance
            , TzsCurrency.instance
            , UahCurrency.instance
            , UgxCurrency.instance
            , UsdCurrency.instance
            , UsnCurrency.instance
            , UyiCurrency.instance
            , UyuCurrency.instance
            , UzsCurrency.instance
            , VefCurrency.instance
            , VndCurrency.instance
            , VuvCurrency.instance
            , WstCurrency.instance
            , XafCurrency.instance
            , XagCurrency.instance
            , XauCurrency.instance
            , XbaCurrency.instance
            , XbbCurrency.instance
            , XbcCurrency.instance
            , XbdCurrency.instance
            , XcdCurrency.instance
            , XdrCurrency.instance
            , XofCurrency.instance
            , XpdCurrency.instance
            , XpfCurrency.instance
            , XptCurrency.instance
            , XsuCurrency.instance
            , XtsCurrency.instance
            , XuaCurrency.instance
            , XxxCurrency.instance
            , YerCurrency.instance
            , ZarCurrency.instance
            , ZmwCurrency.instance
            , ZwlCurrency.instance) }
    }
}
