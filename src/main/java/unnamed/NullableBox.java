package unnamed;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可空对象容器类
 *
 * @param <T> 容器内对象
 */
public final class NullableBox<T> {

    @Nullable
    private final T value;

    /**
     * 禁止直接调用构造方法
     *
     * @param value 数值
     */
    private NullableBox(@Nullable T value) {
        this.value = value;
    }

    /**
     * 构建NullableBox
     *
     * @param obj 数据
     * @param <T> 数据类型
     * @return 使用数据构造的NullableBox
     */
    public static <T> NullableBox<T> of(T obj) {
        return new NullableBox<>(obj);
    }

    /**
     * 获取数据, 当数据为null时,使用elseObj代替
     *
     * @param elseObj 数据
     * @return 数据或者elseObj
     */
    @NotNull
    public T orElse(@NotNull T elseObj) {
        return value == null ? elseObj : value;
    }

    /**
     * 当数据不为空时，使用该数据，否则不使用
     *
     * @param consumer 数据的使用方
     */
    public void ifPresent(@NotNull Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * 获取数据，可能为空
     *
     * @return 数据或者为null
     */
    @Nullable
    public T getValue() {
        return value;
    }

    /**
     * 进行数值的映射
     *
     * @param mapper 映射逻辑
     * @param <S>    映射的类型
     * @return 类型改变的NullableBox
     */
    public <S> NullableBox<S> map(@NotNull Function<? super T, ? extends S> mapper) {
        return new NullableBox<>(value == null ? null : mapper.apply(value));
    }
}
