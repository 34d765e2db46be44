package unnamed;

import java.util.List;

/** Body of the bid-price request (AdConfigNetController.requestPrdInfo): the product and its ad code lines. */
public class PrdRequestBody {
    public String prdId;
    public List<String> autoCipher;
}
