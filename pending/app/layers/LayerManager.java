/*
 * Shared singleton holding up to three dialog layers; callers set them together or the primary
 * alone, read the active one, and release and clear all three.
 */
package app.layers;

public class LayerManager {
    public static volatile LayerManager instance;
    public LoginDialog primary;
    public LoginDialog secondary = null;
    public LoginDialog top = null;

    /**
     * Double-checked locking, where the volatile field lets other threads see a fully built
     * instance.
     */
    public static LayerManager getInstance() {
        if (instance == null) {
            synchronized (LayerManager.class) {
                if (instance == null) {
                    instance = new LayerManager();
                }
            }
        }
        return instance;
    }

    public LoginDialog getSecondary() {
        return secondary;
    }

    /**
     * Releases each non-null dialog and nulls its slot, so a repeated call does nothing.
     */
    public void releaseAll() {
        if (primary != null) {
            primary.release();
            primary = null;
        }
        if (secondary != null) {
            secondary.release();
            secondary = null;
        }
        if (top != null) {
            top.release();
            top = null;
        }
    }

    public void setPrimary(LoginDialog login) {
        primary = login;
    }

    // The top layer wins; otherwise falls back to the primary one.
    public LoginDialog getActive() {
        return top != null ? top : primary;
    }

    /**
     * Argument order is top, middle, primary; passing null clears a slot without releasing its old
     * dialog.
     */
    public void assignLayers(LoginDialog top, LoginDialog mid, LoginDialog primary) {
        this.primary = primary;
        this.top = top;
        this.secondary = mid;
    }
}
