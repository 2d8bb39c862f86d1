/*
 * Keeps small app state in one private SharedPreferences file through static methods:
 * permission-request flags, the logged-in user and the shopping cart as Gson JSON, a search
 * history, and a flag and a timestamp. init must be called before any other method, since all of
 * them use the shared sp and editor fields. Every write commits synchronously, and list updates
 * read the whole JSON list, change it and write it back.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elrodex.shanxi.baiguo.tang.bean.LoginResultBean;
import elrodex.shanxi.baiguo.tang.bean.ShoppingGoodsBean;

public class SharePreferenceUtils {
    /**
     * Set by init and null until then, so earlier calls throw NullPointerException.
     */
    private static SharedPreferences sp;
    /**
     * One editor shared by all writers; each method commits its own puts.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 使用前需初始化一次
     */
    public static void init(Context context) {
        sp = context.getSharedPreferences("DaQian_UserData", Context.MODE_PRIVATE);//实例化SharedPreferences对象
        editor = sp.edit();//实例化SharedPreferences.Editor对象
    }


    public static void saveIsFirstRequested(String[] strings, boolean isFirst) {
        // The key embeds the array text, e.g. {"a","b"} gives isFirstRequested[a, b], so both the
        // order and the content of the array matter.
        editor.putBoolean("isFirstRequested" + Arrays.toString(strings), isFirst);
        editor.commit();
    }

    public static boolean getIsFirstRequest(String[] strings) {
        // Arrays never saved default to true.
        return sp.getBoolean("isFirstRequested" + Arrays.toString(strings), true);
    }

    public static void saveUserInfo(LoginResultBean bean) {
        if (bean == null) {
            // A null bean stores an empty string instead of removing the key.
            editor.putString("saveUserInfo", "");
            editor.commit();
            return;
        }
        String json = new Gson().toJson(bean);
        editor.putString("saveUserInfo", json);
        editor.commit();
    }
    public static LoginResultBean getUserInfo() {
        // Returns null when nothing usable is stored, as judged by StringUtils.isLegal.
        String json = sp.getString("saveUserInfo", null);
        if (StringUtils.isLegal(json)) {
            return new Gson().fromJson(json, LoginResultBean.class);
        }
        return null;
    }



    public static void addShoppingCar(ShoppingGoodsBean bean) {
        String str = sp.getString("shoppingCar", null);
        List<ShoppingGoodsBean> list = new ArrayList<>();
        if (StringUtils.isLegal(str)) {
            list = new Gson().fromJson(str, new TypeToken<List<ShoppingGoodsBean>>() {
            }.getType());
        }
        // A stored item with the same goods id and spec id has its count raised by one and the
        // list is saved at once; both the stored items and bean need a non-null spec.
        for (ShoppingGoodsBean shoppingGoodsBean : list) {

            /**
             * @描述:判断该条商品和规格是否已经存在，如果已经存在则直接数量加 1 即可
             */
            if(shoppingGoodsBean.id==bean.id && shoppingGoodsBean.spec.id==bean.spec.id){
                shoppingGoodsBean.count++;
                editor.putString("shoppingCar", new Gson().toJson(list));
                editor.commit();
                return;
            }
        }

        // Otherwise the bean is appended as a new entry, keeping its own count.
        list.add(bean);
        editor.putString("shoppingCar", new Gson().toJson(list));
        editor.commit();
    }

    /**
     * @描述:重新设置购物车列表
     */
    public static void resetShoppingCar(List<ShoppingGoodsBean> list) {
        // Overwrites the stored cart with list; an empty list stores [].
        editor.putString("shoppingCar", new Gson().toJson(list));
        editor.commit();
    }

    public static List<ShoppingGoodsBean> getShoppingCar() {
        String str = sp.getString("shoppingCar", null);
        if (StringUtils.isLegal(str)) {
            return new Gson().fromJson(str, new TypeToken<List<ShoppingGoodsBean>>() {
            }.getType());
        }
        // A fresh mutable empty list is returned when nothing is stored.
        return new ArrayList<ShoppingGoodsBean>();
    }

    public static void addSearchList(String str) {
        String json = sp.getString("searchList", null);
        List<String> list = new ArrayList<>();
        if (StringUtils.isLegal(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        boolean isExist = false;
        for (String string : list) {
            if (string.equals(str)) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            list.remove(str);
        }
        // A term that already exists moves to the front, so [b, a] plus a becomes [a, b]; new
        // terms are inserted first. The history has no size limit.
        list.add(0, str);
        editor.putString("searchList", new Gson().toJson(list));
        editor.commit();
    }

    public static List<String> getSearchList() {
        String str = sp.getString("searchList", null);
        if (StringUtils.isLegal(str)) {
            return new Gson().fromJson(str, new TypeToken<List<String>>() {
            }.getType());
        }
        return new ArrayList<String>();
    }



    /**
     * @描述:保存上次看广告时间戳
     */
    public static void saveLastWatchAD() {
        // Milliseconds since the epoch, taken from the system clock.
        long ts = System.currentTimeMillis();
        editor.putLong("lastWatchAD", ts);
        editor.commit();
    }

    /**
     * @描述:获取上次看广告时间戳
     */
    public static long getLastWatchADTs() {
        // 0 means no time was ever recorded.
        return sp.getLong("lastWatchAD", 0);
    }




    public static void savePrivacy() {
        // Only ever sets true; no method here clears the flag.
        editor.putBoolean("isReadPrivacy", true);
        editor.commit();
    }

    public static boolean getPrivacy() {
        // Defaults to false until savePrivacy runs.
        return sp.getBoolean("isReadPrivacy", false);
    }



}
