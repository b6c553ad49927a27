// Stand-in for the IDE platform: something to release once.
package com.intellij.openapi

interface Disposable {
  fun dispose()
}
