/*
 * Tests the coroutine start helpers in app.coroutine. startUndispatched and startCancellable
 * deliver a block's result to the completion continuation. runSafely and resumeWithException fail
 * that continuation and also rethrow. startUndispatchedOrReturn and startUndispatchedResult run a
 * scope body that waits for its children. The file-level suppression lets the tests reach kotlinx
 * internals such as ScopeCoroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CoroutineStartTest {
    private var got: Result<Any?>? = null
    /**
     * Stores whichever Result the started coroutine completes with, for the assertions after each
     * start.
     */
    private val completion = Continuation<Any?>(EmptyCoroutineContext) { got = it }
    private val boom = IllegalStateException("boom")

    @Test
    fun startUndispatchedDeliversValueOrFailureInPlace() {
        val thread = Thread.currentThread()
        // Asserts that the body runs on the calling thread, that is, without being dispatched.
        val add: suspend (Int) -> Any? = { assertSame(thread, Thread.currentThread()); it + 1 }
        add.startUndispatched(1, completion)
        assertEquals(Result.success(2), got)
        val fails: suspend (Int) -> Any? = { throw boom }
        fails.startUndispatched(1, completion)
        assertSame(boom, got!!.exceptionOrNull())
    }

    @Test
    fun startCancellableDeliversValue() {
        val add: suspend (Int) -> Any? = { it * 3 }
        add.startCancellable(2, completion)
        assertEquals(Result.success(6), got)
    }

    @Test
    fun runSafelyAndResumeWithExceptionFailTheContinuationThenRethrow() {
        // Each call must fail the continuation with boom and also throw boom to the caller.
        for (call in listOf<() -> Unit>({ runSafely(completion) { throw boom } }, { resumeWithException(completion, boom) })) {
            got = null
            try {
                call(); fail()
            } catch (e: IllegalStateException) {
                assertSame(boom, e)
            }
            assertSame(boom, got!!.exceptionOrNull())
        }
    }

    private suspend fun <T> scope(orReturn: Boolean, block: suspend CoroutineScope.() -> T): T =
            suspendCoroutineUninterceptedOrReturn { uCont ->
                val c = ScopeCoroutine(uCont.context, uCont)
                if (orReturn) c.startUndispatchedOrReturn(c, block) else c.startUndispatchedResult(c, block)
            }

    @Test
    fun undispatchedScopeWaitsForChildrenThenGivesValueOrRethrows() = runBlocking {
        for (orReturn in listOf(false, true)) {
            val log = ArrayList<String>()
            val v = scope(orReturn) { launch { delay(20); log += "child" }; log += "body"; 5 }
            assertEquals(5, v)
            // The body logs first; the child, delayed 20 ms, still logs before the scope returns
            // 5.
            assertEquals(listOf("body", "child"), log)
            try {
                scope<Int>(orReturn) { throw boom }; fail()
            } catch (e: IllegalStateException) {
                assertEquals("boom", e.message)
            }
        }
    }
}
