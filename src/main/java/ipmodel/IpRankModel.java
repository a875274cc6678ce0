/*
 * Records how one IP answered for one domain in one area: counters, latency, timestamps and a
 * score. Every numeric field starts at -1 or 0 until set, and the full constructor fills all of
 * them except recordId. isExpired reads ttl as an absolute millisecond deadline.
 */
package ipmodel;

public class IpRankModel {
    //记录id
    public long recordId = -1;

    //片区id
    public long lbsId = -1;
    //域名
    public String domain = "";
    //IP
    public String ip = "";
    //时间
    public long time = -1;

    //TTL
    public long ttl = -1;

    //网络类型
    public int netType = -1;
    //质量
    public int rtt = 0;

    //成功次数
    public int successCount = 0;
    //失败次数
    public int failCount = 0;

    //状态码为200成功次数
    public int feedbackSuccCount = 0;
    //状态码为200成功时间
    public long feedbackSuccTime = -1;

    //最后成功返回时间
    public long lastSuccTime = -1;

    //评分
    public float grade = -1;

    public IpRankModel(){}

    /**
     * recordId is not a parameter and stays -1 until set elsewhere.
     */
    public IpRankModel(long lbsId, String domain, String ip, long time, long ttl, int netType, int rtt, int successCount, int failCount, int feedbackSuccCount, long feedbackSuccTime, long lastSuccTime, float grade) {
        this.lbsId = lbsId;
        this.domain = domain;
        this.ip = ip;
        this.time = time;
        this.ttl = ttl;
        this.netType = netType;
        this.rtt = rtt;
        this.successCount = successCount;
        this.failCount = failCount;
        this.feedbackSuccCount = feedbackSuccCount;
        this.feedbackSuccTime = feedbackSuccTime;
        this.lastSuccTime = lastSuccTime;
        this.grade = grade;
    }

    /**
     * ttl is compared directly with System.currentTimeMillis(), so it must hold an absolute epoch
     * time in milliseconds, not a duration. With the default ttl of -1, a new model is always
     * expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > ttl;
    }

    @Override
    public String toString() {
        return "IpRankModel{" +
                "_id=" + recordId +
                ", lbs_id=" + lbsId +
                ", domain='" + domain + '\'' +
                ", ip='" + ip + '\'' +
                ", time=" + time +
                ", ttl=" + ttl +
                ", netType=" + netType +
                ", rtt=" + rtt +
                ", successCount=" + successCount +
                ", failCount=" + failCount +
                ", feedbackSuccCount=" + feedbackSuccCount +
                ", feedbackSuccTime=" + feedbackSuccTime +
                ", lastSuccTime=" + lastSuccTime +
                ", grade=" + grade +
                '}';
    }
}
