package com.jetbrains.rust.terminal.shared

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import java.util.ServiceLoader

/** The project's test runner, held by the backend. */
interface RsTestRunnerSettingsRemoteApi {
  enum class TestRunner { CargoTest, Nextest }

  /** Gives the current runner, then each change. */
  suspend fun getTestRunnerState(projectId: ProjectId): Flow<TestRunner>

  suspend fun setTestRunner(projectId: ProjectId, testRunner: TestRunner)

  companion object {
    fun getInstance(): RsTestRunnerSettingsRemoteApi =
      ServiceLoader.load(RsTestRunnerSettingsRemoteApi::class.java, RsTestRunnerSettingsRemoteApi::class.java.classLoader).first()
  }
}
