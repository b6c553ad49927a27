package com.jetbrains.rust.terminal.frontend

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.impl.InternalUICustomization
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.terminal.frontend.view.TerminalView
import com.intellij.ui.IslandsState
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.util.asDisposable
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.JBUI
import com.jetbrains.rust.terminal.frontend.RsNextestPromotionTerminalTabsManagerListener.Companion.PROMOTION_EXPIRED
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.plugins.terminal.view.shellIntegration.TerminalShellIntegration
import java.awt.BorderLayout
import javax.swing.JComponent

/**
 * Per-terminal-view controller for the cargo → nextest promotion:
 * subscribes to shell command-start events and, on a `cargo nextest` command
 * while the runner setting is still `cargo test`, offers a
 * dismissible action banner via [RsNextestPromotionBanner].
 */
internal class PromotionController(
  val project: Project,
  private val view: TerminalView,
) {
  /**
   * Tied to the view's coroutine scope, so the subscription and any child banner end when the view
   * closes.
   */
  private val listenerDisposable: Disposable = view.coroutineScope.asDisposable()
  private var bannerDisposable: Disposable? = null

  val isExpired: Boolean
    @RequiresEdt
    get() = project.isDisposed || PropertiesComponent.getInstance(project).isTrueValue(PROMOTION_EXPIRED)

  val isNeeded: Boolean
    @RequiresEdt
    get() = RsTestRunnerSettingsFrontendService.getInstance(project).testRunner == RsTestRunnerSettingsRemoteApi.TestRunner.CargoTest

  /**
   * Subscribes to shell-integration command events for [view] unless the
   * promotion has already been dismissed/applied (expired) or the user is not
   * on `cargo test`.
   */
  suspend fun registerIfAvailable(shellIntegration: TerminalShellIntegration) {
    // isExpired and isNeeded require the EDT.
    withContext(Dispatchers.EDT) {
      if (!isExpired && isNeeded) {
        shellIntegration.addCommandExecutionListener(listenerDisposable, MyTerminalCommandExecutionListener(this@PromotionController))
      }
    }
  }

  @RequiresEdt
  fun stopListening() {
    // Also disposes any installed banner, whose disposable is a child of this one.
    Disposer.dispose(listenerDisposable)
  }

  /**
   * Removes a previously installed banner, if any. Returns whether a banner was
   * actually dismissed, purely for usage-logging telemetry.
   */
  @RequiresEdt
  fun removeIfPresent(): Boolean {
    // True only when the previous command's banner was still shown.
    val wasPresent = bannerDisposable != null

    bannerDisposable?.let(Disposer::dispose)
    bannerDisposable = null

    return wasPresent
  }

  @RequiresEdt
  fun expire() {
    PropertiesComponent.getInstance(project).setValue(PROMOTION_EXPIRED, true)
  }

  @RequiresEdt
  fun installBanner(wasPresent: Boolean) {
    // Make sure the previous banner doesn't leak before installing a fresh one.
    bannerDisposable?.let(Disposer::dispose)

    // Child of listenerDisposable, so stopListening or closing the view also removes the banner.
    val disposable = Disposer.newDisposable(listenerDisposable, "RsNextestPromotionBanner")
    bannerDisposable = disposable

    val banner = createBanner()
    // The banner's lifetime is bound to disposable, so disposing it takes the banner down.
    view.setTopComponent(banner, disposable)

    // Track only a new appearance
    if (!wasPresent) {
      // A banner replacing one still shown was already logged.
      RsNextestPromotionUsageCollector.logBannerShown(project)
    }
  }

  private fun createBanner(): JComponent {
    val editorBanner = RsNextestPromotionBanner(this)

    // Falls back to the plain banner when no UI customization is installed.
    val component = InternalUICustomization.getInstance()
      ?.configureEditorTopComponent(editorBanner, true)
      ?: editorBanner

    return NonOpaquePanel(BorderLayout()).apply {
      // 8 px top gap only in the islands UI, otherwise none.
      border = JBUI.Borders.emptyTop(
        if (IslandsState.isEnabled()) 8 else 0,
      )
      add(component, BorderLayout.CENTER)
    }
  }

}
