/*
 * Builds a debug menu of two sub pages where a tester assembles route strings: one page for a
 * commercial route and one for a web route. Every editor on a page writes into a shared field of
 * this object, then calls the page's copy item's update listener so the displayed value re-reads
 * that field. The web page also keeps up to 20 previously saved routes in PropertyStore as a JSON
 * array, and lists them as selectable choices. getDebugModel is the entry point; it builds both
 * pages against the same instance and wraps them as two buttons in a top-level model.
 */
package com.obraren.tool.tooldebug.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraren.app.StringDecryptor;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemChangeFac;
import com.obraren.debugtools.model.subitem.DebugModelItemCopyFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.debugtools.model.subitem.ExpandItem;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.debug.PropertyStore;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route strings being edited live in mutable fields. The anonymous callbacks created in
 * commercializeConfig and webConfig read and write these same fields, so edits on one page persist
 * while this instance lives.
 */
public class DebugCreateRoute implements Serializable {

    /**
     * Fixed prefix that the preset picker and the free-text editor prepend to their input when
     * they rebuild commercializeValue.
     */
    private String commercializeValue_base = StringDecryptor.decrypt("");
    /**
     * Current commercial route, returned by the copy item's defaultValue. Each editor replaces or
     * extends it and then asks the copy item to refresh.
     */
    private String commercializeValue = StringDecryptor.decrypt("");

    /**
     * Current web route. It is rebuilt by the URL editor, replaced by a history pick and
     * re-suffixed by the full-screen switch.
     */
    private String web_webRouteValue = StringDecryptor.decrypt("");
    private boolean web_isOfficialUrl = false;
    /**
     * Starts true and is read by getWeb_webRouteValue_base, so the switch state at the moment of
     * typing is built into each new URL route.
     */
    private boolean web_isFullScreen = true;

    private String taobao_taobaoRouteValue_base = StringDecryptor.decrypt("");

