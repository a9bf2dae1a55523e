/*
 * Starts or resumes coroutines cancellably and routes any exception thrown while starting into a
 * completion continuation. runSafely runs a start block; if the block throws, resumeWithException
 * fails the given continuation and then rethrows, so the caller sees the error too.
 */
package app.coroutine

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun resumeWithException(continuation: Continuation<*>, exception: Throwable): Nothing = continuation.resumeSafely(exception)

// Hands the failure to the continuation, then rethrows it to the caller.
private fun Continuation<*>.resumeSafely(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    throw exception
}

fun <R, T> (suspend (R) -> T).startCancellable(
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
) =
        runSafely(completion) {
            // The coroutine is built without an interceptor and then intercepted, so its first
            // step goes through the interceptor in the completion's context; onCancellation is
            // passed through to resumeCancellableWith.
            createCoroutineUnintercepted(receiver, completion)
                    .intercepted()
                    .resumeCancellableWith(Result.success(Unit), onCancellation)
        }

@Suppress("unused")
fun resumeCancellable(continuation: Continuation<Unit>, completion: Continuation<*>) = runSafely(completion) {
    continuation.intercepted().resumeCancellableWith(Result.success(Unit))
}

inline fun runSafely(continuation: Continuation<*>, block: () -> Unit) =
        try {
            block()
        } catch (e: Throwable) {
            resumeWithException(continuation, e)
        }
