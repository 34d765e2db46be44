/*
 * Service interface that only inherits ActivityCallback and adds no methods.
 */
package unnamed;

public interface UserInfoService extends ActivityCallback {
}
