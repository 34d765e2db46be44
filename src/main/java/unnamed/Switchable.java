/*
 * Refresh header with a toggle; RestrictTo limits setEnabled to the library and its subclasses.
 */
package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Switchable 可切换状态的
 */
public interface Switchable extends SmartRefreshHeader {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setEnabled(boolean enabled);
}
