package unnamed;

/** 事件总线上结果的基类 */
public abstract class BaseResult {
}
