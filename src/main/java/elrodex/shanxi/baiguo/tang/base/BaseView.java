package elrodex.shanxi.baiguo.tang.base;

/**
 * 用于标记View 以便注解的使用
 */
public interface BaseView {
}
