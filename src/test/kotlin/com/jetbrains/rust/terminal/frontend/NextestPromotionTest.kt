/*
 * Drives the nextest promotion end to end on terminal views built the way the example app builds
 * them. Each test uses its own Project, opens views through the listener that plugin.xml names,
 * types commands into a view's command field and clicks banner labels with mouse events dispatched
 * on the EDT. It reads results back from the component tree, the collector group's logged events,
 * the project's expiry flag and the recorded help topics and settings pages. Runner changes pass
 * through the remote API and reach the frontend service asynchronously, so those checks poll with
 * waitUntil instead of asserting at once.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.icons.AllIcons
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import com.intellij.terminal.frontend.view.TerminalView
import com.jetbrains.rust.terminal.frontend.RsTerminalFrontendBundle.message
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi.TestRunner
import example.createListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.awt.Component
import java.awt.Container
import java.awt.event.MouseEvent
import javax.swing.JLabel
import javax.swing.SwingUtilities
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class NextestPromotionTest {
  /**
   * The remote API is the first provider that ServiceLoader finds.
   */
  private val settings = RsTestRunnerSettingsRemoteApi.getInstance()

  /**
   * Calling this also creates the project's frontend service on first use, because it goes through
   * project.service().
   */
  private fun frontendRunner(project: Project) = RsTestRunnerSettingsFrontendService.getInstance(project).testRunner

  @Test
  fun `cargo nextest shows the banner until the next command, and each new showing is logged once`() {
    val view = openView(Project("banner"))
    // The event list is shared by every test and project, so it is emptied before the step whose
    // logging is checked.
    events.clear()

    view.run("cargo nextest run")
    assertEquals(message("nextest.promotion.banner.text"), assertNotNull(view.banner).text)
    assertEquals(listOf("banner.shown"), events)
    // Any other command removes the banner.
    view.run("ls")
    assertNull(view.banner)
    view.run("cargo nextest run")
    // The second run comes while the banner is already showing, so the two runs add only one more
    // event.
    view.run("cargo nextest run")
    assertNotNull(view.banner)
    assertEquals(listOf("banner.shown", "banner.shown"), events)
  }

  @Test
  fun `closing the banner ends the promotion in every view`() {
    val project = Project("close")
    val first = openView(project)
    val second = openView(project)
    first.run("cargo nextest")
    events.clear()

    // The × label is the close link that setCloseAction puts into the panel.
    click(assertNotNull(first.banner).link("×"))

    assertEquals(listOf("banner.dismissed"), events)
    assertTrue(isExpired(project))
    assertNull(first.banner)
    // The second view was open before the banner was closed, and it still shows nothing on
    // repeated nextest commands.
    second.run("cargo nextest")
    assertNull(second.banner)
    second.run("cargo nextest")
    assertNull(second.banner)
  }

  @Test
  fun `the docs link is offered only in the IDE made for Rust and opens the nextest topic`() {
    val view = openView(Project("docs"))
    view.run("cargo nextest")
    // Without the ide.rust property, link finds no docs label and returns null.
    assertNull(assertNotNull(view.banner).link(message("nextest.promotion.docs.action")))

    // The property is set only around this command, so the banner built for it gets the docs link.
    // It is cleared at once so later tests run without it. The link keeps working after that
    // because it already exists.
    System.setProperty("ide.rust", "true")
    view.run("cargo nextest")
    System.clearProperty("ide.rust")
    events.clear()
    click(assertNotNull(view.banner).link(message("nextest.promotion.docs.action")))

    // HelpManager.topics keeps topics across tests, so only the last entry belongs to this click.
    assertEquals("nextest", HelpManager.topics.last())
    assertEquals(listOf("docs.opened"), events)
  }

  @Test
  fun `use nextest switches the project's runner and ends the promotion`() {
    val project = Project("use nextest")
    val view = openView(project)
    view.run("cargo nextest run")
    val banner = assertNotNull(view.banner)
    events.clear()

    click(banner.link(message("nextest.promotion.use.nextest.action")))

    assertNull(view.banner)
    assertTrue(isExpired(project))
    assertEquals(listOf("use.nextest.clicked"), events)
    // The runner reaches the frontend service asynchronously, so the check polls.
    waitUntil { frontendRunner(project) == TestRunner.Nextest }
  }

  @Test
  fun `the gear opens the project's settings and ends the promotion`() {
    val project = Project("gear")
    val view = openView(project)
    view.run("cargo nextest run")
    events.clear()

    // The gear is the only JLabel with the Settings icon; single fails the test if there are none
    // or several.
    click(assertNotNull(view.banner).tree().single { it is JLabel && it.icon == AllIcons.General.Settings })

    // Parsed as (project to "Rust") in shown. The dialog opens through the remote API on the EDT,
    // so the check waits for it.
    waitUntil { project to "Rust" in ShowSettingsUtil.shown }
    assertEquals(listOf("settings.opened"), events)
    assertTrue(isExpired(project))
  }

  @Test
  fun `a view opened while the runner is nextest does not subscribe`() {
    val project = Project("already nextest")
    // Called only so that the frontend service exists before the runner is switched.
    frontendRunner(project)
    runBlocking { settings.setTestRunner(project.projectId(), TestRunner.Nextest) }
    waitUntil { frontendRunner(project) == TestRunner.Nextest }
    // The view opens while the runner is Nextest, so the listener makes its subscribe decision
    // under that state.
    val view = openView(project)

    // Back on cargo test, only a subscribed view would show the banner now.
    runBlocking { settings.setTestRunner(project.projectId(), TestRunner.CargoTest) }
    waitUntil { frontendRunner(project) == TestRunner.CargoTest }
    view.run("cargo nextest run")

    assertNull(view.banner)
  }
}

