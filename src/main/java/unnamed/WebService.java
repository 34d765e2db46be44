/*
 * ARouter provider interface that exposes a single setter for a call count.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 启动时记录配置拉取次数的服务
 */
public interface WebService extends IProvider {

    void setCallCount(int count);
}
