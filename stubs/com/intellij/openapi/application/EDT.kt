// Stand-in for the IDE platform: the event dispatch thread as a coroutine dispatcher.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing

val Dispatchers.EDT: CoroutineDispatcher
  get() = Dispatchers.Swing
