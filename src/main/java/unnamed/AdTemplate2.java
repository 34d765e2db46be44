package unnamed;

/**
 * The indicator an {@link AdViewAdapter} makes for its row of item views.
 */
public interface AdTemplate2 {
}
