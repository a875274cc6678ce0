// Stand-in for the Huawei task library's Task (app.tasks.FateMatchPresenter in the code): a result that arrives later, with listeners.
package app.tasks;

import java.util.concurrent.Executor;

public abstract class FateMatchPresenter<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract FateMatchPresenter<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract FateMatchPresenter<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract FateMatchPresenter<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract FateMatchPresenter<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract FateMatchPresenter<TResult> addCallback(Executor executor, Callback callback);

    public abstract <TContinuationResult> FateMatchPresenter<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation);
}
