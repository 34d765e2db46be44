package unnamed;

/** An animation that can be started. */
public abstract class BaseAnimator {

    public abstract void start();
}
