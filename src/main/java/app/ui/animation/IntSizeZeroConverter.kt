package app.ui.animation

import a80.f_2
import ui.units.m_2

/** Maps any size to a zero size. */
internal val IntSizeZeroConverter: (m_2) -> m_2 = { m_2(f_2.b(0, 0)) }
