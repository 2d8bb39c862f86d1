package elrodex.shanxi.baiguo.tang.event;

/**
 * @描述: 登录刷新广播
 */
public class LoginEvent {
}
