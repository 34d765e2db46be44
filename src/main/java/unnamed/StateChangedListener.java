package unnamed;

/**
 * 刷新布局的状态变化监听
 */
public interface StateChangedListener {
}
