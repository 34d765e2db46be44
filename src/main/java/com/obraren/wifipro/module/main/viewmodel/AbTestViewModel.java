/*
 * Loads A/B test values through NetRequests and keeps the latest successful list in a field. The
 * result goes to Volley-style listeners: the first overload gets the whole list, the second only
 * the entry whose code matches. A failure is only logged, and no listener is called.
 */
package com.obraren.wifipro.module.main.viewmodel;

import com.android.volley.Response;
import com.obraren.app.StringDecryptor;
import com.obraren.business.bean.AbValueBean;
import com.obraren.business.net.NetRequests;
import com.obraren.tool.base.viewmodel.AbstractViewModel;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class AbTestViewModel extends AbstractViewModel {

    private List<AbValueBean> list = new ArrayList<>();

    public void getAbValue(Response.Listener<List<AbValueBean>> listener) {
        NetRequests.getAbValues(new IResponse<List<AbValueBean>>() {
            @Override
            public void onSuccess(List<AbValueBean> bean) {
                // The cached list is replaced, not merged, so it always holds the most recent
                // response.
                list.clear();
                list.addAll(bean);
                listener.onResponse(bean);
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtils2.logErrorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + msg);
            }
        });
    }

    public void getAbValue(Response.Listener<AbValueBean> listener, int abTest) {
        // Only the first entry with a matching code is delivered. If none matches, the listener is
        // never called.
        getAbValue((data) -> {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCode() == abTest) {
                    listener.onResponse(data.get(i));
                    break;
                }
            }
        });
    }
}
