// Stand-in for the IDE platform: a transparent panel.
package com.intellij.ui.components.panels

import java.awt.LayoutManager
import javax.swing.JPanel

open class NonOpaquePanel(layout: LayoutManager) : JPanel(layout) {
  init {
    isOpaque = false
  }
}
