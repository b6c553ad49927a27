/*
 * Holds a per-project copy of the test runner that the backend reports. On creation it launches a
 * coroutine that follows the remote state stream and stores each value, so readers get the latest
 * choice without suspending.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi
import fleet.rpc.client.durable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

@Service(Service.Level.PROJECT)
class RsTestRunnerSettingsFrontendService(project: Project, cs: CoroutineScope) {
  /**
   * Atomic because the collector coroutine writes it while callers on other threads read it. It
   * reports CargoTest until the first remote value arrives.
   */
  private val _testRunner: AtomicReference<RsTestRunnerSettingsRemoteApi.TestRunner> = AtomicReference(RsTestRunnerSettingsRemoteApi.TestRunner.CargoTest)

  val testRunner: RsTestRunnerSettingsRemoteApi.TestRunner
    get() = _testRunner.get()

  init {
    cs.launch {
      // durable sets the subscription up again if the remote connection is lost, so updates keep
      // arriving.
      durable {
        RsTestRunnerSettingsRemoteApi.getInstance().getTestRunnerState(project.projectId()).collect {
          _testRunner.set(it)
        }
      }
    }
  }

  companion object {
    fun getInstance(project: Project): RsTestRunnerSettingsFrontendService = project.service()
  }
}
