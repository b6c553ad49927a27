/*
 * Builds the info banner placed above a terminal view, with actions to switch the project's test
 * runner to nextest, open help (RustRover only), open settings via the gear icon, or close it.
 * Every action except help logs its usage event and then calls bannerUsed. That call removes the
 * banner, sets the project-wide expired flag and disposes the controller's listener, so no later
 * `cargo nextest` command in any view shows it again. Remote calls run asynchronously on the
 * project service's scope, while the UI cleanup happens at once on the click.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.icons.AllIcons
import com.intellij.ide.IdeBundle
import com.intellij.ide.setToolTipText
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.platform.project.projectId
import com.intellij.ui.ClickListener
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.PlatformUtils
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rust.terminal.frontend.RsTerminalFrontendBundle.message
import com.jetbrains.rust.terminal.shared.RsNextestPromotionRemoteApi
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi
import kotlinx.coroutines.launch
import java.awt.Cursor
import java.awt.event.MouseEvent

/**
 * The action banner for the cargo → nextest promotion.
 *
 * Once the promotion is applied or dismissed, [controller] expires the promotion
 * so no further banners are scheduled.
 */
internal class RsNextestPromotionBanner(private val controller: PromotionController) : EditorNotificationPanel(Status.Info) {
  init {
    text = message("nextest.promotion.banner.text")
    createActionLabel(message("nextest.promotion.use.nextest.action")) {
      RsNextestPromotionUsageCollector.logUseNextestClicked(controller.project)
      useNextest()
      bannerUsed()
    }

    if (PlatformUtils.isRustRover()) {
      // Opening the docs leaves both the banner and the promotion active.
      createActionLabel(message("nextest.promotion.docs.action")) {
        RsNextestPromotionUsageCollector.logDocsOpened(controller.project)
        HelpManager.getInstance().invokeHelp(NEXTEST_HELP_TOPIC)
      }
    }

    setCloseAction {
      RsNextestPromotionUsageCollector.logBannerDismissed(controller.project)
      bannerUsed()
    }

    setupSettingsButton()
  }

  private fun openSettings() {
    // Fire-and-forget: launch returns at once, so bannerUsed runs without waiting for the remote
    // settings call.
    RsNextestPromotion.getInstance(controller.project).cs.launch {
      RsNextestPromotionRemoteApi.getInstance().openSettings(controller.project.projectId())
    }
  }

  private fun useNextest() {
    RsNextestPromotion.getInstance(controller.project).cs.launch {
      RsTestRunnerSettingsRemoteApi.getInstance().setTestRunner(controller.project.projectId(), RsTestRunnerSettingsRemoteApi.TestRunner.Nextest)
    }
  }

  private fun setupSettingsButton() {
    val configureText = IdeBundle.message("action.Anonymous.text.configure")
    // Reuses the panel's built-in gear label as the settings button.
    myGearLabel.icon = AllIcons.General.Settings
    myGearLabel.setToolTipText(HtmlChunk.text(configureText))
    myGearLabel.cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)

    object : ClickListener() {
      override fun onClick(e: MouseEvent, clickCount: Int): Boolean {
        RsNextestPromotionUsageCollector.logSettingsOpened(controller.project)
        openSettings()
        bannerUsed()
        return true
      }
    }.installOn(myGearLabel)
  }

  @RequiresEdt
  private fun bannerUsed() {
    ThreadingAssertions.assertEventDispatchThread()

    // The banner is removed before the listener is disposed. The listener's disposable is the
    // banner's parent, so this order lets removeIfPresent still see and clear its own reference.
    controller.removeIfPresent()
    controller.expire()
    controller.stopListening()
  }
}
