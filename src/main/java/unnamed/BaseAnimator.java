package unnamed;

/** 可启动的动画 */
public abstract class BaseAnimator {

    public abstract void start();
}
