package unnamed;

/**
 * Told of a refresh layout's state changes: the base of its headers and footers ({@link SmartRefreshHeader}) and of
 * the all-purpose {@link StateListener}.
 */
public interface StateChangedListener {
}
