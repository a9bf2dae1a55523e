package sorting

import androidx.recyclerview.widget.SortedList

import java.net.URL

/**
 * Orders URLs by their text; two URLs with the same text are one item. URL.equals is not used:
 * it resolves host names.
 */
object DefaultUrls : SortedList.Callback<URL>() {
    override fun compare(o1: URL, o2: URL): Int = o1.toString().compareTo(o2.toString())

    override fun areItemsTheSame(item1: URL, item2: URL): Boolean = item1.toString() == item2.toString()

    /**
     * A matched URL never counts as changed.
     */
    override fun areContentsTheSame(oldItem: URL, newItem: URL): Boolean = areItemsTheSame(oldItem, newItem)

    /**
     * The list's changes are reported to no one; it is only read through its contents.
     */
    override fun onInserted(position: Int, count: Int) {}

    override fun onRemoved(position: Int, count: Int) {}

    override fun onMoved(fromPosition: Int, toPosition: Int) {}

    override fun onChanged(position: Int, count: Int) {}
}
