package callback;

/**
 * What a dialog reports back: a result (onResult, handed on to onConfirm), a confirmation with or
 * without data, or a cancel. Dialogs report their result under the name of their action (a click,
 * a selection, a confirm, a chosen number); each of those hands on to onResult. A confirmation with
 * data (onConfirm(data)) reaches onResult too, and from there, where the caller overrides neither,
 * onConfirm(). A caller overrides only the steps it cares about; register/attach let a callback hook
 * into the dialog that holds it, and onStart/onShow/onDismiss stand for the steps of its life.
 */
public interface BannedDialogCallback<T> {

    /** The callback whose onConfirm(data) is handing its data on to onResult, on this thread */
    ThreadLocal<Object> HANDING_ON = new ThreadLocal<>();

    default void onResult(T data) {
        if (HANDING_ON.get() == this) onConfirm();
        else onConfirm(data);
    }

    default void onClick(T data) {
        onResult(data);
    }

    default void confirm(T data) {
        onResult(data);
    }

    default void onSure(T data) {
        onResult(data);
    }

    default void onSelect(T data) {
        onResult(data);
    }

    default void onSelected(T data) {
        onResult(data);
    }

    default void onItemSelected(T data) {
        onResult(data);
    }

    default void onNumberSelected(T data) {
        onResult(data);
    }

    default void onConfirm(T data) {
        Object outer = HANDING_ON.get();
        HANDING_ON.set(this);
        try {
            onResult(data);
        } finally {
            HANDING_ON.set(outer);
        }
    }

    default void onConfirm() {
    }

    default void cancel() {
    }

    default void onStart() {
    }

    default void onShow() {
    }

    default void onDismiss() {
    }

    default void register() {
    }

    default void attach() {
    }
}
