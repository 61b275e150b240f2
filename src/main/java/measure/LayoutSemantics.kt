package measure

import b4.m0_2
import j2.m_2
import j2.r_2
import j2.v_2
import o1.c_2
import o60.k_2
import kotlin.math.abs

/**
 * Checks whether the items are spread out more horizontally than vertically, which is used to decide
 * how the collection accessibility information is laid out
 */
fun isGridAligned(items: ArrayList<r_2>): Boolean {
  // Zero or one item has no spread to compare, so it counts as aligned.
  if (items.size < 2) return true
  // Each consecutive pair adds its absolute per-component differences. With three items this gives
  // two pairs, which are summed and compared.
  val distances = items.zipWithNext { i, next ->
    val fa = i.f().a()
    val fa2 = next.f().a()
    c_2(
      k_2.a(
        abs(c_2.d(fa) - c_2.d(fa2)),
        abs(c_2.e(fa) - c_2.e(fa2))
      )
    )
  }
  val total = distances.reduce { acc, l -> c_2(c_2.g(acc.a, l.a)) }
  return c_2.e(total.a) < c_2.d(total.a)
}

fun r_2.hasCollectionInfo() = m_2.a(i(), v_2.f_4) != null
  || m_2.a(i(), v_2.e_4) != null
fun m0_2.applyCollectionSemantics(semanticNode: r_2) {

  m_2.a(semanticNode.i(), v_2.f_4)?.let {
    x(
      m0_2.f_2.a(
        it.a,
        it.b,
        0,
        false
      )
    )
    // Existing f_4 info wins, and the children are not counted.
    return
  }
  val children = ArrayList<r_2>()
  if (m_2.a(semanticNode.i(), v_2.e_4) != null) {
    semanticNode.h(false, true).filterTo(children) {
      it.i().a.containsKey(v_2.A)
    }
  }

  // With no child carrying v_2.A, no collection info is set.
  if (children.isEmpty()) return
  val isGrid = isGridAligned(children)
  // Aligned children all go in the second count, otherwise in the first.
  x(
    m0_2.f_2.a(
      if (isGrid) 1 else children.size,
      if (isGrid) children.size else 1,
      0,
      false
    )
  )
}

fun m0_2.applyCollectionItemSemantics(
  semanticNode: r_2,
) {
  m_2.a(semanticNode.i(), v_2.g_4)?.let {
    // The node's own item info: row index and span, then column index and span.
    y(
      m0_2.g_2.a(
        it.a,
        it.b,
        it.c,
        it.d,
        false,
        semanticNode.i().p(v_2.A, FalseCondition)
      )
    )

  }

  val parent = semanticNode.k() ?: return
  if (m_2.a(parent.i(), v_2.e_4) != null) {
    m_2.a(parent.i(), v_2.f_4)?.let {
      // A negative count in the parent's f_4 info means no item info is set.
      if (it.a < 0 || it.b < 0) return
    }

    if (!semanticNode.i().a.containsKey(v_2.A)) return
    val children = parent.h(false, true).filterTo(ArrayList<r_2>()) {
      it.i().a.containsKey(v_2.A)
    }

    if (children.isEmpty()) return
    val isGrid = isGridAligned(children)

    // number of selectable siblings that come before this node
    val index = children.count {
      // Ties in C() get the same index. Siblings are not compared by list position.
      it.c_5.C() < semanticNode.c_5.C()
    }

    // Aligned items put the index in the third argument, otherwise in the first.
    y(
      m0_2.g_2.a(
        if (isGrid) 0 else index,
        1,
        if (isGrid) index else 0,
        1,
        false,
        semanticNode.i().p(v_2.A, FalseAction)
      )
    )
  }
}
