// Stand-in for the IDE platform: prints and keeps each help topic asked for.
package com.intellij.openapi.help

object HelpManager {
  val topics: MutableList<String> = mutableListOf()

  fun getInstance(): HelpManager = this

  fun invokeHelp(id: String) {
    topics += id
    println("Help topic: $id")
  }
}
