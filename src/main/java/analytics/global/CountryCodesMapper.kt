/*
 * Converts the user's global properties into a UserProfileProperties value for profile use. Most
 * fields move across directly under the same or a similar name. The enabled regions are translated
 * one by one from UserRegion to the Country constant of the same name, and list order and any
 * duplicates are kept. The translation is a when expression with no else branch, so it compiles
 * only while it covers every UserRegion constant.
 */
package analytics.global

import app.account.model.Country
import app.account.model.UserProfileProperties
import app.rx.Function2
import app.user.UserGlobalProperties
import app.user.UserRegion

internal object CountryCodesMapper :
    Function2<UserGlobalProperties, UserProfileProperties> {
  /**
   * Builds a new profile object on each call; userId becomes id, providerList becomes providers,
   * and providerIdList becomes providerIds.
   */
  override fun apply(userProperties: UserGlobalProperties): UserProfileProperties =
      UserProfileProperties(
          accountRecoveryCredentials = userProperties.accountRecoveryCredentials,
          enabledCountryCodeList =
              userProperties.enabledRegions.map {
                // Each UserRegion maps to the Country with the same name. For example, an input of
                // [DE, GB] yields [Country.DE, Country.GB], and an empty region list yields an
                // empty enabledCountryCodeList.
                when (it) {
                  // AIRLINE is mapped like the two-letter entries, so enabledCountryCodeList can
                  // hold Country.AIRLINE too.
                  UserRegion.AIRLINE -> Country.AIRLINE
                  UserRegion.AT -> Country.AT
                  UserRegion.AU -> Country.AU
                  UserRegion.BE -> Country.BE
                  UserRegion.BG -> Country.BG
                  UserRegion.BR -> Country.BR
                  UserRegion.CA -> Country.CA
                  UserRegion.CH -> Country.CH
                  UserRegion.CN -> Country.CN
                  UserRegion.CZ -> Country.CZ
                  UserRegion.DE -> Country.DE
                  UserRegion.DK -> Country.DK
                  UserRegion.ES -> Country.ES
                  UserRegion.FI -> Country.FI
                  UserRegion.FR -> Country.FR
                  UserRegion.GB -> Country.GB
                  UserRegion.GR -> Country.GR
                  UserRegion.HK -> Country.HK
                  UserRegion.HR -> Country.HR
                  UserRegion.HU -> Country.HU
                  UserRegion.ID -> Country.ID
                  UserRegion.IE -> Country.IE
                  UserRegion.IL -> Country.IL
                  UserRegion.IN -> Country.IN
                  UserRegion.IT -> Country.IT
                  UserRegion.JP -> Country.JP
                  UserRegion.KR -> Country.KR
                  UserRegion.LU -> Country.LU
                  UserRegion.MX -> Country.MX
                  UserRegion.NL -> Country.NL
                  UserRegion.NO -> Country.NO
                  UserRegion.NZ -> Country.NZ
                  UserRegion.PL -> Country.PL
                  UserRegion.PT -> Country.PT
                  UserRegion.RO -> Country.RO
                  UserRegion.RU -> Country.RU
                  UserRegion.SE -> Country.SE
                  UserRegion.SG -> Country.SG
                  UserRegion.SI -> Country.SI
                  UserRegion.SK -> Country.SK
                  UserRegion.TH -> Country.TH
                  UserRegion.TR -> Country.TR
                  UserRegion.TW -> Country.TW
                  UserRegion.UA -> Country.UA
                  UserRegion.US -> Country.US
                  // A new UserRegion constant needs its own branch here, or this when stops
                  // compiling.
                  UserRegion.ZA -> Country.ZA
                }
              },
          numberOfCards = userProperties.numberOfCards,
          id = userProperties.userId,
          providers = userProperties.providerList,
          providerIds = userProperties.providerIdList
      )
}
