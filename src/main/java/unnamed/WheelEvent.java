package unnamed;

/** 关闭大转盘事件 */
public class WheelEvent {
}
