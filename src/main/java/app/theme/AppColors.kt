/*
 * Builds two complete style sets, one assigned to lightColors and one to darkColors, and exposes
 * each through its own composition local. Each Color literal feeds one BubbleInteractiveColor of
 * four slots: element, background, container and content. Those objects are grouped into
 * FourProviders, ScaledTextStyles, LazyComponentProvider and Surfaces, and each StyleBundle
 * combines those four groups with a Spacer. The init block builds the light bundle fully, then the
 * dark one, and creates both composition locals last. currentColors reads only LocalLightColors,
 * so composables using it get lightColors unless an enclosing provider supplies another bundle for
 * that local.
 */
package app.theme

import account.phonenumber.ui.FourProviders
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import installation.Surfaces
import spacing.Spacer

/**
 * Kotlin runs this object's init block once, the first time AppColors is accessed. Every Color,
 * group and bundle below is therefore built a single time and then shared by all readers. Nothing
 * here is rebuilt per composition, and no member is reassigned after init finishes.
 */
object AppColors {
    /**
     * Declared without an initializer, so the init block must assign it exactly once before it
     * ends, and the compiler checks this. It is set at the end of the light section, once colors,
     * shapes, typography, surfaces and spacers for the light set all exist.
     */
    val lightColors: StyleBundle
    /**
     * Assigned like lightColors but from the second half of init, built from its own separate
     * Color instances. No object built for the light set is placed into this bundle.
     */
    val darkColors: StyleBundle
    /**
     * Created by staticCompositionLocalOf with a default that returns lightColors. A read with no
     * enclosing provider yields that bundle. Because the local is static, changing the provided
     * value recomposes the whole content under the provider, not just the composables that read
     * it.
     */
    val LocalLightColors: ProvidableCompositionLocal<StyleBundle>
    /**
     * The type argument is nullable, so a provider may supply null and every reader has to handle
     * that case. Without any provider, the default factory returns darkColors, which is non-null.
     */
    val LocalDarkColors: ProvidableCompositionLocal<StyleBundle?>

    /**
     * Must be called from a composable context because it reads a composition local. It consults
     * LocalLightColors and nothing else, so darkColors reaches callers only when a provider for
     * LocalLightColors is given that bundle, or when they read LocalDarkColors directly.
     */
    @Composable
    fun currentColors(): StyleBundle {
        return LocalLightColors.current
    }

