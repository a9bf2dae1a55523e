package c5

import com.blankj.utilcode.util.Utils
import com.github.shadowsocks.database.KeyValueDatabase
import com.github.shadowsocks.database.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {
    private fun store() = c_2(KeyValueDatabase(RuntimeEnvironment.getApplication(), "t.db"))

    @Test
    fun typedPutsAndGetsWithDefaultsListenersAndAReopenedStore() {
        val s = store()
        val told = ArrayList<String?>()
        s.n(object : b_2 { override fun a(store: d1.a_2, key: String?) { told += key } })
        assertEquals(true, s.a("b", true))
        assertEquals(7, s.b("i", 7))
        assertEquals("d", s.c("s", "d"))
        s.d("b", false); s.e("i", 3); s.f("s", "x"); s.m("l", 1L shl 40)
        assertEquals(false, s.a("b", true))
        assertEquals(3, s.b("i", 7))
        assertEquals("x", s.c("s", "d"))
        assertEquals(1L shl 40, s.j("l", 0))
        assertEquals(false, s.h("b")); assertEquals(3, s.i("i")); assertEquals(3L, s.k("i")); assertEquals("x", s.l("s"))
        assertEquals(7, s.b("s", 7))
        s.f("s", null)
        assertNull(s.l("s"))
        assertEquals(listOf("b", "i", "s", "l", "s"), told)
        val again = store()
        assertEquals(false, again.h("b")); assertEquals(3, again.i("i")); assertNull(again.l("s"))
    }

    @Test
    fun settingsStoreIsTheStoreOnTheAppDatabase() {
        SettingsStore.store.f("k", "v")
        assertEquals("v", c_2(KeyValueDatabase(Utils.getApp(), "settings.db")).l("k"))
        SettingsStore.store.o("k")
    }

    @Test
    fun pairGivesOnlyTheStoredTypeAndDaoKeepsTheLastPut() {
        val p = a_2("k").h("1")
        assertNull(p.a()); assertNull(p.c()); assertEquals("1", p.d())
        val dao = KeyValueDatabase(RuntimeEnvironment.getApplication(), "t.db")
        dao.c(a_2("k").g(1)); dao.c(a_2("k").g(2))
        assertEquals(2L, dao.b("k")!!.c())
        dao.a("k")
        assertNull(dao.b("k"))
    }
}
