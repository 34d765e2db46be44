// Stand-in for the Shumeng device-id SDK (not served): answers an id request.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
