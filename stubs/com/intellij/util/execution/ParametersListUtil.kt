// Stand-in for the IDE platform: splits a command line on whitespace; quotes group, a backslash escapes.
package com.intellij.util.execution

object ParametersListUtil {
  fun parse(command: String): List<String> {
    val args = mutableListOf<String>()
    val current = StringBuilder()
    var inArg = false
    var quote: Char? = null
    var escaped = false
    for (c in command) {
      when {
        escaped -> { current.append(c); escaped = false }
        c == '\\' -> { escaped = true; inArg = true }
        quote != null -> if (c == quote) quote = null else current.append(c)
        c == '"' || c == '\'' -> { quote = c; inArg = true }
        c.isWhitespace() -> if (inArg) { args += current.toString(); current.clear(); inArg = false }
        else -> { current.append(c); inArg = true }
      }
    }
    if (inArg) args += current.toString()
    return args
  }
}
