package unnamed;

/**
 * A refresh layout's header (what {@link AdProviderFactory} makes); {@link Switchable} is its footer.
 */
public interface AdProvider extends SmartRefreshHeader {
}
