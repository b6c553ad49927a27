package com.jetbrains.rust.terminal.frontend

import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import com.jetbrains.rust.terminal.frontend.RsTerminalFrontendBundle.message
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi.TestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class NextestPromotionBackendTest {
  private val settings = RsTestRunnerSettingsRemoteApi.getInstance()

  private fun frontendRunner(project: Project) = RsTestRunnerSettingsFrontendService.getInstance(project).testRunner

  @Test
  fun `use nextest switches the project's runner and ends the promotion`() {
    val project = Project("use nextest")
    val view = openView(project)
    view.run("cargo nextest run")
    val banner = assertNotNull(view.banner)
    events.clear()

    click(assertNotNull(banner.link(message("nextest.promotion.use.nextest.action"))))

    assertNull(view.banner)
    assertTrue(isExpired(project))
    assertEquals(listOf("use.nextest.clicked"), events)
    runBlocking { withTimeout(5000) { settings.getTestRunnerState(project.projectId()).first { it == TestRunner.Nextest } } }
    waitUntil { frontendRunner(project) == TestRunner.Nextest }
  }

  @Test
  fun `the gear opens the project's settings and ends the promotion`() {
    val project = Project("gear")
    val view = openView(project)
    view.run("cargo nextest run")
    events.clear()

    click(assertNotNull(view.banner).gear)

    waitUntil { project to "Rust" in ShowSettingsUtil.shown }
    assertEquals(listOf("settings.opened"), events)
    assertTrue(isExpired(project))
    assertNull(view.banner)
  }

  @Test
  fun `a view opened while the runner is nextest does not subscribe`() {
    val project = Project("already nextest")
    frontendRunner(project)
    runBlocking { settings.setTestRunner(project.projectId(), TestRunner.Nextest) }
    waitUntil { frontendRunner(project) == TestRunner.Nextest }
    val view = openView(project)

    // Back on cargo test, only a subscribed view would show the banner now.
    runBlocking { settings.setTestRunner(project.projectId(), TestRunner.CargoTest) }
    waitUntil { frontendRunner(project) == TestRunner.CargoTest }
    view.run("cargo nextest run")

    assertNull(view.banner)
  }
}
