package elrodex.shanxi.baiguo.tang.event;

/**
 * @描述: 刷新订单列表
 */
public class RefreshOrderListEvent {

}
