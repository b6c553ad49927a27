// An example that plays the IDE: one project, and a window with two terminal views.
package example

import com.intellij.openapi.project.Project
import com.intellij.terminal.frontend.toolwindow.TerminalTabsManagerListener
import com.intellij.terminal.frontend.view.TerminalView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import org.w3c.dom.Element
import java.awt.GridLayout
import javax.swing.JFrame
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Reads /META-INF/plugin.xml through Project's class loader and picks the one listener entry whose
 * topic is the TerminalTabsManagerListener interface name. It then builds that entry's class by
 * reflection. A missing resource makes parse throw IllegalArgumentException.
 */
fun createListener(project: Project): TerminalTabsManagerListener {
  val plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Project::class.java.getResourceAsStream("/META-INF/plugin.xml"))
  val listeners = plugin.getElementsByTagName("listener")
  // single throws if no entry, or more than one entry, names this topic.
  val listener = (0 until listeners.length).map { listeners.item(it) as Element }
    .single { it.getAttribute("topic") == TerminalTabsManagerListener::class.java.name }
  // The named class needs a public constructor that takes just a Project.
  return Class.forName(listener.getAttribute("class")).getConstructor(Project::class.java).newInstance(project) as TerminalTabsManagerListener
}

/**
 * Each view gets its own SupervisorJob under the project's job, so cancelling the project cancels
 * every view. The listener sees the view before the caller gets it.
 */
fun openView(project: Project, listener: TerminalTabsManagerListener): TerminalView =
  TerminalView(CoroutineScope(SupervisorJob(project.coroutineScope.coroutineContext.job))).also(listener::terminalViewCreated)

fun main() {
  val project = Project("example")
  val listener = createListener(project)
  SwingUtilities.invokeLater {
    JFrame("Terminal").apply {
      layout = GridLayout(2, 1)
      repeat(2) { add(openView(project, listener)) }
      defaultCloseOperation = JFrame.EXIT_ON_CLOSE
      setSize(900, 300)
      isVisible = true
    }
  }
}
