/*
 * Orders SSID keys for the recommended Wi-Fi list by looking each key up in the shared map and
 * placing the higher level first.
 */
package com.obraren.business.wifi;

import java.util.Comparator;
import java.util.Map;

import unnamed.WifiInfoItem;

//推荐规则 比较器
public class ScanResultComparator implements Comparator<String> {

    private Map<String,WifiInfoItem> infoMap;

    public ScanResultComparator(Map<String,WifiInfoItem> infoMap){
        this.infoMap = infoMap;
    }

    @Override
    public int compare(String o1,String o2) {
        WifiInfoItem infoItem = infoMap.get(o1);
        WifiInfoItem infoItem2 = infoMap.get(o2);
        // A key that is missing from the map is ordered after the key it is compared with.
        if(infoItem2  == null){
            return  1 ;
        }
        // For example, levels -50 for o1 and -70 for o2 give -1, so o1 is placed first; a tie also
        // returns -1.
        if(infoItem.getLevel() < infoItem2.getLevel()){
            return 1;
        }
        return -1 ;
    }

}
