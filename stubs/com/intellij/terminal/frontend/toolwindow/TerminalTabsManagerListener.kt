// Stand-in for the IDE platform: told of each new terminal view.
package com.intellij.terminal.frontend.toolwindow

import com.intellij.terminal.frontend.view.TerminalView

interface TerminalTabsManagerListener {
  fun terminalViewCreated(view: TerminalView)
}
