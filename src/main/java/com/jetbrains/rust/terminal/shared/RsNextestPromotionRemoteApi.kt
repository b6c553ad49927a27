package com.jetbrains.rust.terminal.shared

import com.intellij.platform.project.ProjectId
import java.util.ServiceLoader

/** What the promotion banner asks of the backend. */
interface RsNextestPromotionRemoteApi {
  /** Opens the settings dialog of the project at the Rust settings. */
  suspend fun openSettings(projectId: ProjectId)

  companion object {
    fun getInstance(): RsNextestPromotionRemoteApi =
      ServiceLoader.load(RsNextestPromotionRemoteApi::class.java, RsNextestPromotionRemoteApi::class.java.classLoader).first()
  }
}
