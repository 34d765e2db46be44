/*
 * Plain data holder that fastjson fills from a bid response: a token, a list of seat bids each
 * holding bids, and a no-bid reason.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 竞价响应数据
 */
public class BidResponse2 {

    @JSONField(name = "token")
    public String token;

    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    /**
     * 没出价的原因
     */
    @JSONField(name = "nbr")
    public String noBidReason;

    public static class SeatBid {

        @JSONField(name = "bid")
        public List<Bid> bids;

        /**
         * Each bid carries its price as a string, so callers must parse it before comparing, plus
         * the win and loss notice URLs read from nurl and lurl.
         */
        public static class Bid {
            /**
             * 价格
             */
            @JSONField(name = "price")
            public String price;

            @JSONField(name = "nurl")
            public String winNoticeUrl;

            @JSONField(name = "lurl")
            public String lossNoticeUrl;
        }

    }

}
