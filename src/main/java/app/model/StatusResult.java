package app.model;

/**
 * 接口返回状态解析结果。
 */
public class StatusResult {
    /**
     * 是否需要进入结果校验分支。
     */
    public boolean needsCheck = false;
    /**
     * 状态消息。
     */
    public String message = "";
}
