package com.zy.gamapp.model.requestBean;

import java.io.Serializable;

/**
 * An ended call to be rated, posted by the call screens as event 39: the room, how long the call
 * lasted in seconds, the other user, and the rating's content and tags (empty until rated).
 */
public class EvaluationBean implements Serializable {
    public int roomId;
    public int callSeconds;
    public String userId;
    public String content;
    public String tags;

    public EvaluationBean(int roomId, int callSeconds, String userId, String content, String tags) {
        this.roomId = roomId;
        this.callSeconds = callSeconds;
        this.userId = userId;
        this.content = content;
        this.tags = tags;
    }
}
