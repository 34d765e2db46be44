package unnamed;

public interface ValueMapper<T, S> {

    S apply(T value);
}
