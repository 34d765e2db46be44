/*
 * Immutable operation result whose code, success flag and message are all set once in the
 * constructor.
 */
package unnamed;

/**
 * 操作结果
 *
 *
 */
public class OperationResult extends BaseResult
{

    /**
     * 错误码
     */
    public final int code;

    /**
     * 是否成功
     */
    public final boolean success;

    /**
     * 错误信息
     */
    public final String message;

    public OperationResult(int code, boolean success, String message) {
        this.code = code;
        this.success = success;
        this.message = message;
    }
}
