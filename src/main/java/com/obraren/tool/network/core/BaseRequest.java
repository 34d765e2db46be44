/*
 * Base for request handlers: it turns a callback's generic parameter into a ResponseBean type used
 * for parsing, and it applies an optional RequestConfig to headers and URLs. Both type builders
 * read only the first generic interface of the callback's class and fall back to
 * ResponseBean<Object>.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeArgumentResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRequest implements Request2 {

    /**
     * May be null; mergeHeaders and resolveUrl then return their input unchanged.
     */
    protected RequestConfig config;

    protected <T> ParameterizedType buildListType(IResponse<T> callback) {
        ParameterizedType objectType;
        Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
        // A callback class whose first interface is not parameterized, such as one implementing
        // raw IResponse, gets ResponseBean<Object>.
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            List<TypeArgumentResolver.TypeIndex> indexList = new ArrayList<>();
            indexList.add(new TypeArgumentResolver.TypeIndex(0, 0));
            indexList.add(new TypeArgumentResolver.TypeIndex(1, 0));
            Class<?> classType = TypeArgumentResolver.getTypeArgumentFromInstance(
                    callback, 0, indexList
            );

            // The resolved class becomes the List element, giving ResponseBean<List<classType>>.
            Type listType = new ParameterizedTypeImpl(List.class, new Class[]{classType});
            objectType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{listType});
        } else {
            objectType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return objectType;
    }

    protected <T> ParameterizedType getType(IResponse<T> callback) {
        ParameterizedType objectType;
        Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            Type genericInterface = genericInterfaces[0];
            // 得到泛型里的类型（可带嵌套泛型）
            Type classType = ((ParameterizedType) genericInterface)
                    .getActualTypeArguments()[0];
            // Nested generics are kept, so IResponse<List<Foo>> yields ResponseBean<List<Foo>>.
            objectType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{classType});
        } else {
            objectType = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return objectType;
    }

    /**
     * 融合自定义的 Header 和原始 Header
     */
    protected HashMap<String, String> mergeHeaders(HashMap<String, String> headers) {
        if (config == null || config.getHeaders() == null) {
            return headers;
        }
        if (headers == null) {
            return config.getHeaders();
        }
        // Config headers overwrite caller headers of the same name, and the caller's map is
        // modified in place.
        headers.putAll(config.getHeaders());
        return headers;
    }

    /**
     * 解析本次请求的url
     */
    protected String resolveUrl(String url) {
        if (config == null) {
            return url;
        }
        // The base URL is prefixed with no separator in between.
        return config.getBaseUrl() + url;
    }
}
