package callback;

/**
 * What a dialog reports back: a result (onResult, handed on to onConfirm), a confirmation with or
 * without data, or a cancel. A caller overrides only the steps it cares about; register/attach
 * let a callback hook into the dialog that holds it.
 */
public interface BannedDialogCallback<T> {

    default void onResult(T data) {
        onConfirm(data);
    }

    default void onConfirm(T data) {
        onConfirm();
    }

    default void onConfirm() {
    }

    default void cancel() {
    }

    default void register() {
    }

    default void attach() {
    }
}
