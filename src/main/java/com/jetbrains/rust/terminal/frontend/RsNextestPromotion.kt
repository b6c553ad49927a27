/*
 * Project-level service that only supplies a coroutine scope, in which the banner launches its
 * remote settings calls rather than in a terminal view's scope.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
internal class RsNextestPromotion(val cs: CoroutineScope) {
  companion object {
    fun getInstance(project: Project): RsNextestPromotion = project.service()
  }
}
