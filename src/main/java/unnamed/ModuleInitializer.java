package unnamed;

import android.app.Application;

/** An optional module the SDK starts by class name when the app has it. */
public interface ModuleInitializer {
    void init(Application application);
}
