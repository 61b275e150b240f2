package app.designsystem.bubble

import app.graphics.x1_2
import app.units.k_2
import app.units.r3_2

/**
 * Each group constructor (containers, icons, base, borders) takes its entries by position, so an
 * entry's place in the list decides which slot it fills. Moving one entry shifts every later slot.
 * Inside BubbleInteractiveColor the arguments are named, so their order there does not matter.
 * This theme has 13 containers, 10 icons, 14 base entries and 4 borders, and darkColors keeps the
 * same counts.
 */
val lightColors =
    BubbleTheme(
        containers = BubbleContainerColors(
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0E0E0F),
                pressed = x1_2.c(0xFF333536),
                loading = x1_2.c(0xFF0D0E0F),
                disabled = x1_2.c(0xFFC9C9C9)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF333536),
                pressed = x1_2.c(0xFF525556),
                loading = x1_2.c(0xFF303334),
                disabled = x1_2.c(0xFFD2D2D3)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF5F6163),
                pressed = x1_2.c(0xFF777A7C),
                loading = x1_2.c(0xFF595C5E),
                disabled = x1_2.c(0xFFD8DBDE)
            ),
            BubbleInteractiveColor(
                default = x1_2.b(0x0C0F12A8),
                pressed = x1_2.b(0x777A7CA8),
                loading = x1_2.b(0x595C5EA8),
                disabled = x1_2.c(0xC6C9CDA8)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFFFF),
                pressed = x1_2.c(0xFFF1F1F1),
                loading = x1_2.c(0xFFE2E2E2),
                disabled = x1_2.c(0xFFFCFCFC)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF227496),
                pressed = x1_2.c(0xFF438AA7),
                loading = x1_2.c(0xFF206E8E),
                disabled = x1_2.c(0xFFCBDFE9)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF114256),
                pressed = x1_2.c(0xFF356071),
                loading = x1_2.c(0xFF103F52),
                disabled = x1_2.c(0xFFC7D4DB)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFC0221A),
                pressed = x1_2.c(0xFFC8453F),
                loading = x1_2.c(0xFFB52119),
                disabled = x1_2.c(0xFFECCDCF)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF7C130E),
                pressed = x1_2.c(0xFF8F3935),
                loading = x1_2.c(0xFF75130E),
                disabled = x1_2.c(0xFFDECACC)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF786712),
                pressed = x1_2.c(0xFF8B7F38),
                loading = x1_2.c(0xFF716212),
                disabled = x1_2.c(0xFFDDDCCD)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF4A3C0D),
                pressed = x1_2.c(0xFF655B34),
                loading = x1_2.c(0xFF46390D),
                disabled = x1_2.c(0xFFD3D3CC)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF196D37),
                pressed = x1_2.c(0xFF3C8457),
                loading = x1_2.c(0xFF186735),
                disabled = x1_2.c(0xFFC9DDD5)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0D4722),
                pressed = x1_2.c(0xFF326546),
                loading = x1_2.c(0xFF0C4421),
                disabled = x1_2.c(0xFFC7D5D0)
            )
        ),

        icons = BubbleIconColors(
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0E0E0F),
                pressed = x1_2.c(0xFF333536),
                loading = x1_2.c(0xFF0D0E0F),
                disabled = x1_2.c(0xFFC9C9C9)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFF3F3F7),
                pressed = x1_2.c(0xFFF3F5F8),
                loading = x1_2.c(0xFFE5E5E9),
                disabled = x1_2.c(0xFFF9F9FA)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFE3E5E9),
                pressed = x1_2.c(0xFFE5E9ED),
                loading = x1_2.c(0xFFD5D8DC),
                disabled = x1_2.c(0xFFEAEAF1)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF93969A),
                pressed = x1_2.c(0xFFA2A7AA),
                loading = x1_2.c(0xFF8A8E92),
                disabled = x1_2.c(0xFFE5E6E7)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFFFF),
                pressed = x1_2.c(0xFFF1F1F1),
                loading = x1_2.c(0xFFE2E2E2),
                disabled = x1_2.c(0xFFFCFCFC)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF267A9C),
                pressed = x1_2.c(0xFF478FAC),
                loading = x1_2.c(0xFF247494),
                disabled = x1_2.c(0xFFCCE0EA)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFDB2A21),
                pressed = x1_2.c(0xFFDF4C45),
                loading = x1_2.c(0xFFCE2920),
                disabled = x1_2.c(0xFFF2CFD0)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF827220),
                pressed = x1_2.c(0xFF948944),
                loading = x1_2.c(0xFF7A6C1F),
                disabled = x1_2.c(0xFFDFDED0)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF218243),
                pressed = x1_2.c(0xFF439661),
                loading = x1_2.c(0xFF1F7B40),
                disabled = x1_2.c(0xFFCBE2D7)
            ),
            BubbleInteractiveColor(
                default = x1_2.b(0x00000000),
                pressed = x1_2.b(0x00000000),
                loading = x1_2.b(0x00000000),
                disabled = x1_2.b(0x00000000)
            )
        ),

        base = BubbleColorSet(
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFFFF),
                pressed = x1_2.c(0xFFF1F1F1),
                loading = x1_2.c(0xFFE2E2E2),
                disabled = x1_2.c(0xFFF9F9F9)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFF3F3F7),
                pressed = x1_2.c(0xFFF3F5F8),
                loading = x1_2.c(0xFFE5E5E9),
                disabled = x1_2.c(0xFFF9F9FA)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFE3E5E9),
                pressed = x1_2.c(0xFFE5E9ED),
                loading = x1_2.c(0xFFD5D8DC),
                disabled = x1_2.c(0xFFEAEAF1)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF93969A),
                pressed = x1_2.c(0xFFA2A7AA),
                loading = x1_2.c(0xFF8A8E92),
                disabled = x1_2.c(0xFFE5E6E7)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0E0E0F),
                pressed = x1_2.c(0xFF333536),
                loading = x1_2.c(0xFF0D0E0F),
                disabled = x1_2.c(0xFFC9C9C9)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFD4EEFF),
                pressed = x1_2.c(0xFFD9F1FF),
                loading = x1_2.c(0xFFC7E1F1),
                disabled = x1_2.c(0xFFF0F8FF)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFBDE5FF),
                pressed = x1_2.c(0xFFC6E9FF),
                loading = x1_2.c(0xFFB2D9F1),
                disabled = x1_2.c(0xFFECF6FF)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFDDDC),
                pressed = x1_2.c(0xFFFDE2E2),
                loading = x1_2.c(0xFFF0D1D0),
                disabled = x1_2.c(0xFFFAF5F8)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFCACA),
                pressed = x1_2.c(0xFFFDD3D3),
                loading = x1_2.c(0xFFF0BFBF),
                disabled = x1_2.c(0xFFFAF1F4)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFBD3),
                pressed = x1_2.c(0xFFFDFCDA),
                loading = x1_2.c(0xFFEFEDC8),
                disabled = x1_2.c(0xFFFAFBF6)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFEC8C),
                pressed = x1_2.c(0xFFFDEF9E),
                loading = x1_2.c(0xFFF0DF85),
                disabled = x1_2.c(0xFFFAF8E7)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFBFFBCA),
                pressed = x1_2.c(0xFFC7FCD2),
                loading = x1_2.c(0xFFB4EDBF),
                disabled = x1_2.c(0xFFECFBF4)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF92FFAF),
                pressed = x1_2.c(0xFFA1FFBC),
                loading = x1_2.c(0xFF89F1A6),
                disabled = x1_2.c(0xFFE3FCEE)
            ),
            BubbleInteractiveColor(
                default = x1_2.b(0x00000000),
                pressed = x1_2.b(0x00000000),
                loading = x1_2.b(0x00000000),
                disabled = x1_2.b(0x00000000)
            )
        ),

        borders = BubbleBorderColors(
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFB3C7),
                pressed = x1_2.c(0xFFFDBFD0),
                loading = x1_2.c(0xFFF0A9BC),
                disabled = x1_2.c(0xFFFAECF3)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF2D2E30),
                pressed = x1_2.c(0xFF4D5051),
                loading = x1_2.c(0xFF2A2C2E),
                disabled = x1_2.c(0xFFD0D0D0)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF84878A),
                pressed = x1_2.c(0xFF969A9D),
                loading = x1_2.c(0xFF7C8083),
                disabled = x1_2.c(0xFFE2E3E3)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFC7C9CC),
                pressed = x1_2.c(0xFFCED2D4),
                loading = x1_2.c(0xFFBBBEC1),
                disabled = x1_2.c(0xFFF0F1F1)
            )
        ),

        analytics = run {
            // These colors are computed but not kept.
            x1_2.c(0xFFFFCB8B)
            x1_2.c(0xFFFDD39E)
            x1_2.c(0xFFF0C084)
            x1_2.c(0xFFFAF1E7)
            x1_2.c(0xFFFFE25F)
            x1_2.c(0xFFFDE779)
            x1_2.c(0xFFF0D65A)
            x1_2.c(0xFFFAF6DD)
            x1_2.c(0xFFA0FF85)
            x1_2.c(0xFFADFF99)
            x1_2.c(0xFF97F17E)
            x1_2.c(0xFFE6FCE5)
            x1_2.c(0xFF7CFFD6)
            x1_2.c(0xFF8FFFDD)
            x1_2.c(0xFF75F1CA)
            x1_2.c(0xFFDEFCF6)
            x1_2.c(0xFF94F8FF)
            x1_2.c(0xFFA3F9FF)
            x1_2.c(0xFF8BEAF1)
            x1_2.c(0xFFE3FAFF)
            x1_2.c(0xFFBED6FF)
            x1_2.c(0xFFC6DDFF)
            x1_2.c(0xFFB3CAF1)
            x1_2.c(0xFFECF3FF)
            x1_2.c(0xFFEFC6FF)
            x1_2.c(0xFFF0CFFF)
            x1_2.c(0xFFE1BBF1)
            x1_2.c(0xFFF6F0FF)
            x1_2.c(0xFFFFC4E4)
            x1_2.c(0xFFFDCDE8)
            x1_2.c(0xFFF0B9D8)
            x1_2.c(0xFFFAEFF9)
            // run returns its last expression, so analytics receives this factory. The color calls
            // above it are evaluated before it and their results are dropped.
            AnalyticsComponentFactory()
        }
    )

