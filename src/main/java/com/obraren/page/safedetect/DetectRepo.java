/*
 * Supplies the fixed detection steps for the safe-detect list. buildItems creates one DetectItem
 * for each of the six titles, in array order and each with 0 as its second argument, and returns a
 * new list on every call.
 */
package com.obraren.page.safedetect;

import com.obraren.app.StringDecryptor;
import com.obraren.page.safedetect.data.DetectItem;

import java.util.ArrayList;
import java.util.List;

public class DetectRepo {

    private static final String[] titles = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")};

    public List<DetectItem> buildItems() {
        ArrayList<DetectItem> dataSource = new ArrayList<>();

        for (String title : titles) {
            DetectItem mDetectItem = new DetectItem(title, 0);
            dataSource.add(mDetectItem);
        }

        return dataSource;
    }
}
