/*
 * Passes a ResultData to the listener held by ResultListenerRegistry, logging a warning instead of
 * letting any Throwable from lookup or delivery escape.
 */
package app.photo.event;

import provider.ProviderUtils;

import java.util.logging.Level;

public class FLExceptionReporter {

    public static void reportResult(ResultData resultData){
        try {
            ResultListenerRegistry.getInstance().get().onResult(resultData);
        } catch (Throwable e) {
            ProviderUtils.logger.log(Level.WARNING,"reportFLException err, "+e.toString());
        }
    }
}
