package com.jetbrains.rust.terminal.frontend

import com.intellij.util.execution.ParametersListUtil

/**
 * Topic identifier for the nextest help page.
 */
private const val NEXTEST_HELP_TOPIC: String = "nextest"

/**
 * Returns true iff [command] starts with `cargo nextest` as a command prefix.
 *
 * Matched as argv prefix `["cargo", "nextest"]`, so:
 *  - `cargo test …`, `cargo clippy …`, etc. → false;
 *  - `cargo nextest`, `cargo nextest run …`, `cargo nextest fmt …` → true;
 *  - a substring inside another command (`echo cargo nextest`) → false;
 *  - null or blank input → false.
 */
internal fun isCargoNextestCommand(command: String?): Boolean {
  if (command.isNullOrBlank()) return false

  // Split the command into shell-like arguments so that spacing or quoting cannot defeat the exact
  // argv comparison below.
  val parsed = ParametersListUtil.parse(command)
  val executable = parsed.getOrNull(0) ?: return false

  // A path such as /usr/bin/cargo does not match. Only the bare word cargo counts.
  return executable == "cargo" && parsed.getOrNull(1) == "nextest"
}
