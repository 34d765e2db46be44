/*
 * Every call returns a new NoopTask whatever the method type; a null methodType throws
 * NullPointerException at hashCode.
 */
package unnamed;

import com.obraren.app.StringDecryptor;

public class TypeHandlerFactory {

    /**
     * 创建Task
     *
     * @param methodType 方法名称
     * @return Task实现派生类
     */
    public static BaseCommand createForType(String methodType) {
        // 所有类型目前都返回同一个实现
        if (methodType.hashCode() == 523476144) {
            methodType.equals(StringDecryptor.decrypt(""));
        }
        return new NoopTask();
    }
}
