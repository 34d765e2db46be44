package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The answer of a Mintegral server bid (OpenRTB): the bid id, the no-bid reason and, per seat, the bids with price, ad markup and
 * win notice.
 */
public class BidResponse {
    @JSONField(name = "bidid")
    public String bidId;
    @JSONField(name = "seatbid")
    public List<BidSeat> seatBids;
    /** Why no bid was made. */
    @JSONField(name = "nbr")
    public String errorMessage;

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
