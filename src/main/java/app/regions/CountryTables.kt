/*
 * Holds fixed country tables that are built once, when CountryTables is first accessed.
 * standardProviders and mappedProviders map countries to WallConfigType.MIGRATION, and every entry
 * in both maps carries that same value. providerGroupOne and providerGroupTwo split the keys of
 * standardProviders into 26 and 3 countries with no overlap, providerGroupThree holds the same 26
 * countries as providerGroupOne in another order, and countryCodes lists 91 values made from
 * two-letter strings. All tables are read-only collections, so changing a table means editing this
 * source.
 */
package app.regions

import app.config.remote.WallConfigType
import app.model.CountryCode

/**
 * Kotlin initializes all properties of this object together on first access, in declaration order,
 * so an exception from any fromCode call below fails the initialization of the whole object, not
 * just countryCodes.
 */
object CountryTables {
    /**
     * 29 entries, every one mapped to MIGRATION. mapOf keeps insertion order when iterated, and a
     * repeated key would keep only its last value; a lookup for a country not listed returns null
     * rather than a default.
     */
    val standardProviders = mapOf(
      CountryCode.GreeceCode to WallConfigType.MIGRATION,
      CountryCode.NorwayCode to WallConfigType.MIGRATION,
      CountryCode.DenmarkCode to WallConfigType.MIGRATION,
      CountryCode.RomaniaCode to WallConfigType.MIGRATION,
      CountryCode.HungaryCode to WallConfigType.MIGRATION,
      CountryCode.UnitedStatesCode to WallConfigType.MIGRATION,
      CountryCode.FinlandCode to WallConfigType.MIGRATION,
      CountryCode.SwedenCode to WallConfigType.MIGRATION,
      CountryCode.MexicoCode to WallConfigType.MIGRATION,
      CountryCode.SlovakiaCode to WallConfigType.MIGRATION,
      CountryCode.IrelandCode to WallConfigType.MIGRATION,
      CountryCode.PortugalCode to WallConfigType.MIGRATION,
      CountryCode.SwitzerlandCode to WallConfigType.MIGRATION,
      CountryCode.SpainCode to WallConfigType.MIGRATION,
      CountryCode.NewZealandCode to WallConfigType.MIGRATION,
      CountryCode.PolandCode to WallConfigType.MIGRATION,
      CountryCode.CzechiaCode to WallConfigType.MIGRATION,
      CountryCode.UnitedKingdomCode to WallConfigType.MIGRATION,
      CountryCode.CanadaCode to WallConfigType.MIGRATION,
      CountryCode.GermanyCode to WallConfigType.MIGRATION,
      CountryCode.AustriaCode to WallConfigType.MIGRATION,
      CountryCode.BelgiumCode to WallConfigType.MIGRATION,
      CountryCode.NetherlandsCode to WallConfigType.MIGRATION,
      CountryCode.AustraliaCode to WallConfigType.MIGRATION,
      CountryCode.FranceCode to WallConfigType.MIGRATION,
      CountryCode.ItalyCode to WallConfigType.MIGRATION,
      CountryCode.BulgariaCode to WallConfigType.MIGRATION,
      CountryCode.SloveniaCode to WallConfigType.MIGRATION,
      CountryCode.LuxembourgCode to WallConfigType.MIGRATION
    )

    /**
     * Holds the same 28 keys as standardProviders except AustriaCode, in a different order, again
     * all mapped to MIGRATION; looking up AustriaCode returns null here while standardProviders
     * yields MIGRATION.
     */
    val mappedProviders = mapOf(
      CountryCode.GreeceCode to WallConfigType.MIGRATION,
      CountryCode.NorwayCode to WallConfigType.MIGRATION,
      CountryCode.DenmarkCode to WallConfigType.MIGRATION,
      CountryCode.RomaniaCode to WallConfigType.MIGRATION,
      CountryCode.HungaryCode to WallConfigType.MIGRATION,
      CountryCode.UnitedStatesCode to WallConfigType.MIGRATION,
      CountryCode.FinlandCode to WallConfigType.MIGRATION,
      CountryCode.SwedenCode to WallConfigType.MIGRATION,
      CountryCode.MexicoCode to WallConfigType.MIGRATION,
      CountryCode.PortugalCode to WallConfigType.MIGRATION,
      CountryCode.SpainCode to WallConfigType.MIGRATION,
      CountryCode.PolandCode to WallConfigType.MIGRATION,
      CountryCode.CzechiaCode to WallConfigType.MIGRATION,
      CountryCode.SlovakiaCode to WallConfigType.MIGRATION,
      CountryCode.IrelandCode to WallConfigType.MIGRATION,
      CountryCode.SwitzerlandCode to WallConfigType.MIGRATION,
      CountryCode.UnitedKingdomCode to WallConfigType.MIGRATION,
      CountryCode.BelgiumCode to WallConfigType.MIGRATION,
      CountryCode.NetherlandsCode to WallConfigType.MIGRATION,
      CountryCode.CanadaCode to WallConfigType.MIGRATION,
      CountryCode.GermanyCode to WallConfigType.MIGRATION,
      CountryCode.NewZealandCode to WallConfigType.MIGRATION,
      CountryCode.AustraliaCode to WallConfigType.MIGRATION,
      CountryCode.FranceCode to WallConfigType.MIGRATION,
      CountryCode.ItalyCode to WallConfigType.MIGRATION,
      CountryCode.BulgariaCode to WallConfigType.MIGRATION,
      CountryCode.SloveniaCode to WallConfigType.MIGRATION,
      CountryCode.LuxembourgCode to WallConfigType.MIGRATION
    )

