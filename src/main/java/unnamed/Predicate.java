package unnamed;

/**
 * @Description: 判断的Lambda表达式
 * @param <T>: 对象类型
 */

public interface Predicate<T> {

    /**
     * 根据给出的参数值来判断
     *
     * @param t: 对象类型
     * @return: 是否满足该条件
     */
    boolean test(T t);
}
