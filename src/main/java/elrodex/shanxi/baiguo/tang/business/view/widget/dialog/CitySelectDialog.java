/*
 * A three-level cascading address picker for province, city and area, with one CitySelectAdapter
 * per list. The city list is indexed by the selected province, and the area list by the selected
 * province and city, all taken from CityCode. A tap on a higher level reloads every lower list and
 * resets its selection to 0. getAddress reads the three currentIndex values back into a
 * CitySelectBean with names and codes.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.adapter.CitySelectAdapter;
import elrodex.shanxi.baiguo.tang.base.BaseDialog;
import elrodex.shanxi.baiguo.tang.bean.CitySelectBean;
import elrodex.shanxi.baiguo.tang.plugin.city.CityCode;

/**
 * 城市选择dialog
 */
public class CitySelectDialog extends BaseDialog {

    //***************************************************************变量区****************************************************************

    private CitySelectAdapter provinceSelectAdapter;
    private CitySelectAdapter citySelectAdapter;
    private CitySelectAdapter areaSelectAdapter;

    //***************************************************************实现区****************************************************************

    public CitySelectDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        registerCloseClickById(R.id.tvCancel);
        registerRightClickById(R.id.tvConfirm);

        RecyclerView rvProvince = view.findViewById(R.id.rvProvince);
        rvProvince.setLayoutManager(new LinearLayoutManager(context));
        rvProvince.setAdapter(provinceSelectAdapter = new CitySelectAdapter());

        RecyclerView rvCity = view.findViewById(R.id.rvCity);
        rvCity.setLayoutManager(new LinearLayoutManager(context));
        rvCity.setAdapter(citySelectAdapter = new CitySelectAdapter());

        RecyclerView rvArea = view.findViewById(R.id.rvArea);
        rvArea.setLayoutManager(new LinearLayoutManager(context));
        rvArea.setAdapter(areaSelectAdapter = new CitySelectAdapter());

        // The order matters: initCity reads the province index, and initArea reads both the
        // province and city indexes.
        initProvince();
        initCity();
        initArea();
    }

    //初始化省
    private void initProvince(){
        provinceSelectAdapter.setNewData(CityCode.getProvinceListBean());
        provinceSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            provinceSelectAdapter.currentIndex = position;
            provinceSelectAdapter.notifyDataSetChanged();
            // Changing province rebuilds both the city list and the area list. For example,
            // choosing province 3 loads city list 3 and area list [3][0].
            initCity();
            initArea();
        });
    }

    //初始化城市
    private void initCity(){
        // Both lower indexes are reset before the new city list is loaded, so a city index left
        // from a longer list of another province is not reused.
        citySelectAdapter.currentIndex = 0;
        areaSelectAdapter.currentIndex = 0;
        citySelectAdapter.setNewData(CityCode.getCityListBean().get(provinceSelectAdapter.currentIndex));
        // Each call replaces the previous click listener, so only one listener is attached at a
        // time.
        citySelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            citySelectAdapter.currentIndex = position;
            citySelectAdapter.notifyDataSetChanged();
            initArea();
        });
    }

    //初始化地区
    private void initArea(){
        areaSelectAdapter.currentIndex = 0;
        // The area list is picked by both upper indexes. With province 2 and city 1, the dialog
        // shows getAreaListBean()[2][1].
        areaSelectAdapter.setNewData(CityCode.getAreaListBean().get(provinceSelectAdapter.currentIndex).get(citySelectAdapter.currentIndex));
        areaSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            areaSelectAdapter.currentIndex = position;
            areaSelectAdapter.notifyDataSetChanged();
        });
    }

    //获取选中的地址
    public CitySelectBean getAddress() {
        // Each field is read from the CityCode lists at the current three indexes, so the result
        // always matches what is highlighted in the three lists.
        CitySelectBean bean = new CitySelectBean();

        bean.provinceName = CityCode.getProvinceListBean().get(provinceSelectAdapter.currentIndex).label;
        bean.provinceCode = CityCode.getProvinceListBean().get(provinceSelectAdapter.currentIndex).value;

        bean.cityName = CityCode.getCityListBean().get(provinceSelectAdapter.currentIndex).get(citySelectAdapter.currentIndex).label;
        bean.cityCode = CityCode.getCityListBean().get(provinceSelectAdapter.currentIndex).get(citySelectAdapter.currentIndex).value;

        bean.areaName = CityCode.getAreaListBean().get(provinceSelectAdapter.currentIndex).get(citySelectAdapter.currentIndex).get(areaSelectAdapter.currentIndex).label;
        bean.areaCode = CityCode.getAreaListBean().get(provinceSelectAdapter.currentIndex).get(citySelectAdapter.currentIndex).get(areaSelectAdapter.currentIndex).value;

        return bean;
    }

    //***************************************************************abstract****************************************************************

    @Override
    public int getContentViewID() {
        return R.layout.dialog_city_select;
    }

}
