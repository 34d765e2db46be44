package unnamed;

/** 应用销毁时发送，订阅者注销 */
public class ApplicationDestroyEvent {
}
