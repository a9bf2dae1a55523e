/*
 * An immutable description of one ad request; AdLoader.loadParam dispatches on its type "i", "n"
 * or "o".
 */
package app.ad

class AdRequestParam(
    val source: String,
    val requestId: String,
    val type: String,
    val sort: Int
) {

    override fun toString(): String {
        return "[s=$source, req=$requestId, typ=$type], sor=$sort"
    }
}
