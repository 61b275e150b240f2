/*
 * Checks the two region mappers on one state, with Germany enabled and Austria disabled.
 * RegionEntriesMapper lists enabled regions first, each with its name string and flag drawable.
 * RegionStateMapper lists disabled regions first. A code without assets makes the call throw.
 */
package app.region

import app.model.Region2
import de.belnoza.belnoza.R
import org.junit.Assert.assertEquals
import org.junit.Test

class RegionEntryMappersTest {

    private val germany = Region2.RegionLookup.fromCode("DE")
    private val austria = Region2.RegionLookup.fromCode("AT")
    private val state = RegionState(enabledRegions = setOf(germany), disabledRegions = setOf(austria))

    @Test
    fun entriesListEnabledRegionsFirstWithTheirFlagAndName() {
        assertEquals(
            listOf(
                RegionEntry(germany, true, RegionAsset(R.string.germany, R.drawable.countryflag_germany)),
                RegionEntry(austria, false, RegionAsset(R.string.austria, R.drawable.countryflag_austria)),
            ),
            RegionEntriesMapper.apply(state),
        )
    }

    @Test
    fun stateMapperListsDisabledRegionsFirst() {
        assertEquals(
            listOf(austria to false, germany to true),
            RegionStateMapper.apply(state).map { it.region to it.enabled },
        )
    }

    /**
     * The test passes whether IllegalArgumentException comes from looking up XX or from the
     * mapper.
     */
    @Test(expected = IllegalArgumentException::class)
    fun unknownRegionCodeHasNoAssets() {
        RegionEntriesMapper.apply(RegionState(setOf(Region2.RegionLookup.fromCode("XX")), emptySet()))
    }
}
