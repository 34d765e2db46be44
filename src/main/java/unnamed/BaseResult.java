package unnamed;

/** Base of the results posted on the app's event bus. */
public abstract class BaseResult {
}
