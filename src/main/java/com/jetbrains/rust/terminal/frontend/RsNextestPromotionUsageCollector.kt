/*
 * Records counter events for a promotion banner's lifecycle. Each public log method sends one
 * named event, tagged with the given project, through the single event group that the statistics
 * framework reads from getGroup.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

/**
 * FUS collector for the cargo-nextest promotion banner.
 */
object RsNextestPromotionUsageCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP

  /**
   * Declared above the event fields because object properties initialize top to bottom, and each
   * registerEvent call below needs GROUP to be set already.
   */
  private val GROUP: EventLogGroup = EventLogGroup("rust.nextest.promotion", version = 1)

  private val BANNER_SHOWN: EventId = GROUP.registerEvent("banner.shown")
  private val USE_NEXTEST_CLICKED: EventId = GROUP.registerEvent("use.nextest.clicked")
  private val DOCS_OPENED: EventId = GROUP.registerEvent("docs.opened")
  private val SETTINGS_OPENED: EventId = GROUP.registerEvent("settings.opened")
  private val BANNER_DISMISSED: EventId = GROUP.registerEvent("banner.dismissed")

  /**
   * The events carry no extra fields, so each record says only that the action happened and in
   * which project.
   */
  fun logBannerShown(project: Project) { BANNER_SHOWN.log(project) }
  fun logUseNextestClicked(project: Project) { USE_NEXTEST_CLICKED.log(project) }
  fun logDocsOpened(project: Project) { DOCS_OPENED.log(project) }
  fun logSettingsOpened(project: Project) { SETTINGS_OPENED.log(project) }
  fun logBannerDismissed(project: Project) { BANNER_DISMISSED.log(project) }
}
