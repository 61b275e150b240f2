/*
 * Defines two fixed color themes, light and dark, and a composition local through which
 * composables read the active one. Each theme is a BubbleTheme built from four color sets:
 * container, icon, text and border. Each set is filled with positional BubbleInteractiveColor
 * arguments, and each of those gives one color for every interaction state: default, pressed,
 * loading and disabled. Both themes pass the same number of entries to each set (13 container, 10
 * icon, 14 text, 4 border) in matching positions, so a slot in one theme lines up with the same
 * slot in the other. The local falls back to the light theme, and currentColors() hands back
 * whatever theme the nearest provider above the caller supplies.
 */
package app.designsystem.bubble

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * As a top-level val this is built once, when the file's properties are first initialized, and
 * every reader gets the same BubbleTheme object. The four set constructors take their entries by
 * position, so an entry's place in the argument list decides which parameter it fills. Inserting,
 * removing or swapping one shifts every later entry and has to be mirrored in darkColors to keep
 * the slots aligned. Inside each BubbleInteractiveColor the states are named arguments, so their
 * order there can change freely. Some groups repeat the same values across sets: light icon
 * entries two to four equal light text entries two to four. Each is still its own object, so an
 * edit to one must be copied by hand to keep them equal.
 */
val lightColors =
    BubbleTheme(
        containerColors = BubbleContainerColors(
            BubbleInteractiveColor(
                default = Color(0xFF0E0E0F),
                pressed = Color(0xFF333536),
                loading = Color(0xFF0D0E0F),
                disabled = Color(0xFFC9C9C9)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF333536),
                pressed = Color(0xFF525556),
                loading = Color(0xFF303334),
                disabled = Color(0xFFD2D2D3)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF5F6163),
                pressed = Color(0xFF777A7C),
                loading = Color(0xFF595C5E),
                disabled = Color(0xFFD8DBDE)
            ),
            BubbleInteractiveColor(
                default = Color(0xA80C0F12),
                pressed = Color(0xA8777A7C),
                loading = Color(0xA8595C5E),
                disabled = Color(0xA8C6C9CD)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFFFFF),
                pressed = Color(0xFFF1F1F1),
                loading = Color(0xFFE2E2E2),
                disabled = Color(0xFFFCFCFC)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF227496),
                pressed = Color(0xFF438AA7),
                loading = Color(0xFF206E8E),
                disabled = Color(0xFFCBDFE9)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF114256),
                pressed = Color(0xFF356071),
                loading = Color(0xFF103F52),
                disabled = Color(0xFFC7D4DB)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFC0221A),
                pressed = Color(0xFFC8453F),
                loading = Color(0xFFB52119),
                disabled = Color(0xFFECCDCF)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF7C130E),
                pressed = Color(0xFF8F3935),
                loading = Color(0xFF75130E),
                disabled = Color(0xFFDECACC)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF786712),
                pressed = Color(0xFF8B7F38),
                loading = Color(0xFF716212),
                disabled = Color(0xFFDDDCCD)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF4A3C0D),
                pressed = Color(0xFF655B34),
                loading = Color(0xFF46390D),
                disabled = Color(0xFFD3D3CC)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF196D37),
                pressed = Color(0xFF3C8457),
                loading = Color(0xFF186735),
                disabled = Color(0xFFC9DDD5)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0D4722),
                pressed = Color(0xFF326546),
                loading = Color(0xFF0C4421),
                disabled = Color(0xFFC7D5D0)
            )
        ),

        iconColors = BubbleIconColors(
            BubbleInteractiveColor(
                default = Color(0xFF0E0E0F),
                pressed = Color(0xFF333536),
                loading = Color(0xFF0D0E0F),
                disabled = Color(0xFFC9C9C9)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFF3F3F7),
                pressed = Color(0xFFF3F5F8),
                loading = Color(0xFFE5E5E9),
                disabled = Color(0xFFF9F9FA)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFE3E5E9),
                pressed = Color(0xFFE5E9ED),
                loading = Color(0xFFD5D8DC),
                disabled = Color(0xFFEAEAF1)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF93969A),
                pressed = Color(0xFFA2A7AA),
                loading = Color(0xFF8A8E92),
                disabled = Color(0xFFE5E6E7)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFFFFF),
                pressed = Color(0xFFF1F1F1),
                loading = Color(0xFFE2E2E2),
                disabled = Color(0xFFFCFCFC)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF267A9C),
                pressed = Color(0xFF478FAC),
                loading = Color(0xFF247494),
                disabled = Color(0xFFCCE0EA)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFDB2A21),
                pressed = Color(0xFFDF4C45),
                loading = Color(0xFFCE2920),
                disabled = Color(0xFFF2CFD0)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF827220),
                pressed = Color(0xFF948944),
                loading = Color(0xFF7A6C1F),
                disabled = Color(0xFFDFDED0)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF218243),
                pressed = Color(0xFF439661),
                loading = Color(0xFF1F7B40),
                disabled = Color(0xFFCBE2D7)
            ),
            BubbleInteractiveColor(
                default = Color(0x00000000),
                pressed = Color(0x00000000),
                loading = Color(0x00000000),
                disabled = Color(0x00000000)
            )
        ),

        textColors = BubbleColorSet(
            BubbleInteractiveColor(
                default = Color(0xFFFFFFFF),
                pressed = Color(0xFFF1F1F1),
                loading = Color(0xFFE2E2E2),
                disabled = Color(0xFFF9F9F9)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFF3F3F7),
                pressed = Color(0xFFF3F5F8),
                loading = Color(0xFFE5E5E9),
                disabled = Color(0xFFF9F9FA)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFE3E5E9),
                pressed = Color(0xFFE5E9ED),
                loading = Color(0xFFD5D8DC),
                disabled = Color(0xFFEAEAF1)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF93969A),
                pressed = Color(0xFFA2A7AA),
                loading = Color(0xFF8A8E92),
                disabled = Color(0xFFE5E6E7)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0E0E0F),
                pressed = Color(0xFF333536),
                loading = Color(0xFF0D0E0F),
                disabled = Color(0xFFC9C9C9)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFD4EEFF),
                pressed = Color(0xFFD9F1FF),
                loading = Color(0xFFC7E1F1),
                disabled = Color(0xFFF0F8FF)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFBDE5FF),
                pressed = Color(0xFFC6E9FF),
                loading = Color(0xFFB2D9F1),
                disabled = Color(0xFFECF6FF)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFDDDC),
                pressed = Color(0xFFFDE2E2),
                loading = Color(0xFFF0D1D0),
                disabled = Color(0xFFFAF5F8)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFCACA),
                pressed = Color(0xFFFDD3D3),
                loading = Color(0xFFF0BFBF),
                disabled = Color(0xFFFAF1F4)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFFBD3),
                pressed = Color(0xFFFDFCDA),
                loading = Color(0xFFEFEDC8),
                disabled = Color(0xFFFAFBF6)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFEC8C),
                pressed = Color(0xFFFDEF9E),
                loading = Color(0xFFF0DF85),
                disabled = Color(0xFFFAF8E7)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFBFFBCA),
                pressed = Color(0xFFC7FCD2),
                loading = Color(0xFFB4EDBF),
                disabled = Color(0xFFECFBF4)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF92FFAF),
                pressed = Color(0xFFA1FFBC),
                loading = Color(0xFF89F1A6),
                disabled = Color(0xFFE3FCEE)
            ),
            BubbleInteractiveColor(
                default = Color(0x00000000),
                pressed = Color(0x00000000),
                loading = Color(0x00000000),
                disabled = Color(0x00000000)
            )
        ),

        borderColors = BubbleBorderColors(
            BubbleInteractiveColor(
                default = Color(0xFFFFB3C7),
                pressed = Color(0xFFFDBFD0),
                loading = Color(0xFFF0A9BC),
                disabled = Color(0xFFFAECF3)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF2D2E30),
                pressed = Color(0xFF4D5051),
                loading = Color(0xFF2A2C2E),
                disabled = Color(0xFFD0D0D0)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF84878A),
                pressed = Color(0xFF969A9D),
                loading = Color(0xFF7C8083),
                disabled = Color(0xFFE2E3E3)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFC7C9CC),
                pressed = Color(0xFFCED2D4),
                loading = Color(0xFFBBBEC1),
                disabled = Color(0xFFF0F1F1)
            )
        ),

        analyticsComponentFactory = run {
            // These colors are computed but not kept.
            Color(0xFFFFCB8B)
            Color(0xFFFDD39E)
            Color(0xFFF0C084)
            Color(0xFFFAF1E7)
            Color(0xFFFFE25F)
            Color(0xFFFDE779)
            Color(0xFFF0D65A)
            Color(0xFFFAF6DD)
            Color(0xFFA0FF85)
            Color(0xFFADFF99)
            Color(0xFF97F17E)
            Color(0xFFE6FCE5)
            Color(0xFF7CFFD6)
            Color(0xFF8FFFDD)
            Color(0xFF75F1CA)
            Color(0xFFDEFCF6)
            Color(0xFF94F8FF)
            Color(0xFFA3F9FF)
            Color(0xFF8BEAF1)
            Color(0xFFE3FAFF)
            Color(0xFFBED6FF)
            Color(0xFFC6DDFF)
            Color(0xFFB3CAF1)
            Color(0xFFECF3FF)
            Color(0xFFEFC6FF)
            Color(0xFFF0CFFF)
            Color(0xFFE1BBF1)
            Color(0xFFF6F0FF)
            Color(0xFFFFC4E4)
            Color(0xFFFDCDE8)
            Color(0xFFF0B9D8)
            Color(0xFFFAEFF9)
            // run evaluates its block from top to bottom and yields its last expression, so this
            // freshly created AnalyticsComponentFactory is what the analyticsComponentFactory
            // parameter receives. It has to stay the final expression of the block. If anything
            // else ended the block, that value would be passed instead, and it would need the
            // parameter's type for the code to compile.
            AnalyticsComponentFactory()
        }
    )

