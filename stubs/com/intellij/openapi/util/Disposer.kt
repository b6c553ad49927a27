// Stand-in for the IDE platform: a tree of disposables, children disposed first, each once.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val disposed = IdentityHashMap<Disposable, Unit>()

  fun newDisposable(parent: Disposable, debugName: String): Disposable {
    val child = object : Disposable {
      override fun dispose() {}
    }
    register(parent, child)
    return child
  }

  /**
   * Accepts an already disposed parent silently, where the platform's Disposer throws.
   */
  fun register(parent: Disposable, child: Disposable): Unit = synchronized(this) {
    children.getOrPut(parent) { mutableListOf() } += child
  }

  fun dispose(disposable: Disposable) {
    val kids = synchronized(this) {
      if (disposed.put(disposable, Unit) != null) return
      children.remove(disposable).orEmpty()
    }
    kids.asReversed().forEach(::dispose)
    disposable.dispose()
  }
}
