package server

import ext.parseJsonList
import ext.readAssetsAsString

/**
 * The lines shipped in assets/lines.json: {"lines": [{"country", "name", "address"}, ...]}.
 */
object LineData {
    /**
     * Empty until initialize() runs; calling it again reads the file anew.
     */
    var lines: List<Server> = emptyList()
        private set

    fun initialize() {
        lines = "lines.json".readAssetsAsString.parseJsonList("lines") {
            Server(it.getString("country"), it.getString("name"), it.getString("address"))
        }
    }
}
