/*
 * Keeps one timing record per request string in a shared static map and passes OkHttp call-phase
 * events on to it. For a given string, createWatch must run first: it builds the record, pulls a
 * number out of the string and stores the record under that exact string. Every save method then
 * looks the record up by an equal string and forwards one phase event to it. A string with no
 * record makes the call a silent no-op, so events reported before createWatch are lost.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.obraren.app.StringDecryptor;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>OkHttp网络监听工具<p/>
 */
public class NetWatchUtil {

    /**
     * Keyed by the full request string. This class only adds and reads entries. A second
     * createWatch with an equal string replaces the earlier record, along with any phases already
     * stored on it.
     */
    private static Map<String, NetWatchBean> sMap = new HashMap<>();


    /**
     * Scans the request string token by token for the first token that starts with a fixed prefix,
     * and stores the number after that prefix on a fresh record. If no token has the prefix, the
     * stored value is 0.
     */
    public static void createWatch(String request) {
        NetWatchBean netWatchBean = new NetWatchBean();
        String param = request;
        long rd = 0;
        // The third argument false keeps the separators out of the results, so each token is only
        // the text between separators.
        StringTokenizer stringTokenizer = new StringTokenizer(param, StringDecryptor.decrypt("Dhc="), false);
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            if (token != null && token.startsWith(StringDecryptor.decrypt("Q1UP"))) {
                try {
                    // replace strips every occurrence of the prefix inside the token, not only the
                    // leading one. The break ends the scan at the first matching token even when a
                    // later token would also match.
                    rd = Long.parseLong(token.replace(StringDecryptor.decrypt("Q1UP"), ""));
                    break;
                } catch (Exception e) {
                    // a malformed value stops the search and leaves rd at 0
                    break;
                }
            }
        }
        netWatchBean.saveRequestRd(rd);
        sMap.put(request, netWatchBean);
    }

    /**
     * Returns null when createWatch was never called with an equal string.
     */
    public static NetWatchBean getWatchBean(String request) {
        return sMap.get(request);
    }

    /**
     * Like every save method below, this only looks up the record and forwards the event. It
     * neither creates a record nor reports a missing one.
     */
    public static void saveCallEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveCallEnd();
        }
    }


    public static void saveCallFail(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveCallFail();
        }
    }


    public static void saveCallStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
             netWatchBean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
             netWatchBean.saveConnectStart();
        }
    }


    public static void saveDnsEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveDnsEnd();
        }
    }


    public static void saveDnsStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveDnsStart();
        }
    }

     public static void saveRequestBodyEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveRequestBodyEnd();
        }
    }


    public static void saveRequestBodyStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveRequestBodyStart();
        }
    }


     public static void saveRequestHeadersEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveRequestHeadersStart();
         }
    }

    public static void saveResponseBodyEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveResponseBodyStart();
        }
    }


    public static void saveResponseHeadersEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveResponseHeadersEnd();
         }
    }


    public static void saveResponseHeadersStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveResponseHeadersStart();
         }
     }

    public static void saveSecureConnectEnd(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveSecureConnectEnd();
         }
    }

     /**
      * The last of the forwarding methods. As with the others, how the phase is recorded is
      * decided by the record, not here.
      */
     public static void saveSecureConnectStart(String request) {
        NetWatchBean netWatchBean = sMap.get(request);
        if (netWatchBean != null) {
            netWatchBean.saveSecureConnectStart();
        }
    }
}