/**
 * Re-read on each use, but it is always the same list held by the collector's group.
 */
private val events: MutableList<String> get() = RsNextestPromotionUsageCollector.getGroup().logged

/** A view handed to the listener that plugin.xml names, once it has subscribed or not. */
private fun openView(project: Project): TerminalView = example.openView(project, createListener(project)).also {
  // Joins the coroutines that the listener has launched in the view's scope up to this point, so
  // its decision is done before the test types anything. Children launched later are not waited
  // for.
  runBlocking { it.coroutineScope.coroutineContext.job.children.toList().joinAll() }
}

/**
 * postActionEvent runs the field's action listener on the EDT, which starts the command and clears
 * the field. invokeAndWait returns only after that has finished.
 */
private fun TerminalView.run(command: String) = SwingUtilities.invokeAndWait {
  commandField.text = command
  commandField.postActionEvent()
}

/**
 * A lazy pre-order walk over the component and all of its descendants.
 */
private fun Component.tree(): Sequence<Component> =
  sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.tree() } ?: emptySequence())

/**
 * Null when no banner is shown, and also when more than one is found.
 */
private val TerminalView.banner: RsNextestPromotionBanner?
  get() = tree().filterIsInstance<RsNextestPromotionBanner>().singleOrNull()

/**
 * The first label whose text is exactly the given string, or null.
 */
private fun RsNextestPromotionBanner.link(text: String): JLabel? = tree().filterIsInstance<JLabel>().firstOrNull { it.text == text }

private fun click(component: Component?) = SwingUtilities.invokeAndWait {
  // A null component makes !! throw inside invokeAndWait, which rethrows the error wrapped in
  // InvocationTargetException and fails the test. The event is a single click at 0,0.
  component!!.dispatchEvent(MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false))
}

/**
 * True once the promotion has ended for this project, through the close link, Use nextest or the
 * gear.
 */
private fun isExpired(project: Project) =
  PropertiesComponent.getInstance(project).isTrueValue(RsNextestPromotionTerminalTabsManagerListener.PROMOTION_EXPIRED)

/**
 * Checks every 10 ms and throws TimeoutCancellationException after 5 seconds.
 */
private fun waitUntil(condition: () -> Boolean) = runBlocking { withTimeout(5000) { while (!condition()) delay(10) } }
