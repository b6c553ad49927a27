// Stand-in for the IDE platform: a notification bar with text, action links, a gear and a close link.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Component
import java.awt.FlowLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Ignores status, which in the platform sets the bar's background colour.
 */
open class EditorNotificationPanel(status: Status) : JPanel(BorderLayout()) {
  enum class Status { Info }

  private val label = JLabel()
  private val links = JPanel(FlowLayout(FlowLayout.LEFT))
  protected val myGearLabel: JLabel = JLabel()
  private val east = JPanel().apply { add(myGearLabel) }

  var text: String
    get() = label.text
    set(value) { label.text = value }

  init {
    add(label, BorderLayout.WEST)
    add(links, BorderLayout.CENTER)
    add(east, BorderLayout.EAST)
  }

  fun createActionLabel(text: String, action: () -> Unit): JLabel = link(text, action).also { links.add(it) }

  fun setCloseAction(action: () -> Unit) {
    east.add(link("×", action))
  }

  private fun link(text: String, action: () -> Unit) = JLabel(text).apply {
    foreground = Color.BLUE
    object : ClickListener() {
      override fun onClick(e: MouseEvent, clickCount: Int): Boolean = true.also { action() }
    }.installOn(this)
  }
}

abstract class ClickListener {
  abstract fun onClick(e: MouseEvent, clickCount: Int): Boolean

  fun installOn(c: Component) {
    c.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (onClick(e, e.clickCount)) e.consume()
      }
    })
  }
}

object IslandsState {
  fun isEnabled(): Boolean = java.lang.Boolean.getBoolean("ide.islands")
}
