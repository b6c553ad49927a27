// Stand-in for the IDE platform: a project with its coroutine scope and its services.
package com.intellij.openapi.project

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive

class Project(val name: String) {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())
  private val services = HashMap<Class<*>, Any>()

  val isDisposed: Boolean
    get() = !coroutineScope.isActive

  /**
   * Any class with one constructor is built here on first request, even one the platform would not
   * register as a service.
   */
  fun <T : Any> getService(type: Class<T>): T = type.cast(synchronized(services) {
    services.getOrPut(type) {
      val constructor = type.declaredConstructors.single().apply { isAccessible = true }
      constructor.newInstance(*constructor.parameterTypes.map { if (it == Project::class.java) this else coroutineScope }.toTypedArray())
    }
  })
}
