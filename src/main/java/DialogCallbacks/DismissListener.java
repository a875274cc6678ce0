package DialogCallbacks;

/** Told when a picker or input dialog has closed. */
public interface DismissListener {
    void onDismiss();
}
