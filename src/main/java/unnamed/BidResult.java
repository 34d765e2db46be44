/*
 * Holds the outcome of one ad auction as plain public fields, each bound by a fastjson JSONField
 * name to a snake_case key, so parsing fills fields by that key rather than by the Java field
 * name.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResult {
    @JSONField(name = "status_code")
    public String statusCode;                 // 拍卖状态码
    @JSONField(name = "desc")
    public String desc;                       // 描述
    @JSONField(name = "reason")
    public String reason;                     // 未竞价成功原因
    @JSONField(name = "price")
    public String price;                      // 竞价金额
    @JSONField(name = "adm")
    public String adMarkup;                   // 广告物料对象
    @JSONField(name = "win_notice_url")
    public List<String> winNoticeUrls;    // 竞价成功上报地址
    @JSONField(name = "loss_notice_url")
    public List<String> lossNoticeUrls;   // 竞价失败上报地址
}
