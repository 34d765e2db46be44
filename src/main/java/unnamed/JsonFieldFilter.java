/*
 * fastjson property pre-filter that limits serialization of one StatisticsBean subclass to the
 * names in its fields' @JSONField annotations. Objects of other types pass through unfiltered.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    private final Set<String> annotatedNames = new HashSet<>();
    private final Set<String> excludedNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends StatisticsBean> forClass) {
        this.targetClass = forClass;

        Field[] declaredFields = forClass.getDeclaredFields();
        // getDeclaredFields covers only the class itself, so annotated fields inherited from
        // superclasses never enter the allow-list.
        for (Field field : declaredFields) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                annotatedNames.add(jsonField.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object object, String propertyName) {
        if (object == null) {
            return true;
        }
        if (targetClass != null && !targetClass.isInstance(object)) {
            return true;
        }
        if (excludedNames.contains(propertyName)) {
            return false;
        }
        // If no field is annotated, every property passes; otherwise only annotated names pass.
        // For example, annotations naming a and b let a through but block c.
        return annotatedNames.size() == 0 || annotatedNames.contains(propertyName);
    }
}
