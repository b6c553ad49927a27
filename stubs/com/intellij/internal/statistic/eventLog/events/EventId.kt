// Stand-in for the IDE platform: a usage event that is kept by its group and printed.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

class EventId(private val group: EventLogGroup, private val eventId: String) {
  fun log(project: Project) {
    group.logged += eventId
    println("Usage event ${group.id}/$eventId in project ${project.name}")
  }
}
