// Stand-in for the IDE platform: borders.
package com.intellij.util.ui

import javax.swing.border.Border
import javax.swing.border.EmptyBorder

object JBUI {
  object Borders {
    fun emptyTop(offset: Int): Border = EmptyBorder(offset, 0, 0, 0)
  }
}
