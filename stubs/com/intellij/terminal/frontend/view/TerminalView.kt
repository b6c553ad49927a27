// Stand-in for the IDE platform: a terminal view, a top component over a one-line command field.
package com.intellij.terminal.frontend.view

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.jetbrains.plugins.terminal.view.shellIntegration.TerminalShellIntegration
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextField

class TerminalView(val coroutineScope: CoroutineScope) : JPanel(BorderLayout()) {
  private val shellIntegration = TerminalShellIntegration()
  val shellIntegrationDeferred: Deferred<TerminalShellIntegration> = CompletableDeferred(shellIntegration)

  val commandField: JTextField = JTextField().apply {
    // Fires on Enter with no shell running, while the real terminal reports the commands its shell
    // starts.
    addActionListener { shellIntegration.startCommand(text); text = "" }
  }

  init {
    add(commandField, BorderLayout.SOUTH)
  }

  fun setTopComponent(component: JComponent, disposable: Disposable) {
    add(component, BorderLayout.NORTH)
    revalidate()
    Disposer.register(disposable, object : Disposable {
      override fun dispose() {
        remove(component)
        revalidate()
        repaint()
      }
    })
  }
}
