/*
 * Passes a revoked message's id to handlers held by one shared instance; addHandler skips null and
 * repeats, and onRecvMessageRevoked calls each handler in the order it was added.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the id of each revoked message on to every registered handler. */
public class MessageRevokedManager {

    private static final MessageRevokedManager INSTANCE = new MessageRevokedManager();

    /**
     * Copy-on-write, so a handler may add or remove handlers during delivery; the running loop
     * keeps its old snapshot.
     */
    private final List<MessageRevokeHandler> handlers = new CopyOnWriteArrayList<>();

    public static MessageRevokedManager getInstance() {
        return INSTANCE;
    }

    public void addHandler(MessageRevokeHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(MessageRevokeHandler handler) {
        handlers.remove(handler);
    }

    public void onRecvMessageRevoked(String msgID) {
        for (MessageRevokeHandler handler : handlers) {
            handler.handleInvoke(msgID);
        }
    }

    public interface MessageRevokeHandler {
        void handleInvoke(String msgID);
    }
}
