// Stand-in for the IDE platform: its own messages, and a tooltip set from HTML.
package com.intellij.ide

import com.intellij.DynamicBundle
import com.intellij.openapi.util.text.HtmlChunk
import javax.swing.JComponent

object IdeBundle : DynamicBundle("messages.IdeBundle") {
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}

fun JComponent.setToolTipText(text: HtmlChunk) {
  toolTipText = text.toString()
}
