package unnamed;

/** 分发命令时的事件 */
public interface Event {
}
