/*
 * Maps service interface names to implementation instances that are created by reflection. The
 * static block fills a table from each interface's canonical name to the name of a class to
 * instantiate. initServices must then run with the Application to create every entry, call its
 * init and store it under the interface name. getService looks instances up by that same canonical
 * name, so it returns null before initServices runs or for any entry that failed.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obraren.app.StringDecryptor;
import com.obraren.business.service.newuser.INewUserService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.toolutil.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ServiceRegistry {

    private static ServiceRegistry instance;
    /**
     * Keys are canonical interface names and values are the class names to instantiate; the table
     * is filled once, in the static block.
     */
    private static final Map<String, String> serviceClassNames = new HashMap<>();
    /**
     * Filled by initServices; it may hold null values for services that could not be created.
     */
    private static final Map<String, ActivityCallback> serviceInstances;

    public AccountService defaultService;

    static {
        String commerceServiceClassName = CommerceService.class.getCanonicalName();
        // getCanonicalName returns null for anonymous or local classes, so this makes class
        // loading fail rather than store a null key.
        Objects.requireNonNull(commerceServiceClassName);
        serviceClassNames.put(commerceServiceClassName, StringDecryptor.decrypt(""));

        String accountServiceClassName = AccountService.class.getCanonicalName();
        Objects.requireNonNull(accountServiceClassName);
        serviceClassNames.put(accountServiceClassName, StringDecryptor.decrypt(""));

        String launcherServiceClassName = LauncherService.class.getCanonicalName();
        Objects.requireNonNull(launcherServiceClassName);
        serviceClassNames.put(launcherServiceClassName, StringDecryptor.decrypt(""));

        String configStoreClassName = ConfigStore.class.getCanonicalName();
        Objects.requireNonNull(configStoreClassName);
        serviceClassNames.put(configStoreClassName, StringDecryptor.decrypt(""));

        String webLifecycleBinderClassName = WebLifecycleBinder.class.getCanonicalName();
        Objects.requireNonNull(webLifecycleBinderClassName);
        serviceClassNames.put(webLifecycleBinderClassName, StringDecryptor.decrypt(""));

        String newUserServiceClassName = INewUserService.class.getCanonicalName();
        Objects.requireNonNull(newUserServiceClassName);
        serviceClassNames.put(newUserServiceClassName, StringDecryptor.decrypt(""));

        String shareServiceClassName = ShareService.class.getCanonicalName();
        Objects.requireNonNull(shareServiceClassName);
        serviceClassNames.put(shareServiceClassName, StringDecryptor.decrypt(""));

        String userInfoServiceClassName = UserInfoService.class.getCanonicalName();
        Objects.requireNonNull(userInfoServiceClassName);
        serviceClassNames.put(userInfoServiceClassName, StringDecryptor.decrypt(""));

        String namedResourceClassName = NamedSource.class.getCanonicalName();
        Objects.requireNonNull(namedResourceClassName);
        serviceClassNames.put(namedResourceClassName, StringDecryptor.decrypt(""));

        String activityResultClassName = ActivityResultHandler.class.getCanonicalName();
        Objects.requireNonNull(activityResultClassName);
        serviceClassNames.put(activityResultClassName, StringDecryptor.decrypt(""));

        serviceInstances = new HashMap<>();
    }

    public static void initServices(Application application) {
        // A repeated call discards the previous instances and creates every service again.
        if (!ServiceRegistry.serviceInstances.isEmpty()) {
            ServiceRegistry.serviceInstances.clear();
        }

        // HashMap iteration order is unspecified, so services are created and initialized in no
        // fixed order, and no init may rely on another service already existing.
        for (Map.Entry<String, String> entry : ServiceRegistry.serviceClassNames.entrySet()) {
            String serviceClassName = entry.getKey();
            String clazzName = entry.getValue();
            ActivityCallback service = null;
            try {
                Class clazz = Class.forName(clazzName);
                // Class.newInstance needs an accessible no-argument constructor. Any failure here,
                // including a ClassCastException, falls through to createService.
                service = (ActivityCallback) clazz.newInstance();
            } catch (Exception e) {

                LogUtils.logw(null, StringDecryptor.decrypt("") + clazzName + StringDecryptor.decrypt("") + e.getMessage());

                service = createService(serviceClassName);
            }

            if (service != null) {
                service.init(application);
            }
            // Stored even when null, so the key exists and getService returns null for that type.
            ServiceRegistry.serviceInstances.put(serviceClassName, service);
        }
    }

    @NonNull
    private static ActivityCallback createService(String serviceClassName) {
        ActivityCallback activityCallback;
        // Fallback: the interface's canonical name with a decrypted suffix appended is tried as
        // the class name. If that also fails, the error is logged and null is returned.
        String clazzName = serviceClassName + StringDecryptor.decrypt("");
        try {
            Class clazz = Class.forName(clazzName);
            activityCallback = (ActivityCallback) clazz.newInstance();
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + clazzName + StringDecryptor.decrypt("") + serviceClassName + StringDecryptor.decrypt("") + e.getMessage());
            activityCallback = null;
        }
        return activityCallback;
    }

    public static ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }

        return instance;
    }

    /**
     * 获取指定的服务接口实现实例
     *
     * @param type 服务接口类型
     */
    public static <T extends ActivityCallback> T getService(Class<T> type) {
        // The unchecked cast is erased, so a stored object of the wrong type only throws
        // ClassCastException where the caller assigns the result.
        ActivityCallback activityCallback = ServiceRegistry.serviceInstances.get(type.getCanonicalName());
        return (T) activityCallback;
    }

    public AccountService getDefaultService() {
        // Only a non-null result is kept, so a failed lookup is tried again on the next call.
        if (defaultService == null) {
            defaultService = getService(AccountService.class);
        }
        return defaultService;
    }

}
