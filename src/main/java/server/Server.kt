package server

/**
 * One line: the country keys its flag and its group, name is what its row shows, address is the
 * host it connects to.
 */
data class Server(val country: String, val name: String, val address: String)

/**
 * The automatic choice. Its country is in no flag list, so its flag is R.mipmap.fast.
 */
val fastServer = Server("Fast Server", "Fast Server", "")

/**
 * No server is the same as nothing, not even another null.
 */
fun isSameServer(a: Server?, b: Server?) = a != null && a == b
