/*
 * Posts one request for the bottom-tab list, with no parameters, and delivers the parsed ArrayList
 * of MainTabBean to the given IResponse.
 */
package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;

/** 底部tab接口 */
public class MainTabApi {

    public static void requestModuleTab(IResponse<ArrayList<MainTabBean>> response) {
        NetworkClient.post(RequestParams.buildUrl(StringDecryptor.decrypt(""))).request(response);
    }
}
