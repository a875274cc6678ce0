// Stand-in for AndroidAutoSize (me.jessyan.autosize): pages of other libraries kept out of adaptation.
package me.jessyan.autosize.external;

import java.util.ArrayList;
import java.util.List;

/** The activities of outside code (e.g. login SDK screens) that keep the display's own density. */
public class ExternalAdaptManager {
    private final List<String> cancelAdaptList = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        if (targetClass != null && !cancelAdaptList.contains(targetClass.getCanonicalName())) {
            cancelAdaptList.add(targetClass.getCanonicalName());
        }
        return this;
    }

    public synchronized boolean isCancelAdapt(Class<?> targetClass) {
        return targetClass != null && cancelAdaptList.contains(targetClass.getCanonicalName());
    }
}
