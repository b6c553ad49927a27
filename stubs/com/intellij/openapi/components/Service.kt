// Stand-in for the IDE platform: light services, one instance per project and class.
package com.intellij.openapi.components

import com.intellij.openapi.project.Project

annotation class Service(vararg val value: Level) {
  enum class Level { PROJECT }
}

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)
