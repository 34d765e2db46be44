/*
 * Request body carrying a product id and a list of strings under autoCipher.
 */
package unnamed;

import java.util.List;

/** 竞价请求参数 */
public class PrdRequestBody {
    public String prdId;
    public List<String> autoCipher;
}
