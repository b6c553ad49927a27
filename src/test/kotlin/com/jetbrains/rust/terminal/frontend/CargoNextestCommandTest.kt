/*
 * Checks that isCargoNextestCommand matches only when the first two parsed arguments are exactly
 * cargo and nextest, with quotes and extra spaces ignored, and that it rejects blank input, null
 * and a path to cargo.
 */
package com.jetbrains.rust.terminal.frontend

import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class CargoNextestCommandTest {
  @Test
  fun `only cargo nextest as the first two arguments matches`() {
    for (command in listOf("cargo nextest", "cargo nextest run --workspace", "cargo  \"nextest\" run")) {
      assertTrue(isCargoNextestCommand(command), command)
    }
    for (command in listOf("cargo test", "echo cargo nextest", "/usr/bin/cargo nextest", "  ", null)) {
      assertFalse(isCargoNextestCommand(command), "$command")
    }
  }
}
