/*
 * Keeps each project's test runner in a project-level service whose MutableStateFlow starts at
 * CargoTest, and exposes it to remote callers. The getter returns that flow itself, so a collector
 * receives the current runner and then each later change. The setter assigns the flow's value.
 */
package com.jetbrains.rust.terminal.backend

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.project.ProjectId
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi
import com.jetbrains.rust.terminal.shared.RsTestRunnerSettingsRemoteApi.TestRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The project's own test runner: `cargo test` until set. */
@Service(Service.Level.PROJECT)
internal class RsTestRunnerSettingsBackendService {
  val testRunner: MutableStateFlow<TestRunner> = MutableStateFlow(TestRunner.CargoTest)
}

class RsTestRunnerSettingsRemoteApiImpl : RsTestRunnerSettingsRemoteApi {
  override suspend fun getTestRunnerState(projectId: ProjectId): Flow<TestRunner> = settings(projectId).testRunner

  override suspend fun setTestRunner(projectId: ProjectId, testRunner: TestRunner) {
    // Setting the runner that is already held emits nothing, because a StateFlow drops values
    // equal to its current one.
    settings(projectId).testRunner.value = testRunner
  }

  private fun settings(projectId: ProjectId): RsTestRunnerSettingsBackendService = projectId.findProject().service()
}
