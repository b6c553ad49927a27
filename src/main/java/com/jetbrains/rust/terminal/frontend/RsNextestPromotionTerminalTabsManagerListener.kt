package com.jetbrains.rust.terminal.frontend

import com.intellij.openapi.project.Project
import com.intellij.terminal.frontend.toolwindow.TerminalTabsManagerListener
import com.intellij.terminal.frontend.view.TerminalView
import com.intellij.util.execution.ParametersListUtil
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

/**
 * Topic identifier for the nextest help page.
 */
internal const val NEXTEST_HELP_TOPIC: String = "nextest"

/**
 * Returns true iff [command] starts with `cargo nextest` as a command prefix.
 *
 * Matched as argv prefix `["cargo", "nextest"]`, so:
 *  - `cargo test …`, `cargo clippy …`, etc. → false;
 *  - `cargo nextest`, `cargo nextest run …`, `cargo nextest fmt …` → true;
 *  - a substring inside another command (`echo cargo nextest`) → false;
 *  - null or blank input → false.
 */
internal fun isCargoNextestCommand(command: String?): Boolean {
  if (command.isNullOrBlank()) return false

  // Split the command into shell-like arguments so that spacing or quoting cannot defeat the exact
  // argv comparison below.
  val parsed = ParametersListUtil.parse(command)
  val executable = parsed.getOrNull(0) ?: return false

  // A path such as /usr/bin/cargo does not match. Only the bare word cargo counts.
  return executable == "cargo" && parsed.getOrNull(1) == "nextest"
}