    /**
     * 26 countries in alphabetical order of their constant names: the keys of standardProviders
     * minus BulgariaCode, SloveniaCode and LuxembourgCode. Unlike mappedProviders it includes
     * AustriaCode. Being a List, membership checks scan it linearly and iteration follows this
     * order.
     */
    val providerGroupOne = listOf(
      CountryCode.AustraliaCode,
      CountryCode.AustriaCode,
      CountryCode.BelgiumCode,
      CountryCode.CanadaCode,
      CountryCode.CzechiaCode,
      CountryCode.DenmarkCode,
      CountryCode.FinlandCode,
      CountryCode.FranceCode,
      CountryCode.GermanyCode,
      CountryCode.GreeceCode,
      CountryCode.HungaryCode,
      CountryCode.IrelandCode,
      CountryCode.ItalyCode,
      CountryCode.MexicoCode,
      CountryCode.NetherlandsCode,
      CountryCode.NewZealandCode,
      CountryCode.NorwayCode,
      CountryCode.PolandCode,
      CountryCode.PortugalCode,
      CountryCode.RomaniaCode,
      CountryCode.SlovakiaCode,
      CountryCode.SpainCode,
      CountryCode.SwedenCode,
      CountryCode.SwitzerlandCode,
      CountryCode.UnitedKingdomCode,
      CountryCode.UnitedStatesCode
    )

