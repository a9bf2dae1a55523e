/*
 * Tests the data-binding mapping under Robolectric. Each layout inflates to its generated binding
 * class, and ids and included layouts become non-null fields. Binding an already inflated view
 * finds its class from the root tag, and a tag that names another layout makes the mapper throw.
 * Layouts inflate through a context themed with AppTheme.
 */
package app.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ghostlink.rocketspeed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingMapperTest {

    /**
     * Inflating through AppTheme gives the layouts a theme against which to resolve their
     * attributes.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(inflater, layout, null, false)

    @Test
    fun eachLayoutGivesItsBinding() {
        // Keys are layouts and values are the binding class each must produce; activity_main, for
        // example, maps to MenuScreenBinding.
        mapOf(
            R.layout.activity_hola to ActivityHolaBinding::class.java,
            R.layout.activity_lines to ActivityLinesBinding::class.java,
            R.layout.activity_main to MenuScreenBinding::class.java,
            R.layout.activity_privacy to WebScreenBinding::class.java,
            R.layout.activity_result to NestedScrollBinding::class.java,
            R.layout.item_line_group to LinesItemBinding::class.java,
            R.layout.item_line_sub to ItemLineSubBinding::class.java,
            R.layout.layout_menu to LayoutMenuBinding::class.java,
            R.layout.layout_n_ad to LayoutNAdBinding::class.java,
        ).forEach { (layout, type) -> assertEquals(type, inflate<ViewDataBinding>(layout).javaClass) }
    }

    @Test
    fun viewsFoundByIdAndIncludesAreBound() {
        val main = inflate<MenuScreenBinding>(R.layout.activity_main)
        listOf(main.topBar, main.ivMore, main.tvStateDesc, main.menuBinding.tvPrivacy).forEach { assertNotNull(it) }
        // The drawer layout is the root view of activity_main.
        assertEquals(main.root, main.drawerLayout)
        val lines = inflate<ActivityLinesBinding>(R.layout.activity_lines)
        listOf(lines.titleBar, lines.backButton, lines.recyclerView).forEach { assertNotNull(it) }
        assertNotNull(inflate<NestedScrollBinding>(R.layout.activity_result).adBinding)
    }

    @Test
    fun aViewIsBoundFromItsRootTag() {
        val view = inflater.inflate(R.layout.layout_menu, null)
        assertEquals(LayoutMenuBinding::class.java, DataBindingUtil.bind<ViewDataBinding>(view)!!.javaClass)
    }

    @Test
    fun aWrongTagThrows() {
        val view = inflater.inflate(R.layout.layout_n_ad, null)
        // The tag names layout_menu while the layout id asked for is layout_n_ad, so getDataBinder
        // throws IllegalArgumentException.
        view.tag = "layout/layout_menu_0"
        assertThrows(IllegalArgumentException::class.java) {
            com.ex.ghost.DataBinderMapperImpl().getDataBinder(null, view, R.layout.layout_n_ad)
        }
    }
}
