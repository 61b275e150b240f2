package app.model

import app.schema.JsonValue

/**
 * Grouping of some link by various regions
 * @param fallback default link
 * @property regionAt region specific link for AUSTRIA
 * @property regionAu region specific link for AUSTRALIA
 * @property regionBe region specific link for BELGIUM
 * @property regionBg region specific link for BULGARIA
 * @property regionBr region specific link for BRAZIL
 * @property regionCa region specific link for CANADA
 * @property regionCh region specific link for SWITZERLAND
 * @property regionCn region specific link for CHINA
 * @property regionCz region specific link for CZECH_REPUBLIC
 * @property regionDe region specific link for GERMANY
 * @property regionDk region specific link for DENMARK
 * @property regionEs region specific link for SPAIN
 * @property regionFi region specific link for FINLAND
 * @property regionFr region specific link for FRANCE
 * @property regionGb region specific link for UNITED_KINGDOM
 * @property regionGr region specific link for GREECE
 * @property regionHk region specific link for HONG_KONG
 * @property regionHr region specific link for CROATIA
 * @property regionHu region specific link for HUNGARY
 * @property regionId region specific link for INDONESIA
 * @property regionIe region specific link for IRELAND
 * @property regionIl region specific link for ISRAEL
 * @property regionIn region specific link for INDIA
 * @property regionIt region specific link for ITALY
 * @property regionJp region specific link for JAPAN
 * @property regionKr region specific link for SOUTH_KOREA
 * @property regionLu region specific link for LUXEMBOURG
 * @property regionMx region specific link for MEXICO
 * @property regionNl region specific link for NETHERLANDS
 * @property regionNo region specific link for NORWAY
 * @property regionNz region specific link for NEW_ZEALAND
 * @property regionPl region specific link for POLAND
 * @property regionPt region specific link for PORTUGAL
 * @property regionRo region specific link for ROMANIA
 * @property regionRu region specific link for RUSSIAN_FEDERATION
 * @property regionSe region specific link for SWEDEN
 * @property regionSg region specific link for SINGAPORE
 * @property regionSi region specific link for SLOVENIA
 * @property regionSk region specific link for SLOVAKIA
 * @property regionTh region specific link for THAILAND
 * @property regionTr region specific link for TURKEY
 * @property regionTw region specific link for TAIWAN
 * @property regionUa region specific link for UKRAINE
 * @property regionUs region specific link for UNITED_STATES_OF_AMERICA
 * @property regionZa region specific link for SOUTH_AFRICA
 * @param unknownFields Any unrecognized fields will be stored here
 */
data class RegionLocalizedLink(
    val fallback: Link?,
    val regionAt: Link?,
    val regionAu: Link?,
    val regionBe: Link?,
    val regionBg: Link?,
    val regionBr: Link?,
    val regionCa: Link?,
    val regionCh: Link?,
    val regionCn: Link?,
    val regionCz: Link?,
    val regionDe: Link?,
    val regionDk: Link?,
    val regionEs: Link?,
    val regionFi: Link?,
    val regionFr: Link?,
    val regionGb: Link?,
    val regionGr: Link?,
    val regionHk: Link?,
    val regionHr: Link?,
    val regionHu: Link?,
    val regionId: Link?,
    val regionIe: Link?,
    val regionIl: Link?,
    val regionIn: Link?,
    val regionIt: Link?,
    val regionJp: Link?,
    val regionKr: Link?,
    val regionLu: Link?,
    val regionMx: Link?,
    val regionNl: Link?,
    val regionNo: Link?,
    val regionNz: Link?,
    val regionPl: Link?,
    val regionPt: Link?,
    val regionRo: Link?,
    val regionRu: Link?,
    val regionSe: Link?,
    val regionSg: Link?,
    val regionSi: Link?,
    val regionSk: Link?,
    val regionTh: Link?,
    val regionTr: Link?,
    val regionTw: Link?,
    val regionUa: Link?,
    val regionUs: Link?,
    val regionZa: Link?,
    val unknownFields: Map<String, JsonValue>?
) {
    /**
     * Overriding toString replaces the data class version, so each property must be listed here by
     * hand. A property added to the constructor but not here is left out of the output while still
     * counting in equals, hashCode and copy. Labels use snake_case, such as region_gb for
     * regionGb, and follow constructor order: fallback, then 45 region links, then unknownFields,
     * for 47 entries in all. An unset region prints as region_xx=null, so the string always names
     * every region even when only fallback is present. The generated equals still compares all 47
     * constructor properties, unknownFields included. Two links that match on every known region
     * but differ only in an unrecognised field are therefore unequal, and they hash differently
     * too.
     */
    override fun toString() =
        "RegionLocalizedLink(fallback=$fallback, region_at=$regionAt, region_au=$regionAu, region_be=$regionBe, region_bg=$regionBg, region_br=$regionBr, region_ca=$regionCa, region_ch=$regionCh, region_cn=$regionCn, region_cz=$regionCz, region_de=$regionDe, region_dk=$regionDk, region_es=$regionEs, region_fi=$regionFi, region_fr=$regionFr, region_gb=$regionGb, region_gr=$regionGr, region_hk=$regionHk, region_hr=$regionHr, region_hu=$regionHu, region_id=$regionId, region_ie=$regionIe, region_il=$regionIl, region_in=$regionIn, region_it=$regionIt, region_jp=$regionJp, region_kr=$regionKr, region_lu=$regionLu, region_mx=$regionMx, region_nl=$regionNl, region_no=$regionNo, region_nz=$regionNz, region_pl=$regionPl, region_pt=$regionPt, region_ro=$regionRo, region_ru=$regionRu, region_se=$regionSe, region_sg=$regionSg, region_si=$regionSi, region_sk=$regionSk, region_th=$regionTh, region_tr=$regionTr, region_tw=$regionTw, region_ua=$regionUa, region_us=$regionUs, region_za=$regionZa, unknownFields=$unknownFields)"
}
