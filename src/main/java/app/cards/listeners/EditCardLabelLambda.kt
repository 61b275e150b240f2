/*
 * Kind 0 returns whether a label is absent from the receiver list. Other kinds write an
 * update_data command object carrying the receiver string to a JSON writer.
 */
package app.cards.listeners

import json.Writer

class EditCardLabelLambda(private val kind: Int, private val receiver: Any) : kotlin.jvm.functions.Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when (kind) {
      0 -> {
        val label = p1 as String
        return (receiver as List<String>).contains(label).not()
      }
      else -> {
        val writer = p1 as Writer
        writer.beginObject()
        writer.name("command").value("update_data")
        writer.name("value").value(receiver as String)
        writer.endObject()
        return Unit
      }
    }
  }
}
