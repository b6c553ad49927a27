// Stand-in for the IDE platform: whether this is the IDE made for Rust (system property ide.rust), and a disposable that ends with a coroutine scope.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

object PlatformUtils {
  fun isRustRover(): Boolean = java.lang.Boolean.getBoolean("ide.rust")
}

fun CoroutineScope.asDisposable(): Disposable {
  val disposable = object : Disposable {
    override fun dispose() {}
  }
  coroutineContext.job.invokeOnCompletion { Disposer.dispose(disposable) }
  return disposable
}
