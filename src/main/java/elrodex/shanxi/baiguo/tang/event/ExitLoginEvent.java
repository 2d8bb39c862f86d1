package elrodex.shanxi.baiguo.tang.event;

/**
 * @描述: 退出登录广播
 */
public class ExitLoginEvent {

}
