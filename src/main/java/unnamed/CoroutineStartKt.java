/*
 * Starts coroutines so they first run through the dispatcher of their context instead of on the
 * caller's stack. Each entry point builds or takes an unintercepted continuation, wraps it with
 * IntrinsicsKt.intercepted, then resumes it with Unit through the cancellable dispatch path. A
 * Throwable raised while creating, intercepting or resuming is not rethrown; it is handed to the
 * completion continuation as a failed Result.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineStartKt {
    /**
     * Default-argument bridge: when bit 4 of the mask is set, the fourth argument becomes null.
     * For example, i = 4 gives 4 & 4 = 4, so the callback is dropped, while i = 0 keeps it; obj2
     * is ignored.
     */
    public static void startCoroutineCancellable$default(ReceiverCallback receiverCallback, Object obj, Continuation completion, ResultCallback6 resultCallback6, int i, Object obj2) {
        if ((i & 4) != 0) {
            resultCallback6 = null;
        }
        startCoroutineCancellable(receiverCallback, obj, completion, resultCallback6);
    }

    @InternalCoroutinesApi
    public static final <T> void startCoroutine(@NotNull ResultCallback6<? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> completion) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
            Result.Companion companion = Result.Companion;
            // The mask 2 makes the handler argument take its default, so no third-argument handler
            // is passed.
            DispatchedContinuationKt.resumeCancellableWith$default(continuation, Result.constructor_impl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        }
    }

    public static final void startCoroutineUnit(@NotNull Continuation<? super Unit> continuation, @NotNull Continuation<?> completion) {
        try {
            // The continuation is already built by the caller, so only interception is needed
            // here.
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith$default(intercepted, Result.constructor_impl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        }
    }

    public static final <R, T> void startCoroutineCancellable(@NotNull ReceiverCallback<? super R, ? super Continuation<? super T>, ? extends Object> block, R r, @NotNull Continuation<? super T> completion, @Nullable ResultCallback6<? super Throwable, Unit> resultCallback6) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, r, completion));
            Result.Companion companion = Result.Companion;
            // Unlike the other starters, this one forwards the optional resultCallback6 to the
            // dispatch call.
            DispatchedContinuationKt.resumeCancellableWith(continuation, Result.constructor_impl(Unit.INSTANCE), resultCallback6);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        }
    }
}
