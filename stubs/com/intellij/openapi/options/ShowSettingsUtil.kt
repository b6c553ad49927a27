// Stand-in for the IDE platform: prints and keeps each settings page asked for.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

object ShowSettingsUtil {
  val shown: MutableList<Pair<Project, String>> = mutableListOf()

  fun getInstance(): ShowSettingsUtil = this

  fun showSettingsDialog(project: Project, nameToSelect: String) {
    shown += project to nameToSelect
    println("Settings of ${project.name}: $nameToSelect")
  }
}