/**
 * Follows the light theme's shape slot for slot, with the same entry counts per set, so a
 * component that picks a slot gets the matching dark entry. In the border set, the default,
 * pressed and loading values of all four entries are identical to those in lightColors, and only
 * disabled differs. Changing a border's normal look therefore means editing both themes. In both
 * themes the last icon entry and the last text entry repeat one value across all four states, so
 * those slots look the same whatever the interaction state.
 */
val darkColors =
    BubbleTheme(
        containerColors = BubbleContainerColors(
            BubbleInteractiveColor(
                default = Color(0xFFFFFFFF),
                pressed = Color(0xFFF1F1F1),
                loading = Color(0xFFE2E2E2),
                disabled = Color(0xFF616161)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFF0F1F1),
                pressed = Color(0xFFF0F3F3),
                loading = Color(0xFFE2E4E4),
                disabled = Color(0xFF5C5C5C)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFC7C9CC),
                pressed = Color(0xFFCED2D4),
                loading = Color(0xFFBBBEC1),
                disabled = Color(0xFF4D4D4E)
            ),
            BubbleInteractiveColor(
                default = Color(0xC9F8FBFF),
                pressed = Color(0xC9CED2D4),
                loading = Color(0xC9BBBEC1),
                disabled = Color(0xFF525253)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0E0E0F),
                pressed = Color(0xFF333536),
                loading = Color(0xFF0D0E0F),
                disabled = Color(0xFF0F0F0F)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFBDE5FF),
                pressed = Color(0xFFC6E9FF),
                loading = Color(0xFFB2D9F1),
                disabled = Color(0xFF485863)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFE9F5FF),
                pressed = Color(0xFFEBF7FF),
                loading = Color(0xFFDBE8F1),
                disabled = Color(0xFF575D63)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFCACA),
                pressed = Color(0xFFFDD3D3),
                loading = Color(0xFFF0BFBF),
                disabled = Color(0xFF5F4F51)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFEDEC),
                pressed = Color(0xFFFDF0EF),
                loading = Color(0xFFF0E0DF),
                disabled = Color(0xFF5F5B5C)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFF66B),
                pressed = Color(0xFFFDF783),
                loading = Color(0xFFF0E966),
                disabled = Color(0xFF5F5D30)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFFBD3),
                pressed = Color(0xFFFDFCDA),
                loading = Color(0xFFEFEDC8),
                disabled = Color(0xFF5F5F54)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF92FFAF),
                pressed = Color(0xFFA1FFBC),
                loading = Color(0xFF89F1A6),
                disabled = Color(0xFF3A6147)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFDDFFE3),
                pressed = Color(0xFFE0FFE7),
                loading = Color(0xFFD0F1D7),
                disabled = Color(0xFF536159)
            )
        ),

        iconColors = BubbleIconColors(
            BubbleInteractiveColor(
                default = Color(0xFFFFFFFF),
                pressed = Color(0xFFF1F1F1),
                loading = Color(0xFFE2E2E2),
                disabled = Color(0xFF616161)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0C0C0D),
                pressed = Color(0xFF313334),
                loading = Color(0xFF0B0C0D),
                disabled = Color(0xFF0E0E0E)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF3E3E42),
                pressed = Color(0xFF515355),
                loading = Color(0xFF2F3033),
                disabled = Color(0xFF39393C)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF93969A),
                pressed = Color(0xFFA2A7AA),
                loading = Color(0xFF8A8E92),
                disabled = Color(0xFF393A3C)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0E0E0F),
                pressed = Color(0xFF333536),
                loading = Color(0xFF0D0E0F),
                disabled = Color(0xFF0F0F0F)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFBDE5FF),
                pressed = Color(0xFFC6E9FF),
                loading = Color(0xFFB2D9F1),
                disabled = Color(0xFF485863)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFCACA),
                pressed = Color(0xFFFDD3D3),
                loading = Color(0xFFF0BFBF),
                disabled = Color(0xFF5F4F51)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFF66B),
                pressed = Color(0xFFFDF783),
                loading = Color(0xFFF0E966),
                disabled = Color(0xFF5F5D30)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF92FFAF),
                pressed = Color(0xFFA1FFBC),
                loading = Color(0xFF89F1A6),
                disabled = Color(0xFF3A6147)
            ),
            BubbleInteractiveColor(
                default = Color(0x00000000),
                pressed = Color(0x00000000),
                loading = Color(0x00000000),
                disabled = Color(0x00000000)
            )
        ),

        textColors = BubbleColorSet(
            BubbleInteractiveColor(
                default = Color(0xFF1B1B1C),
                pressed = Color(0xFF3D3F40),
                loading = Color(0xFF1A1A1B),
                disabled = Color(0xFF131313)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0C0C0D),
                pressed = Color(0xFF313334),
                loading = Color(0xFF0B0C0D),
                disabled = Color(0xFF0E0E0E)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF3E3E42),
                pressed = Color(0xFF515355),
                loading = Color(0xFF2F3033),
                disabled = Color(0xFF39393C)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF93969A),
                pressed = Color(0xFFA2A7AA),
                loading = Color(0xFF8A8E92),
                disabled = Color(0xFF393A3C)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFFFFFFF),
                pressed = Color(0xFFF1F1F1),
                loading = Color(0xFFE2E2E2),
                disabled = Color(0xFF616161)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF114256),
                pressed = Color(0xFF356071),
                loading = Color(0xFF103F52),
                disabled = Color(0xFF0E2029)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF267A9C),
                pressed = Color(0xFF478FAC),
                loading = Color(0xFF247494),
                disabled = Color(0xFF153341)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF7C130E),
                pressed = Color(0xFF8F3935),
                loading = Color(0xFF75130E),
                disabled = Color(0xFF321011)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFA71F17),
                pressed = Color(0xFFB3433C),
                loading = Color(0xFF9D1E17),
                disabled = Color(0xFF411414)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF4A3C0D),
                pressed = Color(0xFF655B34),
                loading = Color(0xFF46390D),
                disabled = Color(0xFF211E10)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF827220),
                pressed = Color(0xFF948944),
                loading = Color(0xFF7A6C1F),
                disabled = Color(0xFF343117)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF0D4722),
                pressed = Color(0xFF326546),
                loading = Color(0xFF0C4421),
                disabled = Color(0xFF0C2217)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF218243),
                pressed = Color(0xFF439661),
                loading = Color(0xFF1F7B40),
                disabled = Color(0xFF133623)
            ),
            BubbleInteractiveColor(
                default = Color(0x00000000),
                pressed = Color(0x00000000),
                loading = Color(0x00000000),
                disabled = Color(0x00000000)
            )
        ),

        borderColors = BubbleBorderColors(
            BubbleInteractiveColor(
                default = Color(0xFFFFB3C7),
                pressed = Color(0xFFFDBFD0),
                loading = Color(0xFFF0A9BC),
                disabled = Color(0xFF5F4750)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF2D2E30),
                pressed = Color(0xFF4D5051),
                loading = Color(0xFF2A2C2E),
                disabled = Color(0xFF121313)
            ),
            BubbleInteractiveColor(
                default = Color(0xFF84878A),
                pressed = Color(0xFF969A9D),
                loading = Color(0xFF7C8083),
                disabled = Color(0xFF343536)
            ),
            BubbleInteractiveColor(
                default = Color(0xFFC7C9CC),
                pressed = Color(0xFFCED2D4),
                loading = Color(0xFFBBBEC1),
                disabled = Color(0xFF4D4D4E)
            )
        ),

        analyticsComponentFactory = run {
            // These colors are computed but not kept.
            Color(0xFFFFCB8B)
            Color(0xFFFDD39E)
            Color(0xFFF0C084)
            Color(0xFF5F4F3B)
            Color(0xFFFFE25F)
            Color(0xFFFDE779)
            Color(0xFFF0D65A)
            Color(0xFF5F562C)
            Color(0xFFA0FF85)
            Color(0xFFADFF99)
            Color(0xFF97F17E)
            Color(0xFF3E6039)
            Color(0xFF7CFFD6)
            Color(0xFF8FFFDD)
            Color(0xFF75F1CA)
            Color(0xFF326155)
            Color(0xFF94F8FF)
            Color(0xFFA3F9FF)
            Color(0xFF8BEAF1)
            Color(0xFF3A5E63)
            Color(0xFFBED6FF)
            Color(0xFFC6DDFF)
            Color(0xFFB3CAF1)
            Color(0xFF495363)
            Color(0xFFEFC6FF)
            Color(0xFFF0CFFF)
            Color(0xFFE1BBF1)
            Color(0xFF594D63)
            Color(0xFFFFC4E4)
            Color(0xFFFDCDE8)
            Color(0xFFF0B9D8)
            Color(0xFF5F4D59)
            // As in the light theme, the block's result is this new factory. It is a separate
            // instance from the one lightColors creates, so the two themes never share a factory
            // object. Switching themes through the local therefore also switches which factory
            // instance callers see.
            AnalyticsComponentFactory()
        }
    )

/**
 * staticCompositionLocalOf calls this lambda only for reads that have no provider above them, so
 * such reads get the shared lightColors object itself, not a copy. Because the local is static,
 * Compose does not record which composables read it. Providing a different value, for example
 * darkColors, recomposes the whole content under that provider rather than only the readers. A
 * tree that never provides a value always renders with the light theme.
 */
val localColors = staticCompositionLocalOf { lightColors }

@Composable
fun currentColors(): BubbleTheme = localColors.current
