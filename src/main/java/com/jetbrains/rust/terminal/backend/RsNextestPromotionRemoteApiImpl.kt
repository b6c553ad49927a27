/*
 * Serves the banner's settings request on the backend: it finds the project for the id, then
 * switches to the event dispatch thread to open that project's settings dialog at the Rust page.
 */
package com.jetbrains.rust.terminal.backend

import com.intellij.openapi.application.EDT
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.platform.project.ProjectId
import com.jetbrains.rust.terminal.shared.RsNextestPromotionRemoteApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RsNextestPromotionRemoteApiImpl : RsNextestPromotionRemoteApi {
  override suspend fun openSettings(projectId: ProjectId) {
    val project = projectId.findProject()
    withContext(Dispatchers.EDT) {
      ShowSettingsUtil.getInstance().showSettingsDialog(project, "Rust")
    }
  }
}
