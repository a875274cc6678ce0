/*
 * Mutable debug level; a value of 2 enables performance-mode switching during texture rendering.
 */
package beauty.renderer;

public class DebugConfig {

    //调试等级，为2时渲染前尝试切换性能模式
    public static int DEBUG_LEVEL = Constants.DEBUG_MODE ? 2 : 1;
}
