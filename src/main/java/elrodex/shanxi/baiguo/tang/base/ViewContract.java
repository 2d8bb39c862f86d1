/*
 * Runtime annotation naming the view methods that BasePresenter.callViewNotification invokes for a
 * notification name.
 */
package elrodex.shanxi.baiguo.tang.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于标识View中的哪些函数用于 接收触发
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewContract {
    String value() default "";
}
