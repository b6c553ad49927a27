package com.jetbrains.rust.terminal.frontend

import com.intellij.openapi.project.Project
import com.intellij.terminal.frontend.toolwindow.TerminalTabsManagerListener
import com.intellij.terminal.frontend.view.TerminalView
import kotlinx.coroutines.launch

/**
 * Shows a one-time (per project) banner steering users from `cargo test` to the
 * built-in nextest integration.
 */
class RsNextestPromotionTerminalTabsManagerListener(private val project: Project) : TerminalTabsManagerListener {
  override fun terminalViewCreated(view: TerminalView) {
    view.coroutineScope.launch {
      // Suspends until shell integration is ready; cancelled with the view if it closes first.
      val shellIntegration = view.shellIntegrationDeferred.await()
      // One controller per terminal view.
      val controller = PromotionController(project, view)
      controller.registerIfAvailable(shellIntegration)
    }
  }

  companion object {
    /**
     * Project property key; once true, no view subscribes or shows a banner for this project.
     */
    const val PROMOTION_EXPIRED: String = "cargo.nextest.terminal.promotion.expired"
  }
}