    /**
     * Order matters here: each group is built before the bundle that takes it, the light bundle
     * before the dark one, and the two locals last. Their default factories read lightColors and
     * darkColors only when a composition reads a local that has no provider, by which time both
     * properties are set.
     */
    init {
        // Every literal below goes through a Compose Color constructor. Values above Int.MAX_VALUE
        // are Long literals and select Color(Long). Smaller ones, such as the first three at the
        // active entry, select Color(Int). Both constructors take a packed ARGB value, so each
        // slot holds an ordinary Color either way.
        val l1 = Color(4279111183)
        val l2 = Color(4281546038)
        val l3 = Color(4279045647)
        val l4 = Color(4291414473)
        // This first quad fills the interactive slot of the light FourProviders. The same four
        // literals are written again for interactiveColor14 (the shapes default) and
        // interactiveColor28 (typography subtitle2). Those are separate constructor calls, so
        // editing one set of literals leaves the other two untouched.
        val interactiveColor0 = BubbleInteractiveColor(
            element = l1,
            background = l2,
            container = l3,
            content = l4
        )
        // The element here repeats the literal used as background in interactiveColor0. The two
        // Color values are still created independently, so each literal must be changed where it
        // is written.
        val l5 = Color(4281546038)
        val l6 = Color(4283585878)
        val l7 = Color(4281348916)
        val l8 = Color(4292006611)
        val interactiveColor1 = BubbleInteractiveColor(
            element = l5,
            background = l6,
            container = l7,
            content = l8
        )
        // Fills the success slot of the light FourProviders.
        val l9 = Color(4284440931)
        val l10 = Color(4286020220)
        val l11 = Color(4284046430)
        val l12 = Color(4292402142)
        val interactiveColor2 = BubbleInteractiveColor(
            element = l9,
            background = l10,
            container = l11,
            content = l12
        )
        // These four mix constructor overloads: 202314408, 2004516008 and 1499225768 fit in an Int
        // and use Color(Int), while 3335114152 is a Long. The dark active entry uses four Long
        // literals instead.
        val l13 = Color(202314408)
        val l14 = Color(2004516008)
        val l15 = Color(1499225768)
        val l16 = Color(3335114152)
        // There is no interactiveColor3; numbering jumps from 2 to 4. This quad fills the active
        // slot.
        val interactiveColor4 = BubbleInteractiveColor(
            element = l13,
            background = l14,
            container = l15,
            content = l16
        )
        // Fills the inactive slot. The same four literals reappear in interactiveColor18, the
        // brand slot of the light shapes group. The dark interactive entry reuses the first three
        // with a different content value.
        val l17 = Color(4294967295)
        val l18 = Color(4294046193)
        val l19 = Color(4293059298)
        val l20 = Color(4294769916)
        val interactiveColor5 = BubbleInteractiveColor(
            element = l17,
            background = l18,
            container = l19,
            content = l20
        )
        // Fills the pinned slot of the light FourProviders.
        val l21 = Color(4280448150)
        val l22 = Color(4282616487)
        val l23 = Color(4280315534)
        val l24 = Color(4291551209)
        val interactiveColor6 = BubbleInteractiveColor(
            element = l21,
            background = l22,
            container = l23,
            content = l24
        )
        // Fills the unread slot. The first three literals also appear as element, background and
        // container of the dark body1 entry, which uses its own content value.
        val l25 = Color(4279321174)
        val l26 = Color(4281688177)
        val l27 = Color(4279254866)
        val l28 = Color(4291286235)
        val interactiveColor7 = BubbleInteractiveColor(
            element = l25,
            background = l26,
            container = l27,
            content = l28
        )
        // Fills the muted slot of the light FourProviders.
        val l29 = Color(4290781722)
        val l30 = Color(4291315007)
        val l31 = Color(4290060569)
        val l32 = Color(4293709263)
        val interactiveColor8 = BubbleInteractiveColor(
            element = l29,
            background = l30,
            container = l31,
            content = l32
        )
        // Fills business. Its first three literals are shared with the dark caption1 entry.
        val l33 = Color(4286321422)
        val l34 = Color(4287576373)
        val l35 = Color(4285862670)
        val l36 = Color(4292790988)
        val interactiveColor9 = BubbleInteractiveColor(
            element = l33,
            background = l34,
            container = l35,
            content = l36
        )
        // Fills premium. The dark FourProviders gives its premium slot a quad built from different
        // literals.
        val l37 = Color(4286080786)
        val l38 = Color(4287332152)
        val l39 = Color(4285620754)
        val l40 = Color(4292730061)
        val interactiveColor10 = BubbleInteractiveColor(
            element = l37,
            background = l38,
            container = l39,
            content = l40
        )
        // Fills accountColor1. Its first three literals are reused by the dark caption3 entry.
        val l41 = Color(4283055117)
        val l42 = Color(4284832564)
        val l43 = Color(4282792205)
        val l44 = Color(4292072396)
        val interactiveColor11 = BubbleInteractiveColor(
            element = l41,
            background = l42,
            container = l43,
            content = l44
        )
        // Fills accountColor2 of the light FourProviders.
        val l45 = Color(4279856439)
        val l46 = Color(4282156119)
        val l47 = Color(4279789365)
        val l48 = Color(4291419605)
        val interactiveColor12 = BubbleInteractiveColor(
            element = l45,
            background = l46,
            container = l47,
            content = l48
        )
        // Fills accountColor3, the last of the thirteen light slots. Its first three literals
        // reappear in the dark caption5 entry.
        val l49 = Color(4279060258)
        val l50 = Color(4281492806)
        val l51 = Color(4278993953)
        val l52 = Color(4291286480)
        val interactiveColor13 = BubbleInteractiveColor(
            element = l49,
            background = l50,
            container = l51,
            content = l52
        )
        // Slots are chosen by parameter name, not position, so reordering lines has no effect but
        // renaming does. Each of the thirteen quads goes to exactly one slot. The dark
        // FourProviders later uses the same thirteen names, so adding a slot means supplying it in
        // both places.
        val interactiveColors0 = FourProviders(
            interactive = interactiveColor0,
            destructive = interactiveColor1,
            success = interactiveColor2,
            active = interactiveColor4,
            inactive = interactiveColor5,
            pinned = interactiveColor6,
            unread = interactiveColor7,
            muted = interactiveColor8,
            business = interactiveColor9,
            premium = interactiveColor10,
            accountColor1 = interactiveColor11,
            accountColor2 = interactiveColor12,
            accountColor3 = interactiveColor13
        )
        // Repeats interactiveColor0 literal for literal and becomes the default of the light
        // shapes group.
        val l53 = Color(4279111183)
        val l54 = Color(4281546038)
        val l55 = Color(4279045647)
        val l56 = Color(4291414473)
        val interactiveColor14 = BubbleInteractiveColor(
            element = l53,
            background = l54,
            container = l55,
            content = l56
        )
        // Declared before interactiveColor16 but passed as secondary, while interactiveColor16 is
        // passed as primary. Declaration order does not follow slot order, so check the
        // ScaledTextStyles call before editing by position. It has the same literals as
        // interactiveColor25, the typography h3.
        val l57 = Color(4293125609)
        val l58 = Color(4293257709)
        val l59 = Color(4292204764)
        val l60 = Color(4293585649)
        val interactiveColor15 = BubbleInteractiveColor(
            element = l57,
            background = l58,
            container = l59,
            content = l60
        )
        // Goes to primary in the light shapes group. The typography h2 entry, interactiveColor26,
        // repeats these four literals.
        val l61 = Color(4294177783)
        val l62 = Color(4294178296)
        val l63 = Color(4293256681)
        val l64 = Color(4294572538)
        val interactiveColor16 = BubbleInteractiveColor(
            element = l61,
            background = l62,
            container = l63,
            content = l64
        )
        // Goes to tertiary, and the same four literals recur for typography subtitle1 as
        // interactiveColor27.
        val l65 = Color(4287862426)
        val l66 = Color(4288849834)
        val l67 = Color(4287270546)
        val l68 = Color(4293256935)
        val interactiveColor17 = BubbleInteractiveColor(
            element = l65,
            background = l66,
            container = l67,
            content = l68
        )
        // Identical literals to interactiveColor5, the light inactive entry; this copy fills the
        // brand slot.
        val l69 = Color(4294967295)
        val l70 = Color(4294046193)
        val l71 = Color(4293059298)
        val l72 = Color(4294769916)
        val interactiveColor18 = BubbleInteractiveColor(
            element = l69,
            background = l70,
            container = l71,
            content = l72
        )
        // Goes to accent. The dark body2 entry shares its element, background and container
        // literals and uses a different content.
        val l73 = Color(4280711836)
        val l74 = Color(4282879916)
        val l75 = Color(4280579220)
        val l76 = Color(4291617002)
        val interactiveColor19 = BubbleInteractiveColor(
            element = l73,
            background = l74,
            container = l75,
            content = l76
        )
        // Fills accentOrange in the light shapes group.
        val l77 = Color(4292553249)
        val l78 = Color(4292824133)
        val l79 = Color(4291701024)
        val l80 = Color(4294102992)
        val interactiveColor20 = BubbleInteractiveColor(
            element = l77,
            background = l78,
            container = l79,
            content = l80
        )
        // Fills accentPurple. The dark caption4 entry takes the same first three literals.
        val l81 = Color(4286738976)
        val l82 = Color(4287924548)
        val l83 = Color(4286213151)
        val l84 = Color(4292861648)
        val interactiveColor21 = BubbleInteractiveColor(
            element = l81,
            background = l82,
            container = l83,
            content = l84
        )
        // Fills accentTeal in the light shapes group.
        val l85 = Color(4280386115)
        val l86 = Color(4282619489)
        val l87 = Color(4280253248)
        val l88 = Color(4291551959)
        val interactiveColor22 = BubbleInteractiveColor(
            element = l85,
            background = l86,
            container = l87,
            content = l88
        )
        // All four slots get the literal 0 through Color(Int). The same all-zero pattern fills
        // accentClear here and in the dark shapes group, and custom in both typography groups.
        val l89 = Color(0)
        val l90 = Color(0)
        val l91 = Color(0)
        val l92 = Color(0)
        val interactiveColor23 = BubbleInteractiveColor(
            element = l89,
            background = l90,
            container = l91,
            content = l92
        )
        // The ScaledTextStyles value is held in a local named shapes and passed as the bundle's
        // shapes. It has ten slots, and each receives one of interactiveColor14 through 23.
        // Primary and secondary take the quads in reverse of their declaration order.
        val shapes = ScaledTextStyles(
            default = interactiveColor14,
            primary = interactiveColor16,
            secondary = interactiveColor15,
            tertiary = interactiveColor17,
            brand = interactiveColor18,
            accent = interactiveColor19,
            accentOrange = interactiveColor20,
            accentPurple = interactiveColor21,
            accentTeal = interactiveColor22,
            accentClear = interactiveColor23
        )
        // Fills h1. Element, background and container match interactiveColor5, but content is
        // 4294572537 rather than 4294769916, so this entry is not a copy of inactive.
        val l93 = Color(4294967295)
        val l94 = Color(4294046193)
        val l95 = Color(4293059298)
        val l96 = Color(4294572537)
        val interactiveColor24 = BubbleInteractiveColor(
            element = l93,
            background = l94,
            container = l95,
            content = l96
        )
        // Same literals as interactiveColor15. Because of the swapped arguments below, it lands in
        // h3, not h2.
        val l97 = Color(4293125609)
        val l98 = Color(4293257709)
        val l99 = Color(4292204764)
        val l100 = Color(4293585649)
        val interactiveColor25 = BubbleInteractiveColor(
            element = l97,
            background = l98,
            container = l99,
            content = l100
        )
        // Same literals as interactiveColor16 and, like it, placed in the earlier-named slot, h2.
        val l101 = Color(4294177783)
        val l102 = Color(4294178296)
        val l103 = Color(4293256681)
        val l104 = Color(4294572538)
        val interactiveColor26 = BubbleInteractiveColor(
            element = l101,
            background = l102,
            container = l103,
            content = l104
        )
        // Repeats interactiveColor17 and becomes subtitle1.
        val l105 = Color(4287862426)
        val l106 = Color(4288849834)
        val l107 = Color(4287270546)
        val l108 = Color(4293256935)
        val interactiveColor27 = BubbleInteractiveColor(
            element = l105,
            background = l106,
            container = l107,
            content = l108
        )
        // A third copy of the interactiveColor0 literals, here placed in subtitle2.
        val l109 = Color(4279111183)
        val l110 = Color(4281546038)
        val l111 = Color(4279045647)
        val l112 = Color(4291414473)
        val interactiveColor28 = BubbleInteractiveColor(
            element = l109,
            background = l110,
            container = l111,
            content = l112
        )
        // Goes to body2. The dark pinned entry and the dark shapes accent reuse these first three
        // literals with another content.
        val l113 = Color(4290635263)
        val l114 = Color(4291226111)
        val l115 = Color(4289911281)
        val l116 = Color(4293719807)
        val interactiveColor29 = BubbleInteractiveColor(
            element = l113,
            background = l114,
            container = l115,
            content = l116
        )
        // Goes to body1 despite being declared after the body2 quad.
        val l117 = Color(4292144895)
        val l118 = Color(4292473343)
        val l119 = Color(4291289585)
        val l120 = Color(4293982463)
        val interactiveColor30 = BubbleInteractiveColor(
            element = l117,
            background = l118,
            container = l119,
            content = l120
        )
        // Goes to caption2. The dark muted entry and the dark accentOrange entry share its first
        // three literals.
        val l121 = Color(4294953674)
        val l122 = Color(4294824915)
        val l123 = Color(4293967807)
        val l124 = Color(4294636020)
        val interactiveColor31 = BubbleInteractiveColor(
            element = l121,
            background = l122,
            container = l123,
            content = l124
        )
        val l125 = Color(4294958556)
        val l126 = Color(4294828770)
        val l127 = Color(4293972432)
        val l128 = Color(4294637048)
        val interactiveColor32 = BubbleInteractiveColor(
            element = l125,
            background = l126,
            container = l127,
            content = l128
        )
        // Goes to caption4; the quad declared before it fills caption3.
        val l129 = Color(4294962316)
        val l130 = Color(4294832030)
        val l131 = Color(4293975941)
        val l132 = Color(4294637799)
        val interactiveColor33 = BubbleInteractiveColor(
            element = l129,
            background = l130,
            container = l131,
            content = l132
        )
        val l133 = Color(4294966227)
        val l134 = Color(4294835418)
        val l135 = Color(4293914056)
        val l136 = Color(4294638582)
        val interactiveColor34 = BubbleInteractiveColor(
            element = l133,
            background = l134,
            container = l135,
            content = l136
        )
        // Goes to caption6. The dark accountColor2 and dark accentTeal entries start with these
        // same three literals.
        val l137 = Color(4287823791)
        val l138 = Color(4288806844)
        val l139 = Color(4287230374)
        val l140 = Color(4293131502)
        val interactiveColor35 = BubbleInteractiveColor(
            element = l137,
            background = l138,
            container = l139,
            content = l140
        )
        val l141 = Color(4290771914)
        val l142 = Color(4291296466)
        val l143 = Color(4290047423)
        val l144 = Color(4293721076)
        val interactiveColor36 = BubbleInteractiveColor(
            element = l141,
            background = l142,
            container = l143,
            content = l144
        )
        // The all-zero quad for the custom slot of the light typography group.
        val l145 = Color(0)
        val l146 = Color(0)
        val l147 = Color(0)
        val l148 = Color(0)
        val interactiveColor37 = BubbleInteractiveColor(
            element = l145,
            background = l146,
            container = l147,
            content = l148
        )
        // The LazyComponentProvider is held in a local named typography and has fourteen slots. In
        // five pairs the later-declared quad takes the earlier-named slot: h2/h3, body1/body2,
        // caption1/caption2, caption3/caption4 and caption5/caption6. For example, h2 gets
        // interactiveColor26 and h3 gets interactiveColor25.
        val typography = LazyComponentProvider(
            h1 = interactiveColor24,
            h2 = interactiveColor26,
            h3 = interactiveColor25,
            subtitle1 = interactiveColor27,
            subtitle2 = interactiveColor28,
            body1 = interactiveColor30,
            body2 = interactiveColor29,
            caption1 = interactiveColor32,
            caption2 = interactiveColor31,
            caption3 = interactiveColor34,
            caption4 = interactiveColor33,
            caption5 = interactiveColor36,
            caption6 = interactiveColor35,
            custom = interactiveColor37
        )
        // Fills the error slot of the light Surfaces. The dark error entry keeps these first three
        // literals and uses another content value.
        val l149 = Color(4294947783)
        val l150 = Color(4294819792)
        val l151 = Color(4293962172)
        val l152 = Color(4294634739)
        val interactiveColor38 = BubbleInteractiveColor(
            element = l149,
            background = l150,
            container = l151,
            content = l152
        )
        // Fills success in the light Surfaces. The dark success surface starts with the same three
        // literals.
        val l153 = Color(4281151024)
        val l154 = Color(4283256913)
        val l155 = Color(4280953902)
        val l156 = Color(4291875024)
        val interactiveColor39 = BubbleInteractiveColor(
            element = l153,
            background = l154,
            container = l155,
            content = l156
        )
        // Fills text in the light Surfaces, and its first three literals carry over to the dark
        // text surface.
        val l157 = Color(4286875530)
        val l158 = Color(4288060061)
        val l159 = Color(4286349443)
        val l160 = Color(4293059555)
        val interactiveColor40 = BubbleInteractiveColor(
            element = l157,
            background = l158,
            container = l159,
            content = l160
        )
        // Fills background. The dark success entry in the dark FourProviders and the dark
        // background surface both reuse these first three literals with another content value.
        val l161 = Color(4291283404)
        val l162 = Color(4291744468)
        val l163 = Color(4290494145)
        val l164 = Color(4293980657)
        val interactiveColor41 = BubbleInteractiveColor(
            element = l161,
            background = l162,
            container = l163,
            content = l164
        )
        // Four named slots, each taking one of interactiveColor38 through 41.
        val surfaces = Surfaces(
            error = interactiveColor38,
            success = interactiveColor39,
            text = interactiveColor40,
            background = interactiveColor41
        )
        // Palette values that are computed but not used
        Color(4294953867)
        Color(4294824862)
        Color(4293968004)
        Color(4294636007)
        Color(4294959711)
        Color(4294829945)
        Color(4293973594)
        Color(4294637277)
        Color(4288741253)
        Color(4289593241)
        Color(4288147838)
        Color(4293328101)
        Color(4286382038)
        Color(4287627229)
        Color(4285919690)
        Color(4292803830)
        Color(4287953151)
        Color(4288936447)
        Color(4287359729)
        Color(4293131007)
        Color(4290696959)
        Color(4291223039)
        Color(4289972977)
        Color(4293719039)
        Color(4293904127)
        Color(4293971967)
        Color(4292983793)
        Color(4294373631)
        Color(4294952164)
        Color(4294823400)
        Color(4293966296)
        Color(4294635513)
        // The light and dark bundles each get their own Spacer built with the same argument, so
        // changing the argument for one set leaves the other unchanged.
        val spacers0 = Spacer(3)
        // Collects the five light groups into the bundle. Only this property refers to them once
        // init ends, and LocalLightColors falls back to it.
        lightColors = StyleBundle(
            colors = interactiveColors0,
            shapes = shapes,
            typography = typography,
            surfaces = surfaces,
            spacers = spacers0
        )
        // Starts the dark set. Element, background and container repeat the light inactive
        // literals, and content is replaced with 4284572001. The dark shapes default and the dark
        // typography subtitle2 use the same four literals.
        val l165 = Color(4294967295)
        val l166 = Color(4294046193)
        val l167 = Color(4293059298)
        val l168 = Color(4284572001)
        val interactiveColor42 = BubbleInteractiveColor(
            element = l165,
            background = l166,
            container = l167,
            content = l168
        )
        // Fills destructive for the dark set.
        val l169 = Color(4293980657)
        val l170 = Color(4293981171)
        val l171 = Color(4293059812)
        val l172 = Color(4284243036)
        val interactiveColor43 = BubbleInteractiveColor(
            element = l169,
            background = l170,
            container = l171,
            content = l172
        )
        // Fills success. The same four literals are written again for the dark surfaces
        // background.
        val l173 = Color(4291283404)
        val l174 = Color(4291744468)
        val l175 = Color(4290494145)
        val l176 = Color(4283256142)
        val interactiveColor44 = BubbleInteractiveColor(
            element = l173,
            background = l174,
            container = l175,
            content = l176
        )
        // Fills active. All four literals exceed Int.MAX_VALUE, so every one uses Color(Long),
        // unlike the light active entry.
        val l177 = Color(4177264585)
        val l178 = Color(3469923529)
        val l179 = Color(3149840841)
        val l180 = Color(4283585107)
        val interactiveColor45 = BubbleInteractiveColor(
            element = l177,
            background = l178,
            container = l179,
            content = l180
        )
        // Fills inactive. The first three come from the light interactive quad with a different
        // content, and the dark brand entry repeats all four.
        val l181 = Color(4279111183)
        val l182 = Color(4281546038)
        val l183 = Color(4279045647)
        val l184 = Color(4279176975)
        val interactiveColor46 = BubbleInteractiveColor(
            element = l181,
            background = l182,
            container = l183,
            content = l184
        )
        // Fills pinned. The same four literals are written again for the dark shapes accent.
        val l185 = Color(4290635263)
        val l186 = Color(4291226111)
        val l187 = Color(4289911281)
        val l188 = Color(4282931299)
        val interactiveColor47 = BubbleInteractiveColor(
            element = l185,
            background = l186,
            container = l187,
            content = l188
        )
        // Fills unread for the dark set.
        val l189 = Color(4293522943)
        val l190 = Color(4293654527)
        val l191 = Color(4292602097)
        val l192 = Color(4283915619)
        val interactiveColor48 = BubbleInteractiveColor(
            element = l189,
            background = l190,
            container = l191,
            content = l192
        )
        // Fills muted. The four literals are repeated for the dark accentOrange entry.
        val l193 = Color(4294953674)
        val l194 = Color(4294824915)
        val l195 = Color(4293967807)
        val l196 = Color(4284436305)
        val interactiveColor49 = BubbleInteractiveColor(
            element = l193,
            background = l194,
            container = l195,
            content = l196
        )
        val l197 = Color(4294962668)
        val l198 = Color(4294832367)
        val l199 = Color(4293976287)
        val l200 = Color(4284439388)
        val interactiveColor50 = BubbleInteractiveColor(
            element = l197,
            background = l198,
            container = l199,
            content = l200
        )
        // Fills premium, duplicated later as the dark accentPurple entry.
        val l201 = Color(4294964843)
        val l202 = Color(4294834051)
        val l203 = Color(4293978470)
        val l204 = Color(4284439856)
        val interactiveColor51 = BubbleInteractiveColor(
            element = l201,
            background = l202,
            container = l203,
            content = l204
        )
        val l205 = Color(4294966227)
        val l206 = Color(4294835418)
        val l207 = Color(4293914056)
        val l208 = Color(4284440404)
        val interactiveColor52 = BubbleInteractiveColor(
            element = l205,
            background = l206,
            container = l207,
            content = l208
        )
        // Fills accountColor2, duplicated later for the dark accentTeal entry.
        val l209 = Color(4287823791)
        val l210 = Color(4288806844)
        val l211 = Color(4287230374)
        val l212 = Color(4282016071)
        val interactiveColor53 = BubbleInteractiveColor(
            element = l209,
            background = l210,
            container = l211,
            content = l212
        )
        // Fills accountColor3, the last of the thirteen dark slots.
        val l213 = Color(4292739043)
        val l214 = Color(4292935655)
        val l215 = Color(4291883479)
        val l216 = Color(4283654489)
        val interactiveColor54 = BubbleInteractiveColor(
            element = l213,
            background = l214,
            container = l215,
            content = l216
        )
        // Same thirteen slot names as the light FourProviders, each filled by one of
        // interactiveColor42 through 54.
        val interactiveColors1 = FourProviders(
            interactive = interactiveColor42,
            destructive = interactiveColor43,
            success = interactiveColor44,
            active = interactiveColor45,
            inactive = interactiveColor46,
            pinned = interactiveColor47,
            unread = interactiveColor48,
            muted = interactiveColor49,
            business = interactiveColor50,
            premium = interactiveColor51,
            accountColor1 = interactiveColor52,
            accountColor2 = interactiveColor53,
            accountColor3 = interactiveColor54
        )
        // Same four literals as interactiveColor42, used as the dark shapes default.
        val l217 = Color(4294967295)
        val l218 = Color(4294046193)
        val l219 = Color(4293059298)
        val l220 = Color(4284572001)
        val interactiveColor55 = BubbleInteractiveColor(
            element = l217,
            background = l218,
            container = l219,
            content = l220
        )
        // Passed as secondary. The dark typography h3 repeats these literals.
        val l221 = Color(4282269250)
        val l222 = Color(4283519829)
        val l223 = Color(4281282611)
        val l224 = Color(4281940284)
        val interactiveColor56 = BubbleInteractiveColor(
            element = l221,
            background = l222,
            container = l223,
            content = l224
        )
        // Passed as primary. The dark typography h2 repeats these literals.
        val l225 = Color(4278979597)
        val l226 = Color(4281414452)
        val l227 = Color(4278914061)
        val l228 = Color(4279111182)
        val interactiveColor57 = BubbleInteractiveColor(
            element = l225,
            background = l226,
            container = l227,
            content = l228
        )
        val l229 = Color(4287862426)
        val l230 = Color(4288849834)
        val l231 = Color(4287270546)
        val l232 = Color(4281940540)
        val interactiveColor58 = BubbleInteractiveColor(
            element = l229,
            background = l230,
            container = l231,
            content = l232
        )
        // Repeats the dark inactive quad for the brand slot.
        val l233 = Color(4279111183)
        val l234 = Color(4281546038)
        val l235 = Color(4279045647)
        val l236 = Color(4279176975)
        val interactiveColor59 = BubbleInteractiveColor(
            element = l233,
            background = l234,
            container = l235,
            content = l236
        )
        val l237 = Color(4290635263)
        val l238 = Color(4291226111)
        val l239 = Color(4289911281)
        val l240 = Color(4282931299)
        val interactiveColor60 = BubbleInteractiveColor(
            element = l237,
            background = l238,
            container = l239,
            content = l240
        )
        val l241 = Color(4294953674)
        val l242 = Color(4294824915)
        val l243 = Color(4293967807)
        val l244 = Color(4284436305)
        val interactiveColor61 = BubbleInteractiveColor(
            element = l241,
            background = l242,
            container = l243,
            content = l244
        )
        val l245 = Color(4294964843)
        val l246 = Color(4294834051)
        val l247 = Color(4293978470)
        val l248 = Color(4284439856)
        val interactiveColor62 = BubbleInteractiveColor(
            element = l245,
            background = l246,
            container = l247,
            content = l248
        )
        val l249 = Color(4287823791)
        val l250 = Color(4288806844)
        val l251 = Color(4287230374)
        val l252 = Color(4282016071)
        val interactiveColor63 = BubbleInteractiveColor(
            element = l249,
            background = l250,
            container = l251,
            content = l252
        )
        // All-zero quad for accentClear in the dark shapes group.
        val l253 = Color(0)
        val l254 = Color(0)
        val l255 = Color(0)
        val l256 = Color(0)
        val interactiveColor64 = BubbleInteractiveColor(
            element = l253,
            background = l254,
            container = l255,
            content = l256
        )
        // Same ten slots and the same primary/secondary crossing as the light shapes group.
        val shapes1 = ScaledTextStyles(
            default = interactiveColor55,
            primary = interactiveColor57,
            secondary = interactiveColor56,
            tertiary = interactiveColor58,
            brand = interactiveColor59,
            accent = interactiveColor60,
            accentOrange = interactiveColor61,
            accentPurple = interactiveColor62,
            accentTeal = interactiveColor63,
            accentClear = interactiveColor64
        )
        // Dark h1 uses literals that appear nowhere else in the dark section.
        val l257 = Color(4279966492)
        val l258 = Color(4282203968)
        val l259 = Color(4279900699)
        val l260 = Color(4279440147)
        val interactiveColor65 = BubbleInteractiveColor(
            element = l257,
            background = l258,
            container = l259,
            content = l260
        )
        val l261 = Color(4282269250)
        val l262 = Color(4283519829)
        val l263 = Color(4281282611)
        val l264 = Color(4281940284)
        val interactiveColor66 = BubbleInteractiveColor(
            element = l261,
            background = l262,
            container = l263,
            content = l264
        )
        val l265 = Color(4278979597)
        val l266 = Color(4281414452)
        val l267 = Color(4278914061)
        val l268 = Color(4279111182)
        val interactiveColor67 = BubbleInteractiveColor(
            element = l265,
            background = l266,
            container = l267,
            content = l268
        )
        val l269 = Color(4287862426)
        val l270 = Color(4288849834)
        val l271 = Color(4287270546)
        val l272 = Color(4281940540)
        val interactiveColor68 = BubbleInteractiveColor(
            element = l269,
            background = l270,
            container = l271,
            content = l272
        )
        val l273 = Color(4294967295)
        val l274 = Color(4294046193)
        val l275 = Color(4293059298)
        val l276 = Color(4284572001)
        val interactiveColor69 = BubbleInteractiveColor(
            element = l273,
            background = l274,
            container = l275,
            content = l276
        )
        // Goes to body2. The first three literals match the light accent entry.
        val l277 = Color(4280711836)
        val l278 = Color(4282879916)
        val l279 = Color(4280579220)
        val l280 = Color(4279579457)
        val interactiveColor70 = BubbleInteractiveColor(
            element = l277,
            background = l278,
            container = l279,
            content = l280
        )
        // Goes to body1. The first three literals match the light unread entry.
        val l281 = Color(4279321174)
        val l282 = Color(4281688177)
        val l283 = Color(4279254866)
        val l284 = Color(4279115817)
        val interactiveColor71 = BubbleInteractiveColor(
            element = l281,
            background = l282,
            container = l283,
            content = l284
        )
        val l285 = Color(4289142551)
        val l286 = Color(4289938236)
        val l287 = Color(4288486935)
        val l288 = Color(4282455060)
        val interactiveColor72 = BubbleInteractiveColor(
            element = l285,
            background = l286,
            container = l287,
            content = l288
        )
        val l289 = Color(4286321422)
        val l290 = Color(4287576373)
        val l291 = Color(4285862670)
        val l292 = Color(4281470993)
        val interactiveColor73 = BubbleInteractiveColor(
            element = l289,
            background = l290,
            container = l291,
            content = l292
        )
        val l293 = Color(4286738976)
        val l294 = Color(4287924548)
        val l295 = Color(4286213151)
        val l296 = Color(4281610519)
        val interactiveColor74 = BubbleInteractiveColor(
            element = l293,
            background = l294,
            container = l295,
            content = l296
        )
        val l297 = Color(4283055117)
        val l298 = Color(4284832564)
        val l299 = Color(4282792205)
        val l300 = Color(4280360464)
        val interactiveColor75 = BubbleInteractiveColor(
            element = l297,
            background = l298,
            container = l299,
            content = l300
        )
        val l301 = Color(4280386084)
        val l302 = Color(4282619489)
        val l303 = Color(4280253248)
        val l304 = Color(4279449123)
        val interactiveColor76 = BubbleInteractiveColor(
            element = l301,
            background = l302,
            container = l303,
            content = l304
        )
        val l305 = Color(4279060258)
        val l306 = Color(4281492806)
        val l307 = Color(4278993953)
        val l308 = Color(4278985239)
        val interactiveColor77 = BubbleInteractiveColor(
            element = l305,
            background = l306,
            container = l307,
            content = l308
        )
        // All-zero quad for custom in the dark typography group.
        val l309 = Color(0)
        val l310 = Color(0)
        val l311 = Color(0)
        val l312 = Color(0)
        val interactiveColor78 = BubbleInteractiveColor(
            element = l309,
            background = l310,
            container = l311,
            content = l312
        )
        // Same fourteen slots and the same five crossed pairs as the light typography group.
        val typography1 = LazyComponentProvider(
            h1 = interactiveColor65,
            h2 = interactiveColor67,
            h3 = interactiveColor66,
            subtitle1 = interactiveColor68,
            subtitle2 = interactiveColor69,
            body1 = interactiveColor71,
            body2 = interactiveColor70,
            caption1 = interactiveColor73,
            caption2 = interactiveColor72,
            caption3 = interactiveColor75,
            caption4 = interactiveColor74,
            caption5 = interactiveColor77,
            caption6 = interactiveColor76,
            custom = interactiveColor78
        )
        // Dark error keeps the light error's first three literals; only content differs.
        val l313 = Color(4294947783)
        val l314 = Color(4294819792)
        val l315 = Color(4293962172)
        val l316 = Color(4284434256)
        val interactiveColor79 = BubbleInteractiveColor(
            element = l313,
            background = l314,
            container = l315,
            content = l316
        )
        val l317 = Color(4281151024)
        val l318 = Color(4283256913)
        val l319 = Color(4280953902)
        val l320 = Color(4279374611)
        val interactiveColor80 = BubbleInteractiveColor(
            element = l317,
            background = l318,
            container = l319,
            content = l320
        )
        val l321 = Color(4286875530)
        val l322 = Color(4288060061)
        val l323 = Color(4286349443)
        val l324 = Color(4281611574)
        val interactiveColor81 = BubbleInteractiveColor(
            element = l321,
            background = l322,
            container = l323,
            content = l324
        )
        // Identical literals to interactiveColor44, the dark success entry in the dark
        // FourProviders.
        val l325 = Color(4291283404)
        val l326 = Color(4291744468)
        val l327 = Color(4290494145)
        val l328 = Color(4283256142)
        val interactiveColor82 = BubbleInteractiveColor(
            element = l325,
            background = l326,
            container = l327,
            content = l328
        )
        // Four slots filled by interactiveColor79 through 82.
        val surfaces1 = Surfaces(
            error = interactiveColor79,
            success = interactiveColor80,
            text = interactiveColor81,
            background = interactiveColor82
        )
        // Palette values that are computed but not used
        Color(4294953867)
        Color(4294824862)
        Color(4293968004)
        Color(4284436283)
        Color(4294959711)
        Color(4294829945)
        Color(4293973594)
        Color(4284438060)
        Color(4288741253)
        Color(4289593241)
        Color(4288147838)
        Color(4282277945)
        Color(4286382038)
        Color(4287627229)
        Color(4285919690)
        Color(4281491797)
        Color(4287953151)
        Color(4288936447)
        Color(4287359729)
        Color(4282015331)
        Color(4290696959)
        Color(4291223039)
        Color(4289972977)
        Color(4282995555)
        Color(4293904127)
        Color(4293971967)
        Color(4292983793)
        Color(4284042595)
        Color(4294952164)
        Color(4294823400)
        Color(4293966296)
        Color(4284435801)
        // A separate Spacer for the dark bundle, built with the same argument as the light one.
        val spacers1 = Spacer(3)
        // Assigned after every dark group exists, and before either composition local is created.
        darkColors = StyleBundle(
            colors = interactiveColors1,
            shapes = shapes1,
            typography = typography1,
            surfaces = surfaces1,
            spacers = spacers1
        )
        // The factory lambda runs only when a composition reads this local with no enclosing
        // provider, and it then returns lightColors.
        LocalLightColors = staticCompositionLocalOf { lightColors }
        // The StyleBundle? type comes from the property declaration. The default factory returns
        // darkColors, so a provider is needed before any reader sees null.
        LocalDarkColors = staticCompositionLocalOf { darkColors }
    }
}
