// Stand-in for the IDE platform: one process, so there is no connection to lose and retry.
package fleet.rpc.client

suspend fun <T> durable(body: suspend () -> T): T = body()