    /**
     * 91 entries, each produced by CountryCodeFactory.fromCode from a two-letter string during
     * object initialization and kept in the order written; listOf keeps any duplicates. Because
     * these values come from the factory rather than CountryCode's named members, membership
     * checks against this list depend on how CountryCode defines equality for factory-made values.
     */
    val countryCodes = listOf(
      CountryCode.CountryCodeFactory.fromCode("AL"),
      CountryCode.CountryCodeFactory.fromCode("AO"),
      CountryCode.CountryCodeFactory.fromCode("AR"),
      CountryCode.CountryCodeFactory.fromCode("AM"),
      CountryCode.CountryCodeFactory.fromCode("AZ"),
      CountryCode.CountryCodeFactory.fromCode("BS"),
      CountryCode.CountryCodeFactory.fromCode("BH"),
      CountryCode.CountryCodeFactory.fromCode("BZ"),
      CountryCode.CountryCodeFactory.fromCode("BJ"),
      CountryCode.CountryCodeFactory.fromCode("BM"),
      CountryCode.CountryCodeFactory.fromCode("BO"),
      CountryCode.CountryCodeFactory.fromCode("BA"),
      CountryCode.CountryCodeFactory.fromCode("BR"),
      CountryCode.CountryCodeFactory.fromCode("VG"),
      CountryCode.CountryCodeFactory.fromCode("BF"),
      CountryCode.CountryCodeFactory.fromCode("KH"),
      CountryCode.CountryCodeFactory.fromCode("CM"),
      CountryCode.CountryCodeFactory.fromCode("CV"),
      CountryCode.CountryCodeFactory.fromCode("KY"),
      CountryCode.CountryCodeFactory.fromCode("TD"),
      CountryCode.CountryCodeFactory.fromCode("CL"),
      CountryCode.CountryCodeFactory.fromCode("CO"),
      CountryCode.CountryCodeFactory.fromCode("CG"),
      CountryCode.CountryCodeFactory.fromCode("CR"),
      CountryCode.CountryCodeFactory.fromCode("CI"),
      CountryCode.CountryCodeFactory.fromCode("HR"),
      CountryCode.CountryCodeFactory.fromCode("CY"),
      CountryCode.CountryCodeFactory.fromCode("DM"),
      CountryCode.CountryCodeFactory.fromCode("DO"),
      CountryCode.CountryCodeFactory.fromCode("EC"),
      CountryCode.CountryCodeFactory.fromCode("EG"),
      CountryCode.CountryCodeFactory.fromCode("SV"),
      CountryCode.CountryCodeFactory.fromCode("EE"),
      CountryCode.CountryCodeFactory.fromCode("FJ"),
      CountryCode.CountryCodeFactory.fromCode("GA"),
      CountryCode.CountryCodeFactory.fromCode("GM"),
      CountryCode.CountryCodeFactory.fromCode("GE"),
      CountryCode.CountryCodeFactory.fromCode("GD"),
      CountryCode.CountryCodeFactory.fromCode("GT"),
      CountryCode.CountryCodeFactory.fromCode("HN"),
      CountryCode.CountryCodeFactory.fromCode("HK"),
      CountryCode.CountryCodeFactory.fromCode("IS"),
      CountryCode.CountryCodeFactory.fromCode("IN"),
      CountryCode.CountryCodeFactory.fromCode("IL"),
      CountryCode.CountryCodeFactory.fromCode("JM"),
      CountryCode.CountryCodeFactory.fromCode("JP"),
      CountryCode.CountryCodeFactory.fromCode("JO"),
      CountryCode.CountryCodeFactory.fromCode("KE"),
      CountryCode.CountryCodeFactory.fromCode("KG"),
      CountryCode.CountryCodeFactory.fromCode("LV"),
      CountryCode.CountryCodeFactory.fromCode("LR"),
      CountryCode.CountryCodeFactory.fromCode("LT"),
      CountryCode.CountryCodeFactory.fromCode("MO"),
      CountryCode.CountryCodeFactory.fromCode("MY"),
      CountryCode.CountryCodeFactory.fromCode("MV"),
      CountryCode.CountryCodeFactory.fromCode("MT"),
      CountryCode.CountryCodeFactory.fromCode("MU"),
      CountryCode.CountryCodeFactory.fromCode("FM"),
      CountryCode.CountryCodeFactory.fromCode("MD"),
      CountryCode.CountryCodeFactory.fromCode("MA"),
      CountryCode.CountryCodeFactory.fromCode("NA"),
      CountryCode.CountryCodeFactory.fromCode("NP"),
      CountryCode.CountryCodeFactory.fromCode("MK"),
      CountryCode.CountryCodeFactory.fromCode("PA"),
      CountryCode.CountryCodeFactory.fromCode("PG"),
      CountryCode.CountryCodeFactory.fromCode("PY"),
      CountryCode.CountryCodeFactory.fromCode("PE"),
      CountryCode.CountryCodeFactory.fromCode("QA"),
      CountryCode.CountryCodeFactory.fromCode("KN"),
      CountryCode.CountryCodeFactory.fromCode("LC"),
      CountryCode.CountryCodeFactory.fromCode("SN"),
      CountryCode.CountryCodeFactory.fromCode("RS"),
      CountryCode.CountryCodeFactory.fromCode("SC"),
      CountryCode.CountryCodeFactory.fromCode("SL"),
      CountryCode.CountryCodeFactory.fromCode("SB"),
      CountryCode.CountryCodeFactory.fromCode("ZA"),
      CountryCode.CountryCodeFactory.fromCode("KR"),
      CountryCode.CountryCodeFactory.fromCode("LK"),
      CountryCode.CountryCodeFactory.fromCode("SR"),
      CountryCode.CountryCodeFactory.fromCode("TW"),
      CountryCode.CountryCodeFactory.fromCode("TJ"),
      CountryCode.CountryCodeFactory.fromCode("TH"),
      CountryCode.CountryCodeFactory.fromCode("TO"),
      CountryCode.CountryCodeFactory.fromCode("TT"),
      CountryCode.CountryCodeFactory.fromCode("TM"),
      CountryCode.CountryCodeFactory.fromCode("TC"),
      CountryCode.CountryCodeFactory.fromCode("UG"),
      CountryCode.CountryCodeFactory.fromCode("UY"),
      CountryCode.CountryCodeFactory.fromCode("UZ"),
      CountryCode.CountryCodeFactory.fromCode("VU"),
      CountryCode.CountryCodeFactory.fromCode("ZM")
    )

    /**
     * The three countries that are keys of both provider maps but absent from providerGroupOne and
     * providerGroupThree; together with providerGroupOne it covers every key of standardProviders
     * exactly once.
     */
    val providerGroupTwo = listOf(
      CountryCode.BulgariaCode,
      CountryCode.SloveniaCode,
      CountryCode.LuxembourgCode
    )

    /**
     * Same 26 countries as providerGroupOne, but UnitedStatesCode, SpainCode and RomaniaCode come
     * first and the rest follow alphabetically, so iteration or first-match searches meet those
     * three earlier. Like providerGroupOne it omits the three countries of providerGroupTwo.
     */
    val providerGroupThree = listOf(
      CountryCode.UnitedStatesCode,
      CountryCode.SpainCode,
      CountryCode.RomaniaCode,
      CountryCode.AustraliaCode,
      CountryCode.AustriaCode,
      CountryCode.BelgiumCode,
      CountryCode.CanadaCode,
      CountryCode.CzechiaCode,
      CountryCode.DenmarkCode,
      CountryCode.FinlandCode,
      CountryCode.FranceCode,
      CountryCode.GermanyCode,
      CountryCode.GreeceCode,
      CountryCode.HungaryCode,
      CountryCode.IrelandCode,
      CountryCode.ItalyCode,
      CountryCode.MexicoCode,
      CountryCode.NetherlandsCode,
      CountryCode.NewZealandCode,
      CountryCode.NorwayCode,
      CountryCode.PolandCode,
      CountryCode.PortugalCode,
      CountryCode.SlovakiaCode,
      CountryCode.SwedenCode,
      CountryCode.SwitzerlandCode,
      CountryCode.UnitedKingdomCode
    )


}
