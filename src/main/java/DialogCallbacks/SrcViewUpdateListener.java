package DialogCallbacks;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

/** The image viewer asking the page for the thumbnail of the picture it moved to. */
public interface SrcViewUpdateListener extends OnSrcViewUpdateListener {
}
