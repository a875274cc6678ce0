// Stand-in for the Zego Express SDK's user (im.zego.zegoexpress.entity): a user id and name in a room.
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser(String userID) {
        this.userID = userID;
        this.userName = userID;
    }
}
