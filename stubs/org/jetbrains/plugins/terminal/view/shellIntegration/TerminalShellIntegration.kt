// Stand-in for the IDE platform: tells listeners of each command that a terminal view starts.
package org.jetbrains.plugins.terminal.view.shellIntegration

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

interface TerminalCommandExecutionListener {
  fun commandStarted(event: TerminalCommandStartedEvent)
}

class TerminalCommandBlock(val executedCommand: String?)

class TerminalCommandStartedEvent(val commandBlock: TerminalCommandBlock)

class TerminalShellIntegration {
  private val listeners = CopyOnWriteArrayList<TerminalCommandExecutionListener>()

  fun addCommandExecutionListener(parentDisposable: Disposable, listener: TerminalCommandExecutionListener) {
    listeners += listener
    Disposer.register(parentDisposable, object : Disposable {
      override fun dispose() {
        listeners -= listener
      }
    })
  }

  fun startCommand(command: String) {
    val event = TerminalCommandStartedEvent(TerminalCommandBlock(command))
    listeners.forEach { it.commandStarted(event) }
  }
}
