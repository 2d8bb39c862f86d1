/*
 * Carries a chosen coupon record in a public, reassignable field set by the constructor.
 */
package elrodex.shanxi.baiguo.tang.event;

import elrodex.shanxi.baiguo.tang.bean.CouponListBean;

public class SelectCouponEvent {

    public CouponListBean.Records item;

    public SelectCouponEvent(CouponListBean.Records item){
        this.item = item;
    }
}
