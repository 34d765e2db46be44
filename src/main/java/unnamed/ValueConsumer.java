package unnamed;

/** Takes the value held by a {@link NullableBox}. */
public interface ValueConsumer<T> {

    void accept(T value);
}
