// Stand-in for the IDE platform: a blank placeholder icon.
package com.intellij.icons

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
  object General {
    val Settings: Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))
  }
}
