/*
 * Finds by reflection the Class passed as a type argument to one of a class's directly declared
 * generic interfaces, following a chain of argument indexes inward through nested generic types.
 * getTypeArgument checks its inputs, picks the interface by position, and checks that the
 * TypeIndex list is numbered 0, 1, 2 in order. It then hands off to resolveTypeArgument, which
 * descends one nesting level per TypeIndex. Most failures give null rather than an exception; a
 * badly numbered index list throws.
 */
package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

public class TypeArgumentResolver {

    /**
     * 取的具体类的类实参
     * @param interfacePosition 第（从零开始计数）个接口
     * @param typeIndexes 类型参数声明index,从外层到内层，逐层声明, position 从0开始依次递增
     */
    public static Class getTypeArgument(Class clz, int interfacePosition,
                                        List<TypeIndex> typeIndexes) {
        // Returns null for a null class, a class with no directly declared generic interfaces, or
        // a null or empty index list; interfaces of superclasses are not searched.
        if (!(hasGenericInterfaces(clz)
                && typeIndexes != null
                && !typeIndexes.isEmpty())) return null;

        Type[] types = clz.getGenericInterfaces();

        int typeCount = types.length;
        if (interfacePosition < 0 || interfacePosition >= typeCount) {
            return null;
        }

        // Throws IllegalArgumentException if any TypeIndex position differs from its place in the
        // list.
        validatePositions(typeIndexes);

        TypeIndex firstTypeIndex = typeIndexes.get(0);
        int size = typeIndexes.size();

        Type target = types[interfacePosition];
        // Passing search as false means exactly size levels are descended. Example: for class Foo
        // implements Callback<Map<String, List<Integer>>> with interfacePosition 0 and indexes
        // (0,0),(1,1), level 0 takes Map<String, List<Integer>>, level 1 takes List<Integer>, and
        // its raw type List is returned.
        return resolveTypeArgument(target , 0, size
                , false, typeIndexes);
    }

    public static Class getTypeArgumentFromInstance(Object obj, int interfacePosition,
                                                    List<TypeIndex> typeIndexes) {
        if (obj == null) return null;

        Class clz = obj.getClass();
        return getTypeArgument(clz, interfacePosition, typeIndexes);
    }

    /**
     * reflection actual type argument with type parameterCount
     * @param currentDepth 当前泛型声明的层级，从下标0开始
     * @param findDepth 需要解析的泛型声明层数
     * @param search 为true时每一层都使用第一个TypeIndex，且不受层数限制
     */
    private static Class resolveTypeArgument(Type target, int currentDepth
            , int findDepth, boolean search, List<TypeIndex> typeIndexes) {

        // 通配符（如 Kotlin 的 List<out T>）取其上界
        if (target instanceof WildcardType) {
            // Only the first upper bound is used; for an unbounded wildcard that bound is Object.
            target = ((WildcardType) target).getUpperBounds()[0];
        }
        // When search is false and depth has reached findDepth, this block is skipped and the
        // current type is turned into a Class below. When search is true, it recurses while the
        // target is still parameterized.
        if (search || currentDepth < findDepth) {
            TypeIndex currentTypeIndex = search ? typeIndexes.get(0) : typeIndexes
                    .get(currentDepth);
            // A level that asks for an argument of a type that is not parameterized falls through,
            // and that type itself is returned if it is a Class.
            if (target instanceof ParameterizedType) {
                Type[] types1 = ((ParameterizedType) target)
                        .getActualTypeArguments();
                int count = types1.length;

                int fsi = currentTypeIndex.argIndex;
                // An argIndex outside the argument list ends the lookup with null.
                if (fsi >= 0 && fsi < count) {
                    target = types1[fsi];
                    return resolveTypeArgument(target, currentDepth + 1, findDepth, search
                            , typeIndexes);
                }
                return null;
            }
        }


        // Type variables, generic array types and other Type kinds give null.
        if (target instanceof Class) {
            return (Class) target;
        } else if (target instanceof ParameterizedType) {
            return ((Class) ((ParameterizedType) target).getRawType());
        }
        return null;
    }

    /**
     * Positions must run 0, 1, 2 in list order; for example [(0,x),(2,y)] fails at the second
     * entry.
     */
    private static void validatePositions(List<TypeIndex> typeIndexes) {
        if (typeIndexes == null || typeIndexes.isEmpty()) {
            throw new IllegalArgumentException(com.obraren.app.StringDecryptor.decrypt(""));
        }

        TypeIndex firstTypeIndex = typeIndexes.get(0);
        int size = typeIndexes.size();
        for (int i = 0; i < size; i++){
            if (i != typeIndexes.get(i).position) {
                throw new IllegalArgumentException(com.obraren.app.StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * True only when clz directly declares at least one interface.
     */
    public static boolean hasGenericInterfaces(Class clz) {
        if (clz == null) return false;
        Type[] types = clz.getGenericInterfaces();
        return types != null && types.length > 0;
    }

    /**
     * Describes one descent step: position is the entry's expected place in the list, and argIndex
     * picks which type argument to follow at that level.
     */
    public static class TypeIndex {
        public int position;
        public int argIndex;

        public TypeIndex() {
        }

        public TypeIndex(int position, int argIndex) {
            this.position = position;
            this.argIndex = argIndex;
        }
    }
}
