package com.jetbrains.rust.terminal.frontend

import com.intellij.icons.AllIcons
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.project.Project
import com.intellij.terminal.frontend.view.TerminalView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import java.awt.Component
import java.awt.Container
import java.awt.event.MouseEvent
import javax.swing.JLabel
import javax.swing.SwingUtilities

internal val events: MutableList<String> get() = RsNextestPromotionUsageCollector.getGroup().logged

/** A terminal view handed to the promotion's listener, once the listener's subscription work is done. */
internal fun openView(project: Project): TerminalView {
  val view = TerminalView(CoroutineScope(SupervisorJob(project.coroutineScope.coroutineContext.job)))
  RsNextestPromotionTerminalTabsManagerListener(project).terminalViewCreated(view)
  runBlocking { view.coroutineScope.coroutineContext.job.children.toList().joinAll() }
  return view
}

internal fun onEdt(block: () -> Unit) = SwingUtilities.invokeAndWait(block)

/** Types [command] into the view's command line and presses Enter. */
internal fun TerminalView.run(command: String) = onEdt {
  commandField.text = command
  commandField.postActionEvent()
}

private fun Component.tree(): Sequence<Component> =
  sequenceOf(this) + ((this as? Container)?.components?.asSequence()?.flatMap { it.tree() } ?: emptySequence())

internal val TerminalView.banner: RsNextestPromotionBanner?
  get() = tree().filterIsInstance<RsNextestPromotionBanner>().singleOrNull()

internal fun RsNextestPromotionBanner.link(text: String): JLabel? = tree().filterIsInstance<JLabel>().firstOrNull { it.text == text }

internal val RsNextestPromotionBanner.gear: JLabel
  get() = tree().filterIsInstance<JLabel>().single { it.icon == AllIcons.General.Settings }

internal fun click(component: Component) = onEdt {
  component.dispatchEvent(MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false))
}

internal fun isExpired(project: Project) =
  PropertiesComponent.getInstance(project).isTrueValue(RsNextestPromotionTerminalTabsManagerListener.PROMOTION_EXPIRED)

internal fun waitUntil(condition: () -> Boolean) {
  val deadline = System.currentTimeMillis() + 5000
  while (!condition()) {
    check(System.currentTimeMillis() < deadline) { "timed out" }
    Thread.sleep(10)
  }
}
