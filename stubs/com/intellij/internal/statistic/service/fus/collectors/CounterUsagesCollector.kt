// Stand-in for the IDE platform: the base of a usage counter collector.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class CounterUsagesCollector {
  abstract fun getGroup(): EventLogGroup
}
