// Stand-in for the IDE platform: a project's named values, kept in memory.
package com.intellij.ide.util

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class PropertiesComponent {
  private val values = ConcurrentHashMap<String, String>()

  fun isTrueValue(name: String): Boolean = values[name].toBoolean()

  fun setValue(name: String, value: Boolean) {
    values[name] = value.toString()
  }

  companion object {
    fun getInstance(project: Project): PropertiesComponent = project.service()
  }
}
