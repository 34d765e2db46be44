/*
 * Data holder that fastjson fills from a bid response. @JSONField maps each field to its short
 * wire name; for example, seatbid maps to seatBids.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Mintegral 服务端竞价结果
 */
public class BidResponse {
    @JSONField(name = "bidid")
    public String bidId;
    @JSONField(name = "seatbid")
    public List<BidSeat> seatBids;
    /** 不出价原因 */
    @JSONField(name = "nbr")
    public String errorMessage;

    /**
     * The nested classes follow the JSON nesting: response, then a seatbid list, then a bid list
     * in each seat.
     */
    public static class BidSeat {
        @JSONField(name = "bid")
        public List<BidItem> bids;

        public static class BidItem {
            @JSONField(name = "price")
            public String price;
            @JSONField(name = "adm")
            public String adMarkup;
            @JSONField(name = "nurl")
            public String winNotice;
        }
    }
}
