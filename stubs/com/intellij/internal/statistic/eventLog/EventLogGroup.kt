// Stand-in for the IDE platform: a usage event group that keeps its logged events in order.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventId

class EventLogGroup(val id: String, version: Int) {
  val logged: MutableList<String> = mutableListOf()

  fun registerEvent(eventId: String): EventId = EventId(this, eventId)
}
