/*
 * Base for suspendable lambdas: a continuation that also reports a function arity, which the
 * constructor fixes at two, and renders itself through Lambdas when it has no completion, or as a
 * plain continuation otherwise.
 */
package app.coroutines;

import coroutine.Continuation;
import runtime.FunctionBase;
import runtime.Lambdas;

public abstract class AbstractLambda extends ContinuationImpl implements FunctionBase<Object> {
    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString()
    {
        String result;
        if (this.completion == null) {
            result = Lambdas.renderLambdaToString(this);
        } else {
            result = super.toString();
        }

        return result;
    }

    public AbstractLambda(Continuation completion) {
        super(completion);
        this.arity = 2;
    }
}
