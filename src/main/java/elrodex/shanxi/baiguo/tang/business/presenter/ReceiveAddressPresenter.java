/*
 * Lists, creates, updates and deletes the user's delivery addresses against one user/user-address
 * resource, using GET, POST, PUT and DELETE respectively. The list call passes the address list to
 * the view. The three write calls all report the same receiveOperationSuccess tag with no data, so
 * the view cannot tell which write finished and gets no updated list; a fresh list comes only from
 * getReceiveAddressList.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.ReceiveAddressListBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

/**
 * 收货地址控制器
 */
public class ReceiveAddressPresenter extends BasePresenter {

    public ReceiveAddressPresenter(BaseView callback) {
        super(callback);
    }

    /**
     * 获取收货地址列表
     */
    public void getReceiveAddressList(){
        HttpRequest.get("user/user-address", null,new CallbackResult<List<ReceiveAddressListBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ReceiveAddressListBean>> response, String message) {
                callViewNotification("getReceiveAddressListSuccess", response.data);
            }
        });
    }

    /**
     * 添加收货地址
     * @param createOrUpdateUserAddressBo 地址信息
     */
    public void addReceiveAddress(ReceiveAddressListBean createOrUpdateUserAddressBo){
        // The whole bean is posted as the body, whereas editReceiveAddress copies six fields into
        // a map, so fields outside that set are sent only on create.
        HttpRequest.post("user/user-address", createOrUpdateUserAddressBo,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                callViewNotification("receiveOperationSuccess");
            }
        });
    }

    /**
     * 修改收货地址
     * @param createOrUpdateUserAddressBo 地址信息
     */
    public void editReceiveAddress(ReceiveAddressListBean createOrUpdateUserAddressBo){
        // Only these six fields are sent on update; id identifies which stored address the PUT
        // changes.
        Map<String, Object> params = new HashMap<>();
        params.put("id",createOrUpdateUserAddressBo.id);
        params.put("areaId",createOrUpdateUserAddressBo.areaId);
        params.put("defaultAddress",createOrUpdateUserAddressBo.defaultAddress);
        params.put("detailAddress",createOrUpdateUserAddressBo.detailAddress);
        params.put("phone",createOrUpdateUserAddressBo.phone);
        params.put("receiver",createOrUpdateUserAddressBo.receiver);

        HttpRequest.put("user/user-address", params,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                callViewNotification("receiveOperationSuccess");
            }
        });
    }

    /**
     * 删除收货地址
     * @param userAddress 附带id
     */
    public void deleteReceiveAddress(ReceiveAddressListBean userAddress){
        // The address id goes into the path and the request has no body.
        HttpRequest.delete("user/user-address/" + userAddress.id, null,new CallbackResult<Object>() {
            @Override
            public void onSuccess(BaseBean<Object> response, String message) {
                callViewNotification("receiveOperationSuccess");
            }
        });
    }
}
