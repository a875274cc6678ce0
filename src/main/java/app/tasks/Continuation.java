package app.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(FateMatchPresenter<TResult> state) throws Exception;
}