    /**
     * Builds the commercial-route sub page and returns a button that opens it. Every editor on the
     * page refreshes the copy item after changing commercializeValue.
     */
    private DebugModelItem commercializeConfig(Activity activity) {
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""));
        DebugModelItem debugModelItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return commercializeValue;
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }
        });

        // The cast is needed to reach getUpdateListener, which each editor below calls so the copy
        // item re-reads defaultValue after the field changes.
        DebugModelItemCopyFac.DebugModelItemCopy debugModelItemCopy = (DebugModelItemCopyFac.DebugModelItemCopy) debugModelItem;

        DebugModelItem debugModelItem2 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String s) {
                // This replaces rather than extends the route. Any JSON appended earlier by the
                // fourth item is discarded, and the result is always the base prefix plus the
                // typed text.
                commercializeValue = commercializeValue_base + s;
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItemCopy.getUpdateListener();
                // A null listener is skipped, so the field still changes but the copy item is not
                // refreshed.
                if (updateListener != null)
                    updateListener.update();
                return true;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });

        // Offers four preset choices. Picking one rebuilds commercializeValue as the base prefix
        // plus that choice's data, the same way the free-text editor does.
        DebugModelItem debugModelItem3 = new DebugModelItemChangeFac().createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public void onChangeValue(Context context, ExpandItem<String> s) {
                commercializeValue = commercializeValue_base + s.data();
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItemCopy.getUpdateListener();
                if (updateListener != null)
                    updateListener.update();
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public String changePageTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> items = new ArrayList<>();
                items.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt("");
                    }

                    @Override
                    public String data() {
                        return StringDecryptor.decrypt("");
                    }
                });
                items.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt("");
                    }

                    @Override
                    public String data() {
                        return StringDecryptor.decrypt("");
                    }
                });
                items.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt("");
                    }

                    @Override
                    public String data() {
                        return StringDecryptor.decrypt("");
                    }
                });
                items.add(new ExpandItem<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecryptor.decrypt("");
                    }

                    @Override
                    public String data() {
                        return StringDecryptor.decrypt("");
                    }
                });
                return items;
            }
        });

        DebugModelItem debugModelItem4 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String v) {
                // Appending is refused with a toast and a false return unless the current route
                // already contains the required marker. This item can therefore only extend a
                // route set by an earlier step.
                if (!commercializeValue.contains(StringDecryptor.decrypt(""))) {
                    Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The typed value is wrapped as a one-field JSON object. If put throws, the
                // exception is only printed and an empty object is still appended.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecryptor.decrypt(""), v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike the other editors this appends, so each submission adds another separator
                // and JSON object to the end of the route.
                commercializeValue = commercializeValue + StringDecryptor.decrypt("") + jsonObject.toString();
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItemCopy.getUpdateListener();
                if (updateListener != null)
                    updateListener.update();
                return true;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });

        DebugModelItem debugModelItem5 = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt("")) {
            @Override
            public void onClick(Context context) {
            }
        });

        DebugModelItem inputRouteUrl = getInputRouteUrl();

        // appendItem returns the model, so the page's items are chained here. This order differs
        // from the order in which the items were created above.
        debugModel.appendItem(debugModelItemCopy).appendItem(debugModelItem3).appendItem(debugModelItem2).appendItem(debugModelItem4).appendItem(debugModelItem5).appendItem(inputRouteUrl);
        return new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton2(StringDecryptor.decrypt(""), debugModel));
    }

    /**
     * Recomputed on every call so the prefix carries the current full-screen flag rather than the
     * value at construction. With the flag true, the prefix ends in "true".
     */
    private String getWeb_webRouteValue_base() {
        return StringDecryptor.decrypt("") + web_isFullScreen;
    }

    /**
     * Builds the web-route sub page: a history picker, the copy item, a full-screen switch, a URL
     * editor, a save button and the jump test item. All of them read or write web_webRouteValue.
     */
    private DebugModelItem webConfig(Activity activity) {
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecryptor.decrypt(""));

        DebugModelItem debugModelItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return web_webRouteValue;
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }
        });

        DebugModelItemCopyFac.DebugModelItemCopy debugModelItemCopy = (DebugModelItemCopyFac.DebugModelItemCopy) debugModelItem;

        DebugModelItem debugModelItem7 = new DebugModelItemChangeFac().createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
            @Override
            public void onChangeValue(Context context, ExpandItem<String> s) {
                // A null selection leaves both the route and the copy item unchanged.
                if(s != null){
                    web_webRouteValue = s.data();
                    DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItemCopy.getUpdateListener();
                    if (updateListener != null)
                        updateListener.update();
                }
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String defaultChange() {
                return "";
            }

            @Override
            public String changePageTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public List<ExpandItem<String>> defaultValue() {
                List<ExpandItem<String>> items = new ArrayList<>();

                // History is read from PropertyStore each time the choice list is requested.
                // Routes saved by the button below therefore appear without rebuilding the page.
                String historyRecord = getDebugCreateRoute_historyRecord();
                if (historyRecord != null) {
                    // fastjson parses the stored record as an array of strings. A missing record
                    // skips parsing and yields an empty choice list.
                    List<String> historyList = JSON.parseArray(historyRecord, String.class);
                    if (historyList != null) {
                        for (int i = 0; i < historyList.size(); i++) {
                            String route = historyList.get(i);
                            items.add(new ExpandItem<String>() {
                                @Override
                                public String showTitle() {
                                    // The title is the URL-decoded text starting a fixed 8
                                    // characters past the first occurrence of a marker. A route
                                    // without the marker gets a null title.
                                    int keyAddress = route.indexOf(StringDecryptor.decrypt(""));
                                    if(keyAddress != -1){
                                        return URLDecoder.decode(route.substring(keyAddress+8));
                                    }
                                    return null;
                                }

                                @Override
                                public String data() {
                                    return route;
                                }
                            });
                        }
                    }
                }

                return items;
            }
        });

        DebugModelItem switchItem = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public boolean defaultValue() {
                return web_isFullScreen;
            }

            @Override
            public boolean canClick() {
                return true;
            }

            @Override
            public void onChangeValue(Context context, boolean isFullScreen) {
                // The flag is stored first so the suffix appended below, and any URL typed later,
                // both use the new state.
                web_isFullScreen = isFullScreen;

                // Any occurrence of the two removed strings is stripped before the suffix with the
                // current flag is added again. This way each toggle rewrites the flag instead of
                // only appending to the route.
                if (web_webRouteValue.contains(StringDecryptor.decrypt(""))) {
                    web_webRouteValue = web_webRouteValue.replace(StringDecryptor.decrypt(""), "");
                }
                if (web_webRouteValue.contains(StringDecryptor.decrypt(""))) {
                    web_webRouteValue = web_webRouteValue.replace(StringDecryptor.decrypt(""), "");
                }
                web_webRouteValue = web_webRouteValue + StringDecryptor.decrypt("") +
                        web_isFullScreen;

                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItemCopy.getUpdateListener();
                if (updateListener != null)
                    updateListener.update();
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }
        });

        DebugModelItem debugModelItem2 = new DebugModelItemEditFac().createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
            @Override
            public boolean onChangeValue(Context context, String url) {
                // Each submission rebuilds the route from the current prefix, a separator and the
                // URL-encoded input. For example, typing a?b=c stores a%3Fb%3Dc, so characters
                // like ? and = cannot break the route's own syntax.
                web_webRouteValue = getWeb_webRouteValue_base() + StringDecryptor.decrypt("") + URLEncoder.encode(url);
                DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = debugModelItemCopy.getUpdateListener();
                if (updateListener != null)
                    updateListener.update();
                return true;
            }

            @Override
            public String editDialogTitleShow() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String rightButtonShow() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String showTitle() {
                return StringDecryptor.decrypt("");
            }

            @Override
            public String defaultValue() {
                return "";
            }
        });

        DebugModelItem debugModelItem5 = new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(StringDecryptor.decrypt("")) {
            @Override
            public void onClick(Context context) {
                // Saves whatever route is current, including one picked from history. Re-saving an
                // existing route adds no duplicate, because the record is written from a set.
                saveDebugCreateRoute_historyRecord(web_webRouteValue);
            }
        });

        DebugModelItem inputRouteUrl = getInputRouteUrl();

        debugModel.appendItem(debugModelItem7);
        debugModel.appendItem(debugModelItemCopy);
        debugModel.appendItem(switchItem);
        debugModel.appendItem(debugModelItem2);
        debugModel.appendItem(debugModelItem5);
        debugModel.appendItem(inputRouteUrl);

        return new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton2(StringDecryptor.decrypt(""), debugModel));
    }

    /**
     * Adds a route to the persisted history that the picker above lists. The route goes first, and
     * the list is capped before it is written back.
     */
    private void saveDebugCreateRoute_historyRecord(String route) {
        String historyRecord = getDebugCreateRoute_historyRecord();
        // A null record, meaning nothing has been saved yet, makes parseArray yield null. The null
        // check below then starts a fresh list.
        List<String> historyList = JSON.parseArray(historyRecord, String.class);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // The new route goes to index 0. Each save adds only one entry to a stored list of at most
        // 20, so removing the single element at index 20 is enough: 21 entries become 20, dropping
        // the last one.
        historyList.add(0, route);

        final int MAX_RECORD_SIZE = 20;
        if (historyList.size() > MAX_RECORD_SIZE) {
            historyList.remove(MAX_RECORD_SIZE);
        }

        // Copying into a HashSet collapses duplicate routes before the record is written back as a
        // JSON array.
        HashSet<String> set = new HashSet<>(historyList);
        String setStr = JSON.toJSONString(set);
        PropertyStore.getInstance().setProperty(StringDecryptor.decrypt(""), setStr);
    }

    /**
     * Returns null when no history has been saved. Both callers handle that case: the picker shows
     * no choices, and the save method starts a new list.
     */
    private static String getDebugCreateRoute_historyRecord() {
        String historyRecord = PropertyStore.getInstance().getProperty(StringDecryptor.decrypt(""), null);
        return historyRecord;
    }

    /**
     * Creates the jump test item that both pages append as their last entry. Its check rejects
     * empty or null input with a toast and a false return, and accepts any other text.
     */
    private DebugModelItem getInputRouteUrl() {
        return DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit("", StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")) {
            @Override
            public boolean onChangeValue(Context context, String s) {
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

            @Override
            public String defaultValue() {
                return StringDecryptor.decrypt("");
            }
        });

    }

    /**
     * Builds the commercial page and then the web page against the same fields. It returns a
     * top-level model holding one button per page, commercial first. Calling it again creates new
     * pages but keeps the route values already edited on this instance.
     */
    public DebugModel getDebugModel(Activity activity) {
        DebugModelItem debugModelItem = commercializeConfig(activity);
        DebugModelItem debugModelItem5 = webConfig(activity);

        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecryptor.decrypt("")).appendItem(debugModelItem).appendItem(debugModelItem5);
        return debugModel;
    }
}
