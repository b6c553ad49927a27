// Stand-in for the IDE platform: no UI customization is installed.
package com.intellij.openapi.application.impl

import javax.swing.JComponent

abstract class InternalUICustomization {
  abstract fun configureEditorTopComponent(component: JComponent, isEditor: Boolean): JComponent

  companion object {
    fun getInstance(): InternalUICustomization? = null
  }
}
