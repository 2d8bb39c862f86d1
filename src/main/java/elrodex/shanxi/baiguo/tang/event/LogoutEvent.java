package elrodex.shanxi.baiguo.tang.event;

/**
 * @描述: 登出广播
 */
public class LogoutEvent {

}
