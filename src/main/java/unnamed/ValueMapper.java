package unnamed;

/** Maps the value held by a {@link NullableBox} to another. */
public interface ValueMapper<T, S> {

    S apply(T value);
}
