package unnamed;

public interface ValueConsumer<T> {

    void accept(T value);
}
