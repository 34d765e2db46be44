package unnamed;

import com.obraren.app.StringDecryptor;
import com.obraren.main.tab.bean.MainTabBean;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;

/** The server's list of the main screen's bottom tabs. */
public class MainTabApi {

    public static void requestModuleTab(IResponse<ArrayList<MainTabBean>> response) {
        NetworkClient.post(RequestParams.buildUrl(StringDecryptor.decrypt(""))).request(response);
    }
}
