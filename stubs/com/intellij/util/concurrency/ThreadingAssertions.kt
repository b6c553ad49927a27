// Stand-in for the IDE platform: fails when not on the event dispatch thread.
package com.intellij.util.concurrency

import java.awt.EventQueue

object ThreadingAssertions {
  fun assertEventDispatchThread() {
    check(EventQueue.isDispatchThread()) { "Access is allowed from the event dispatch thread only" }
  }
}
