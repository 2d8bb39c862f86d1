/*
 * Declares callbacks for the address list, the address editor and the checkout address picker. The
 * list view and the checkout view share one key and the same List payload. The editor gets a bare
 * completion signal under receiveOperationSuccess.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;

public interface ReceiveAddressContract {

    //收获地址列表
    interface ReceiveAddressListView extends View {

        @ViewContract(getReceiveAddressListSuccess)
        void getReceiveAddressListSuccess(List<ReceiveAddressListBean> addressList);

    }

    //收获地址编辑
    interface ReceiveAddressEditView extends View{

        @ViewContract(receiveOperationSuccess)
        void receiveOperationSuccess();
    }


    //购买详情收获地址列表
    interface BuyDetailsView extends View {

        /**
         * Uses the same key as ReceiveAddressListView, so one result string serves both the
         * address list and the purchase screen.
         */
        @ViewContract(getReceiveAddressListSuccess)
        void getReceiveAddressListSuccess(List<ReceiveAddressListBean> addressList);

    }


    interface View extends BaseView {

        String getReceiveAddressListSuccess = "getReceiveAddressListSuccess";
        String receiveOperationSuccess = "receiveOperationSuccess";


    }
}