/**
 * Slot for slot, this mirrors lightColors. The entry at a given position in each group here is
 * used wherever the light entry at that position is used. Adding, removing or reordering a slot in
 * one theme needs the same change in the other, or the two themes will disagree about what each
 * position means.
 */
val darkColors =
    BubbleTheme(
        containers = BubbleContainerColors(
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFFFF),
                pressed = x1_2.c(0xFFF1F1F1),
                loading = x1_2.c(0xFFE2E2E2),
                disabled = x1_2.c(0xFF616161)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFF0F1F1),
                pressed = x1_2.c(0xFFF0F3F3),
                loading = x1_2.c(0xFFE2E4E4),
                disabled = x1_2.c(0xFF5C5C5C)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFC7C9CC),
                pressed = x1_2.c(0xFFCED2D4),
                loading = x1_2.c(0xFFBBBEC1),
                disabled = x1_2.c(0xFF4D4D4E)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xF8FBFFC9),
                pressed = x1_2.c(0xCED2D4C9),
                loading = x1_2.c(0xBBBEC1C9),
                disabled = x1_2.c(0xFF525253)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0E0E0F),
                pressed = x1_2.c(0xFF333536),
                loading = x1_2.c(0xFF0D0E0F),
                disabled = x1_2.c(0xFF0F0F0F)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFBDE5FF),
                pressed = x1_2.c(0xFFC6E9FF),
                loading = x1_2.c(0xFFB2D9F1),
                disabled = x1_2.c(0xFF485863)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFE9F5FF),
                pressed = x1_2.c(0xFFEBF7FF),
                loading = x1_2.c(0xFFDBE8F1),
                disabled = x1_2.c(0xFF575D63)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFCACA),
                pressed = x1_2.c(0xFFFDD3D3),
                loading = x1_2.c(0xFFF0BFBF),
                disabled = x1_2.c(0xFF5F4F51)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFEDEC),
                pressed = x1_2.c(0xFFFDF0EF),
                loading = x1_2.c(0xFFF0E0DF),
                disabled = x1_2.c(0xFF5F5B5C)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFF66B),
                pressed = x1_2.c(0xFFFDF783),
                loading = x1_2.c(0xFFF0E966),
                disabled = x1_2.c(0xFF5F5D30)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFBD3),
                pressed = x1_2.c(0xFFFDFCDA),
                loading = x1_2.c(0xFFEFEDC8),
                disabled = x1_2.c(0xFF5F5F54)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF92FFAF),
                pressed = x1_2.c(0xFFA1FFBC),
                loading = x1_2.c(0xFF89F1A6),
                disabled = x1_2.c(0xFF3A6147)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFDDFFE3),
                pressed = x1_2.c(0xFFE0FFE7),
                loading = x1_2.c(0xFFD0F1D7),
                disabled = x1_2.c(0xFF536159)
            )
        ),

        icons = BubbleIconColors(
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFFFF),
                pressed = x1_2.c(0xFFF1F1F1),
                loading = x1_2.c(0xFFE2E2E2),
                disabled = x1_2.c(0xFF616161)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0C0C0D),
                pressed = x1_2.c(0xFF313334),
                loading = x1_2.c(0xFF0B0C0D),
                disabled = x1_2.c(0xFF0E0E0E)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF3E3E42),
                pressed = x1_2.c(0xFF515355),
                loading = x1_2.c(0xFF2F3033),
                disabled = x1_2.c(0xFF39393C)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF93969A),
                pressed = x1_2.c(0xFFA2A7AA),
                loading = x1_2.c(0xFF8A8E92),
                disabled = x1_2.c(0xFF393A3C)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0E0E0F),
                pressed = x1_2.c(0xFF333536),
                loading = x1_2.c(0xFF0D0E0F),
                disabled = x1_2.c(0xFF0F0F0F)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFBDE5FF),
                pressed = x1_2.c(0xFFC6E9FF),
                loading = x1_2.c(0xFFB2D9F1),
                disabled = x1_2.c(0xFF485863)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFCACA),
                pressed = x1_2.c(0xFFFDD3D3),
                loading = x1_2.c(0xFFF0BFBF),
                disabled = x1_2.c(0xFF5F4F51)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFF66B),
                pressed = x1_2.c(0xFFFDF783),
                loading = x1_2.c(0xFFF0E966),
                disabled = x1_2.c(0xFF5F5D30)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF92FFAF),
                pressed = x1_2.c(0xFFA1FFBC),
                loading = x1_2.c(0xFF89F1A6),
                disabled = x1_2.c(0xFF3A6147)
            ),
            BubbleInteractiveColor(
                default = x1_2.b(0x00000000),
                pressed = x1_2.b(0x00000000),
                loading = x1_2.b(0x00000000),
                disabled = x1_2.b(0x00000000)
            )
        ),

        base = BubbleColorSet(
            BubbleInteractiveColor(
                default = x1_2.c(0xFF1B1B1C),
                pressed = x1_2.c(0xFF3D3F40),
                loading = x1_2.c(0xFF1A1A1B),
                disabled = x1_2.c(0xFF131313)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0C0C0D),
                pressed = x1_2.c(0xFF313334),
                loading = x1_2.c(0xFF0B0C0D),
                disabled = x1_2.c(0xFF0E0E0E)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF3E3E42),
                pressed = x1_2.c(0xFF515355),
                loading = x1_2.c(0xFF2F3033),
                disabled = x1_2.c(0xFF39393C)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF93969A),
                pressed = x1_2.c(0xFFA2A7AA),
                loading = x1_2.c(0xFF8A8E92),
                disabled = x1_2.c(0xFF393A3C)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFFFFF),
                pressed = x1_2.c(0xFFF1F1F1),
                loading = x1_2.c(0xFFE2E2E2),
                disabled = x1_2.c(0xFF616161)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF114256),
                pressed = x1_2.c(0xFF356071),
                loading = x1_2.c(0xFF103F52),
                disabled = x1_2.c(0xFF0E2029)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF267A9C),
                pressed = x1_2.c(0xFF478FAC),
                loading = x1_2.c(0xFF247494),
                disabled = x1_2.c(0xFF153341)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF7C130E),
                pressed = x1_2.c(0xFF8F3935),
                loading = x1_2.c(0xFF75130E),
                disabled = x1_2.c(0xFF321011)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFA71F17),
                pressed = x1_2.c(0xFFB3433C),
                loading = x1_2.c(0xFF9D1E17),
                disabled = x1_2.c(0xFF411414)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF4A3C0D),
                pressed = x1_2.c(0xFF655B34),
                loading = x1_2.c(0xFF46390D),
                disabled = x1_2.c(0xFF211E10)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF827220),
                pressed = x1_2.c(0xFF948944),
                loading = x1_2.c(0xFF7A6C1F),
                disabled = x1_2.c(0xFF343117)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF0D4722),
                pressed = x1_2.c(0xFF326546),
                loading = x1_2.c(0xFF0C4421),
                disabled = x1_2.c(0xFF0C2217)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF218224),
                pressed = x1_2.c(0xFF439661),
                loading = x1_2.c(0xFF1F7B40),
                disabled = x1_2.c(0xFF133623)
            ),
            BubbleInteractiveColor(
                default = x1_2.b(0x00000000),
                pressed = x1_2.b(0x00000000),
                loading = x1_2.b(0x00000000),
                disabled = x1_2.b(0x00000000)
            )
        ),

        borders = BubbleBorderColors(
            BubbleInteractiveColor(
                default = x1_2.c(0xFFFFB3C7),
                pressed = x1_2.c(0xFFFDBFD0),
                loading = x1_2.c(0xFFF0A9BC),
                disabled = x1_2.c(0xFF5F4750)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF2D2E30),
                pressed = x1_2.c(0xFF4D5051),
                loading = x1_2.c(0xFF2A2C2E),
                disabled = x1_2.c(0xFF121313)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFF84878A),
                pressed = x1_2.c(0xFF969A9D),
                loading = x1_2.c(0xFF7C8083),
                disabled = x1_2.c(0xFF343536)
            ),
            BubbleInteractiveColor(
                default = x1_2.c(0xFFC7C9CC),
                pressed = x1_2.c(0xFFCED2D4),
                loading = x1_2.c(0xFFBBBEC1),
                disabled = x1_2.c(0xFF4D4D4E)
            )
        ),

        analytics = run {
            // These colors are computed but not kept.
            x1_2.c(0xFFFFCB8B)
            x1_2.c(0xFFFDD39E)
            x1_2.c(0xFFF0C084)
            x1_2.c(0xFF5F4F3B)
            x1_2.c(0xFFFFE25F)
            x1_2.c(0xFFFDE779)
            x1_2.c(0xFFF0D65A)
            x1_2.c(0xFF5F562C)
            x1_2.c(0xFFA0FF85)
            x1_2.c(0xFFADFF99)
            x1_2.c(0xFF97F17E)
            x1_2.c(0xFF3E6039)
            x1_2.c(0xFF7CFFD6)
            x1_2.c(0xFF8FFFDD)
            x1_2.c(0xFF75F1CA)
            x1_2.c(0xFF326155)
            x1_2.c(0xFF94F8FF)
            x1_2.c(0xFFA3F9FF)
            x1_2.c(0xFF8BEAF1)
            x1_2.c(0xFF3A5E63)
            x1_2.c(0xFFBED6FF)
            x1_2.c(0xFFC6DDFF)
            x1_2.c(0xFFB3CAF1)
            x1_2.c(0xFF495363)
            x1_2.c(0xFFEFC6FF)
            x1_2.c(0xFFF0CFFF)
            x1_2.c(0xFFE1BBF1)
            x1_2.c(0xFF594D63)
            x1_2.c(0xFFFFC4E4)
            x1_2.c(0xFFFDCDE8)
            x1_2.c(0xFFF0B9D8)
            x1_2.c(0xFF5F4D59)
            // As in lightColors, only this factory becomes the value of analytics.
            AnalyticsComponentFactory()
        }
    )

/**
 * The lambda returns the lightColors reference itself, so every evaluation yields the same
 * BubbleTheme instance rather than a new one.
 */
val localColors = r3_2 { lightColors }

/**
 * The cast is unchecked against the value's actual type, so anything other than a BubbleTheme
 * throws ClassCastException here. A null throws too, because the target type is non-null. Callers
 * only ever get a non-null theme back.
 */
fun currentColors(composer: k_2): BubbleTheme = composer.I(localColors) as BubbleTheme
