/*
 * Looks up localized frontend strings from one resource bundle and fills in their placeholders.
 */
package com.jetbrains.rust.terminal.frontend

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

/**
 * Must be a compile-time constant because the PropertyKey annotation below refers to it.
 */
private const val BUNDLE: String = "messages.RsTerminalFrontendBundle"

internal object RsTerminalFrontendBundle : DynamicBundle(BUNDLE) {
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String {
    return getMessage(key, *params)
  }
}
