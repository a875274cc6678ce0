/*
 * Holds the profile of the signed-in user in three layers: the top-level counts, levels and flags;
 * UserBaseBean with the editable text and review states; and CoverVideo inside it for the cover
 * clip. It reuses types from other replies, UserDetailResponse.UserInfo for the id and levels and
 * PhotoAlbumResponse.PhotoAlbum for the album, so changes to those classes affect this page too.
 * Getters return parsed values unchanged, so missing lists and strings come back null. Only
 * nickName, headImgUrl, declaration and the cover video status have setters; every other field
 * changes only with a new reply.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile page data (base info, album, interview answers, tags, levels and
 * counts), shown by the profile preview and edited by the profile editor.
 */
public class UserProfileInfoResponse extends BaseResponse<UserProfileInfoResponse> {
    private UserBaseBean userBase;
    /**
     * Album entries use PhotoAlbumResponse.PhotoAlbum, not the ResourceBean used on the detail
     * page, so the two albums are not interchangeable.
     */
    private List<PhotoAlbumResponse.PhotoAlbum> userAlbum;
    private List<InterviewBean.Interview> userInterviews;
    /**
     * Shares the detail page's UserInfo type, so userId and the levels read the same way on both
     * pages.
     */
    private UserDetailResponse.UserInfo userInfo;
    private int crystalLevel;
    /**
     * A top-level tag list, separate from UserBaseBean.soulTag; the code links the two in no way.
     */
    private List<String> soulTags;
    /**
     * The head-image check and the reality check each have their own int state and are read
     * independently.
     */
    private int headImgAuthStatus;
    private int realityAuthStatus;
    private int fansNum;
    private int giftWallAllNum;
    private int giftWallLightNum;
    private List<DressUp> decorateResources;
    /**
     * A primitive boolean, so it reads false when the value is absent.
     */
    private boolean existBeginnerTask;

    public UserBaseBean getUserBase() {
        return userBase;
    }

    public List<PhotoAlbumResponse.PhotoAlbum> getUserAlbum() {
        return userAlbum;
    }

    public List<InterviewBean.Interview> getUserInterviews() {
        return userInterviews;
    }

    public UserDetailResponse.UserInfo getUserInfo() {
        return userInfo;
    }

    public int getCrystalLevel() {
        return crystalLevel;
    }

    public List<String> getSoulTags() {
        return soulTags;
    }

    public int getHeadImgAuthStatus() {
        return headImgAuthStatus;
    }

    public int getRealityAuthStatus() {
        return realityAuthStatus;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getGiftWallAllNum() {
        return giftWallAllNum;
    }

    public int getGiftWallLightNum() {
        return giftWallLightNum;
    }

    public List<DressUp> getDecorateResources() {
        return decorateResources;
    }

    public boolean isExistBeginnerTask() {
        return existBeginnerTask;
    }

    /** The profile's base fields; *Status/*State fields are review states (0 in review, 1 passed, 2 refused). */
    public static class UserBaseBean implements Serializable {
        private String nickName;
        private String headImgUrl;
        private int gender;
        /**
         * The birthday is a string, so any age shown must be parsed from it.
         */
        private String birthday;
        private String lastCity;
        private String declaration;
        private int declarationStatus;
        /**
         * A float here, while UserDetailResponse keeps its dataDegree as a double; convert
         * explicitly when comparing the two.
         */
        private float dataDegree;
        /**
         * Height and weight are held as text, not numbers, so they show as sent and need parsing
         * for any arithmetic.
         */
        private String highly;
        private String weight;
        private String job;
        private String monthlyIncome;
        private String educationBackground;
        private String emotionalStatus;
        private String living;
        private String buyCar;
        private String buyHome;
        private String cohabitation;
        private String homeAddress;
        private String purpose;
        private String receivingDate;
        /**
         * The interest lists may be null as well as empty; check for both before showing them.
         */
        private List<String> hobby;
        private List<String> likeEat;
        private List<String> likeMovement;
        private List<String> likeMovie;
        private List<String> likeMusic;
        private List<String> soulTag;
        private String introduceContent;
        private String introduceUrl;
        private int introduceState;
        private int introduceSyncMoment;
        private int nickNameStatus;
        private String voiceSignUrl;
        /**
         * Unlike the int review states, the voice sign state is a string, so compare it as text.
         */
        private String voiceSignStatus;
        private long voiceDuration;
        /**
         * The like count is text, not a number.
         */
        private String voiceSignLikeCnt;
        /**
         * The cover clip with its own review state; null when the reply has none.
         */
        private CoverVideo userCoverVideo;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getLastCity() {
            return lastCity;
        }

        public String getDeclaration() {
            return declaration;
        }

        public int getDeclarationStatus() {
            return declarationStatus;
        }

        public float getDataDegree() {
            return dataDegree;
        }

        public String getHighly() {
            return highly;
        }

        public String getWeight() {
            return weight;
        }

        public String getJob() {
            return job;
        }

        public String getMonthlyIncome() {
            return monthlyIncome;
        }

        public String getEducationBackground() {
            return educationBackground;
        }

        public String getEmotionalStatus() {
            return emotionalStatus;
        }

        public String getLiving() {
            return living;
        }

        public String getBuyCar() {
            return buyCar;
        }

        public String getBuyHome() {
            return buyHome;
        }

        public String getCohabitation() {
            return cohabitation;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getReceivingDate() {
            return receivingDate;
        }

        public List<String> getHobby() {
            return hobby;
        }

        public List<String> getLikeEat() {
            return likeEat;
        }

        public List<String> getLikeMovement() {
            return likeMovement;
        }

        public List<String> getLikeMovie() {
            return likeMovie;
        }

        public List<String> getLikeMusic() {
            return likeMusic;
        }

        public List<String> getSoulTag() {
            return soulTag;
        }

        public String getIntroduceContent() {
            return introduceContent;
        }

        public String getIntroduceUrl() {
            return introduceUrl;
        }

        public int getIntroduceState() {
            return introduceState;
        }

        public int getIntroduceSyncMoment() {
            return introduceSyncMoment;
        }

        public int getNickNameStatus() {
            return nickNameStatus;
        }

        public String getVoiceSignUrl() {
            return voiceSignUrl;
        }

        public String getVoiceSignStatus() {
            return voiceSignStatus;
        }

        public long getVoiceDuration() {
            return voiceDuration;
        }

        public String getVoiceSignLikeCnt() {
            return voiceSignLikeCnt;
        }

        public CoverVideo getUserCoverVideo() {
            return userCoverVideo;
        }

        /**
         * Writes only to the local copy; nothing here sends the new value to the server.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        /** The cover video of the profile and its review state (0 in review, 1 passed, 2 refused). */
        public static class CoverVideo implements Serializable {
            private String videoUrl;
            private String coverUrl;
            private int status;

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Changes only the local state value; the video and cover URLs stay as parsed.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
