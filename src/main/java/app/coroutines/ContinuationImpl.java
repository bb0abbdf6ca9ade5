/*
 * Continuation base that carries a coroutine context and a cached intercepted continuation. The
 * context comes from the constructor or, by default, from the completion. releaseIntercepted hands
 * the cached continuation back to the context's interceptor, then replaces it with the completed
 * sentinel.
 */
package app.coroutines;

import coroutine.Continuation;
import coroutine.ContinuationInterceptor;
import coroutine.CoroutineContext;

public abstract class ContinuationImpl extends ContinuationBase {

    public final CoroutineContext context;

    public transient Continuation<Object> intercepted;

    public ContinuationImpl(Continuation<Object> completion) {
        // A null completion leaves the context null, and getContext then throws.
        this(completion, (completion != null) ? completion.getContext() : null);
    }



    public ContinuationImpl(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext context = this.context;
        // Calling getClass fails fast with a NullPointerException when no context was set.
        context.getClass();
        return context;
    }

    @Override
    public final void releaseIntercepted() {
        Continuation<Object> intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            CoroutineContext context = this.context;
            context.getClass();
            int i = ContinuationInterceptor.MARKER;
            CoroutineContext.Element element = context.get(ContinuationInterceptor.Key.INSTANCE);
            element.getClass();
            ((ContinuationInterceptor)element).releaseInterceptedContinuation(intercepted);
        }
        this.intercepted = CompletedContinuation.INSTANCE;
    }


}
