package com.obraren.wifipro.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Host part: Android creates the manifest's content providers before Application.onCreate (libraries start
 * there). Robolectric can do so too (AndroidTestEnvironment.setInstallContentProviders) but does not by
 * default; this runner turns it on while its tests' Application starts.
 */
public class AppStartRunner extends RobolectricTestRunner {

    public AppStartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        Method install = environment.getClass().getMethod("setInstallContentProviders", boolean.class);
        install.invoke(environment, true);
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod);
        } finally {
            install.invoke(environment, false); // the sandbox also serves other test classes
        }
    }
}
