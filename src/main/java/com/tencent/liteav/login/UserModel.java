package com.tencent.liteav.login;

import java.io.Serializable;

/**
 * A party of a 1:1 call as the call screens pass it around: who it is, the room the call runs in
 * and whether the caller's face (camera) starts on.
 */
public class UserModel implements Serializable {
    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
    public int roomId;
    public String privateMapKey;
    public boolean faceOpen;
}
