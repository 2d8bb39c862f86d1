/*
 * Base for helpers that manage one part of an existing view; the constructor calls initView at
 * once, and findViewById searches only within that part.
 */
package elrodex.shanxi.baiguo.tang.base;

import android.view.View;

/**
 * 用于抽离 每一个View中的一小块布局 以防View太复杂难以管理
 */
public abstract class BaseViewBundle {

    /**
     * 一级View
      */
   protected View baseView;

    public BaseViewBundle(View baseView) {
        this.baseView = baseView;
        initView();
    }

    /**
     * 初始化 控件 及添加 业务逻辑监听
     */
    protected abstract void initView();

    public <T extends View> T  findViewById(int id) {
        return baseView.findViewById(id);
    }
}
