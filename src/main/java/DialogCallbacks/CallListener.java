package DialogCallbacks;

/** Told by the call helper when a call it started takes over the screen (dismiss) or is called off (cancel). */
public interface CallListener {

    void onDismiss();

    void onCancel();
}
