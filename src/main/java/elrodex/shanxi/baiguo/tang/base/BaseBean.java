package elrodex.shanxi.baiguo.tang.base;

/**
 * Response envelope. T is chosen per request: a single entity or a list.
 */
public class BaseBean<T> {
    /**
     * 返回标记 code
     */
    public int code;
    /**
     * msg 用于输出直接结果提示 例如更新成功还是失败
     */
    public String message;
    /**
     * data 实体（如用户信息实体）或实体列表（订单，地址）
     */
    public T data;
}
