// Stand-in for the IDE platform: a project's id, and the way back to the project in this one process.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(private val project: Project) {
  fun findProject(): Project = project
}

fun Project.projectId(): ProjectId = ProjectId(this)
