/*
 * Robolectric tests for the receive-address and bank-card screens, driven through their views with
 * helpers inherited from ShopTest. Each test runs one long flow: add through the form and its
 * picker dialogs, add through the API, list, edit, delete, and finally pick an entry back into the
 * order or withdrawal screen that opened the list. listed waits for the adapter to hold the
 * expected number of rows and lays the list out so its rows can be clicked.
 */
package elrodex.shanxi.baiguo.tang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elrodex.shanxi.baiguo.tang.bean.BuyBean;
import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.business.view.activity.AddBankCardActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.BankCardListActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.BuyDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ReceiveAddressEditActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.ReceiveAddressListActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.WithdrawalActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25 receive addresses and J26 bank cards: lists, the edit forms with their city and bank dialogs, picking one. */
public class AddressTest extends ShopTest {

    /**
     * An order with no address cannot be confirmed. One address is then added through the form and
     * one through the API. Editing the second makes it the default, the order page preselects it
     * and can switch back to the first, and finally the first is deleted.
     */
    @Test
    public void addEditDefaultDeleteAndPickAnAddressForTheOrder() {
        LoginResultBean user = login();
        BuyBean buy = new BuyBean();
        BuyBean.GoodsItem item = new BuyBean.GoodsItem();
        item.goodsId = 101;
        item.count = 1;
        item.goodsName = "红富士苹果";
        item.goodsImg = "";
        item.spec.id = 10101;
        item.spec.vipPrice = "29.90";
        buy.goodsList.add(item);
        BuyDetailsActivity none = start(BuyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyDetailsActivity.class).putExtra("buyBean", buy));
        // Until an address loads, the order page shows an add-address prompt in the name field.
        waitUntil("no address yet", () -> "添加收货地址".equals(text(none, R.id.tvReceiveName)));
        click(none, R.id.tvConfirm);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        // isSelect false opens the list for managing rather than picking.
        ReceiveAddressListActivity list = start(ReceiveAddressListActivity.class, addresses(false));
        click(list, R.id.tvAdd);
        ReceiveAddressEditActivity add = start(ReceiveAddressEditActivity.class, nextStarted(list));
        assertEquals("添加收件人地址", text(add, R.id.tvTitleName));
        click(add, R.id.tvSave);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etReceive, "李雷");
        type(add, R.id.etPhone, "13912345678");
        type(add, R.id.etDetailsAddress, "迎泽大街1号");
        click(add, R.id.tvArea);
        Dialog city = ShadowDialog.getLatestDialog();
        // Province row 3 and district row 1 are picked; the city list is not touched and keeps the
        // row the dialog starts on.
        pick(city, R.id.rvProvince, 3);
        pick(city, R.id.rvArea, 1);
        city.findViewById(R.id.tvConfirm).performClick();
        assertEquals("山西省太原市迎泽区", text(add, R.id.tvArea));
        click(add, R.id.tvSave);
        // Saving goes through the server, so the test waits for the success Toast before checking
        // that the form has finished.
        waitForToast("操作成功");
        assertTrue(add.isFinishing());
        // The second address is created directly through the API, without the form.
        post("user/user-address", "{\"receiver\":\"韩梅梅\",\"phone\":\"13900000002\",\"areaId\":\"650102000000\","
                + "\"detailAddress\":\"解放北路66号\",\"defaultAddress\":false}", user.token);

        list = start(ReceiveAddressListActivity.class, addresses(false));
        // Rows come in server order: the form's address first, then the posted one.
        RecyclerView rows = listed(list, 2);
        assertEquals("山西省太原市迎泽区迎泽大街1号", rowText(rows, 0, R.id.tvShippingAddress));
        // The short name shows the receiver's first character.
        assertEquals("李", rowText(rows, 0, R.id.tvSimpleName));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区解放北路66号", rowText(rows, 1, R.id.tvShippingAddress));
        assertTrue(isDefault(rows, 0) && !isDefault(rows, 1));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivEditAddress).performClick();
        ReceiveAddressEditActivity edit = start(ReceiveAddressEditActivity.class, nextStarted(list));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区", text(edit, R.id.tvArea));
        type(edit, R.id.etReceive, "韩梅");
        ((SwitchCompat) edit.findViewById(R.id.switchCompat)).setChecked(true);
        click(edit, R.id.tvSave);
        waitForToast("操作成功");
        RecyclerView edited = listed(start(ReceiveAddressListActivity.class, addresses(false)), 2);
        assertEquals("韩梅", rowText(edited, 1, R.id.tvReceiveName));
        assertTrue(!isDefault(edited, 0) && isDefault(edited, 1));

        BuyDetailsActivity order = start(BuyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyDetailsActivity.class).putExtra("buyBean", buy));
        // The order page preselects the default address once its request returns.
        waitUntil("default address", () -> "韩梅".equals(text(order, R.id.tvReceiveName)));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区解放北路66号", text(order, R.id.tvDetailsAddress));
        click(order, R.id.addressCardView);
        ReceiveAddressListActivity select = start(ReceiveAddressListActivity.class, nextStarted(order));
        RecyclerView choices = listed(select, 2);
        // In select mode, tapping a row finishes the list and hands that address back to the order
        // page.
        click(choices, 0);
        assertTrue(select.isFinishing());
        assertEquals("李雷", text(order, R.id.tvReceiveName));
        assertEquals("山西省太原市迎泽区迎泽大街1号", text(order, R.id.tvDetailsAddress));

        // rows belongs to the list screen opened before the edit; its laid-out view holders are
        // reused to open the first address for deletion.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEditAddress).performClick();
        ReceiveAddressEditActivity delete = start(ReceiveAddressEditActivity.class, nextStarted(list));
        click(delete, R.id.tvDelete);
        waitForToast("操作成功");
        // Only the posted address, now renamed, remains.
        RecyclerView left = listed(start(ReceiveAddressListActivity.class, addresses(false)), 1);
        assertEquals("韩梅", rowText(left, 0, R.id.tvReceiveName));
    }

    /**
     * A card created by card() plus one added through the form fill the list. The second card is
     * edited, the first removed, and the one left is picked for the withdrawal screen.
     */
    @Test
    public void addEditRemoveAndPickABankCardForTheWithdrawal() {
        LoginResultBean user = login();
        card(user, "工商银行");
        WithdrawalActivity withdrawal = start(WithdrawalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("toWallet", true));
        click(withdrawal, R.id.llSelectBankCard);
        BankCardListActivity list = start(BankCardListActivity.class, nextStarted(withdrawal));
        click(list, R.id.tvAdd);
        AddBankCardActivity add = start(AddBankCardActivity.class, nextStarted(list));
        assertEquals("添加银行卡", text(add, R.id.tvTitleName));
        type(add, R.id.etName, "李四");
        // A seven-digit phone must fail validation on save.
        type(add, R.id.etPhone, "1390000");
        click(add, R.id.tvSave);
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etPhone, "13900000004");
        type(add, R.id.etIdCard, "140105199001011234");
        type(add, R.id.etCardNo, "6225000033334444");
        type(add, R.id.etSubBranch, "小店支行");
        click(add, R.id.tvCity);
        Dialog city = ShadowDialog.getLatestDialog();
        // Only a province is picked; the city and district then come from the dialog's starting
        // rows and are joined with hyphens, unlike the address form.
        pick(city, R.id.rvProvince, 3);
        city.findViewById(R.id.tvConfirm).performClick();
        assertEquals("山西省-太原市-小店区", text(add, R.id.tvCity));
        click(add, R.id.tvCardType);
        Dialog banks = ShadowDialog.getLatestDialog();
        // The bank dialog reuses the rvProvince list id, and row 7 is the bank the later
        // assertions expect.
        pick(banks, R.id.rvProvince, 7);
        banks.findViewById(R.id.tvConfirm).performClick();
        assertEquals("招商银行", text(add, R.id.tvCardType));
        click(add, R.id.tvSave);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        BankCardListActivity cards = start(BankCardListActivity.class);
        RecyclerView rows = listed(cards, 2);
        // Row 1 is the card added through the form, after the one card() created; its short name
        // is the bank's first character.
        assertEquals("招", rowText(rows, 1, R.id.tvSimpleName));
        assertEquals("山西省-太原市-小店区", rowText(rows, 1, R.id.tvAddress));
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivEditAddress).performClick();
        AddBankCardActivity edit = start(AddBankCardActivity.class, nextStarted(cards));
        assertEquals("6225000033334444", text(edit, R.id.etCardNo));
        type(edit, R.id.etPhone, "13900000005");
        click(edit, R.id.tvSave);
        waitForToast("编辑成功");
        // Row 0 is the card from card(); removing it leaves the edited card as the only row.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEditAddress).performClick();
        AddBankCardActivity remove = start(AddBankCardActivity.class, nextStarted(cards));
        click(remove, R.id.tvDelete);
        waitForToast("移除银行卡成功");

        BankCardListActivity left = start(BankCardListActivity.class);
        RecyclerView leftRows = listed(left, 1);
        assertEquals("13900000005", rowText(leftRows, 0, R.id.tvPhone));
        // Tapping the remaining row finishes the list, and the withdrawal screen opened at the
        // start now shows that card's bank.
        click(leftRows, 0);
        assertTrue(left.isFinishing());
        assertEquals("招商银行", text(withdrawal, R.id.tvBanCardName));
    }

    /**
     * isSelect decides whether tapping a row returns that entry to the screen that opened the
     * list.
     */
    private static Intent addresses(boolean select) {
        return new Intent(RuntimeEnvironment.getApplication(), ReceiveAddressListActivity.class).putExtra("isSelect", select);
    }

    /** The screen's list once it holds n rows, laid out. */
    private static RecyclerView listed(Activity activity, int n) {
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The adapter's data fills when the server reply arrives, so its size is polled until it
        // reaches n.
        waitUntil(n + " rows", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n);
        list.measure(0, 0);
        // Measuring and laying out at 1080x1920 creates view holders;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static boolean isDefault(RecyclerView list, int position) {
        // Each row shows or hides its own default badge, so visibility tells which address is the
        // default.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvDefault).getVisibility() == View.VISIBLE;
    }
}
