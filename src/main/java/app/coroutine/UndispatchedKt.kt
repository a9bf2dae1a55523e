/*
 * Runs suspend blocks at once in the calling thread, without dispatching, and turns their
 * immediate outcome into a completion or a suspension marker. startUndispatched delivers the
 * result to an outside completion. The two ScopeCoroutine extensions use the scope coroutine
 * itself as the completion and settle it through makeCompletingOnce. They return
 * COROUTINE_SUSPENDED when the block suspended or children are still running. The file-level
 * suppression lets the code reach kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

public fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>): Unit {
    // The continuation returned by probeCoroutineCreated, not completion, is what the block runs
    // against and what every resume below targets.
    val safe = probeCoroutineCreated(completion)
    val result = try {
        // Runs the block in the caller's thread with the completion's thread context installed
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, safe)
        } finally {
            // Restored in finally so the caller's thread context comes back even when the block
            // throws.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw becomes a failure of the completion instead of reaching the caller.
        safe.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so only an immediate value is
    // delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        safe.resumeWith(Result.success(result as T))
    }
}

/**
 * Returns COROUTINE_SUSPENDED when the block suspended or the coroutine waits for its children;
 * otherwise the unboxed value, or throws the stored failure.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throw lets makeCompletingOnce treat a thrown failure the same way as a
        // returned one.
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> throw recoverStackTrace(state.cause, uCont)
                else -> state.unboxState()
            }
        }
    }
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    when {
        result === COROUTINE_SUSPENDED -> return COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause
                    // A timeout of this very coroutine is not rethrown; the block's own result is used instead
                    if (cause is TimeoutCancellationException && cause.coroutine === this) {
                        // Example: a block that returned 5 before its own timeout fired yields 5
                        // as is, without unboxing, while a block that threw has its own exception
                        // rethrown rather than the timeout.
                        if (result is CompletedExceptionally)
                            throw recoverStackTrace(result.cause, uCont)
                        return result
                    } else
                        throw recoverStackTrace(cause, uCont)
                }
                else -> {
                    return state.unboxState()
                }
            }
        }
    }
}
