// Stand-in for the IDE platform: a piece of HTML made from escaped text.
package com.intellij.openapi.util.text

class HtmlChunk private constructor(private val html: String) {
  override fun toString(): String = html

  companion object {
    fun text(text: String): HtmlChunk = HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
  }
}
