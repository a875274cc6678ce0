package evrovia;

// 诊断弹窗所挂的回调对象类型
public interface DialogHandleBase {
}
