/*
 * Reacts to every shell command start in one terminal view by clearing any banner already shown
 * and, for a `cargo nextest` command, showing it again through the controller.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.util.concurrency.ThreadingAssertions
import org.jetbrains.plugins.terminal.view.shellIntegration.TerminalCommandExecutionListener
import org.jetbrains.plugins.terminal.view.shellIntegration.TerminalCommandStartedEvent

internal class MyTerminalCommandExecutionListener(private val controller: PromotionController) : TerminalCommandExecutionListener {
  override fun commandStarted(event: TerminalCommandStartedEvent) {
    ThreadingAssertions.assertEventDispatchThread()

    // Every command drops the old banner; the returned flag lets installBanner skip logging a
    // second "shown" event for a replacement.
    val wasPresent = controller.removeIfPresent()

    if (isCargoNextestCommand(event.commandBlock.executedCommand)) {
      // The expired flag is project-wide, so a banner used in another view makes this listener
      // stop here.
      if (controller.isExpired) {
        controller.stopListening()
      }
      else if (controller.isNeeded) {
        controller.installBanner(wasPresent)
      }
    }
  }
}
