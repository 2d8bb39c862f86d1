package elrodex.shanxi.baiguo.tang.event;

/**
 * @描述: 支付状态通知
 */
public class PayResultEvent {
}
