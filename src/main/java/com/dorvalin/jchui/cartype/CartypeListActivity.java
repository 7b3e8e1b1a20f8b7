/*
 * Lets the user pick a car in three steps (brand, then series, then model) from one sorted list
 * whose rows are replaced after each server reply. getAreaList posts a request chosen by the level
 * and, on a successful reply, refills SourceDateList, sorts it with the pinyin comparator and
 * hands it to the adapter; only then does myarea change. Row taps at the first two levels fetch
 * the next level by the tapped name. A tap at the model level returns that row's name and id with
 * result code 1 and finishes. The back button finishes at the brand level and otherwise reloads
 * brands.
 */
package com.dorvalin.jchui.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.jchui.sortlistview.CharacterParser;
import com.dorvalin.jchui.sortlistview.ClearEditText;
import com.dorvalin.jchui.sortlistview.PinyinComparator;
import com.dorvalin.jchui.sortlistview.SideBar;
import com.dorvalin.jchui.sortlistview.SortAdapter;
import com.dorvalin.jchui.sortlistview.SortModel;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.CartyleLevel1Bean;
import com.dorvalin.mobileshop.ui.PopMenuSort;
import com.dorvalin.mobileshop.ui.PrdshaixuanCell;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartypeListActivity extends BaseActivity {
    private String ProvinceId;
    private String ProvinceStr;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private TextView dialog;
    private PrdshaixuanCell jyzhancell;

    @ZyInjector(click = "onClick", id = R.id.tv_righthome_menu)
    private TextView tv_righthome_menu;
    private List<AreaItem> areaList = new ArrayList<>();
    /**
     * Level of the rows now shown. It changes only with a successful reply, so taps and the back
     * button always act on what is on screen.
     */
    AREATYPE myarea = AREATYPE.LEVEL1;
    /**
     * Cleared when brands are requested, then extended with the tapped brand and series names. It
     * is replaced by the model row name when the result is sent.
     */
    private String returnName = "";
    private String Type1Name = "";
    private String Type2Name = "";
    private ClearEditText mClearEditText;
    /**
     * The adapter is built over this list and handed it again after each refill; tap positions
     * index into it.
     */
    private List<SortModel> SourceDateList = new ArrayList<>();
    private SideBar sideBar;
    private ListView sortListView;
    private PinyinComparator pinyinComparator;

    private TextView tvTitle;
    private TextView tv_all;

    /**
     * The three picking steps: brand, series and model.
     */
    public enum AREATYPE {
        LEVEL1,
        LEVEL2,
        LEVEL3
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popmenu_sort);
        this.tvTitle = (TextView) findViewById(R.id.common_title);
        this.tvTitle.setText("请选择汽车品牌");
        ImageButton common_back = (ImageButton) findViewById(R.id.common_back);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // From any deeper level, back jumps straight to the brand list instead of stepping
                // back one level.
                if (myarea == AREATYPE.LEVEL1) {
                    finish();
                    return;
                }
                // The title and sidebar change at once, so if the reload below fails, they show
                // brand mode over the older rows.
                tvTitle.setText("请选择汽车品牌");
                // The letter sidebar only applies to the brand list.
                sideBar.setVisibility(View.VISIBLE);
                // An empty id is enough here, since the brand request sends no body parameter.
                getAreaList(AREATYPE.LEVEL1, "");
            }
        });
        // initViews must run before the first load, because the reply handler uses sideBar and
        // adapter, which it creates.
        initViews();
        getAreaList(AREATYPE.LEVEL1, "");
    }

    private void initViews() {
        this.characterParser = CharacterParser.getInstance();
        this.pinyinComparator = new PinyinComparator();
        this.sideBar = (SideBar) findViewById(R.id.sidrbar);
        this.dialog = (TextView) findViewById(R.id.dialog);
        this.sideBar.setTextView(this.dialog);
        this.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is mapped to a row through the adapter; -1 is taken as no
                // match and leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        this.sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // SourceDateList stays empty until the first successful reply fills it.
        this.adapter = new SortAdapter(this.mcontext, this.SourceDateList);
        this.sortListView.setAdapter(this.adapter);
        this.sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The branch follows myarea, the level of the rows on screen, not of any request
                // still pending. At the model level the tapped row's name replaces returnName.
                if (myarea == AREATYPE.LEVEL3) {
                    Intent data = new Intent();
                    returnName = SourceDateList.get(position).getName();
                    data.putExtra("cartypename", returnName);
                    data.putExtra("cartypeid", SourceDateList.get(position).getId());
                    setResult(1, data);
                    finish();
                    return;
                }
                // The sidebar is hidden at once, before the series load succeeds. The brand name,
                // not its id, becomes the next request's parameter.
                if (myarea == AREATYPE.LEVEL1) {
                    sideBar.setVisibility(View.GONE);
                    adapter.setShowSetter(false);
                    tvTitle.setText("请选择生产商");
                    returnName = returnName + SourceDateList.get(position).getName();
                    Type1Name = SourceDateList.get(position).getName();
                    getAreaList(AREATYPE.LEVEL2, SourceDateList.get(position).getName());
                    return;
                }
                // After a series tap, returnName holds brand and series names with no separator;
                // brand "A" and series "B" give "AB".
                if (myarea == AREATYPE.LEVEL2) {
                    sideBar.setVisibility(View.GONE);
                    adapter.setShowSetter(false);
                    tvTitle.setText("请选择汽车型号");
                    returnName = returnName + SourceDateList.get(position).getName();
                    Type2Name = SourceDateList.get(position).getName();
                    getAreaList(AREATYPE.LEVEL3, SourceDateList.get(position).getName());
                }
            }
        });
    }

    // Loads brands, then series of a brand, then models of a series, depending on the level.
    public void getAreaList(final AREATYPE areatype, String areaId) {
        // areaId carries a name: the brand name for series and the series name for models. It is
        // ignored for brands.
        RequestParams params = new RequestParams();
        // This default also covers a null level, since none of the comparisons below then match.
        String property = "/carbrand&act=list";
        if (areatype == AREATYPE.LEVEL1) {
            property = "/carbrand&act=list";
            // returnName is cleared when the request is sent, not when it succeeds, so a failed
            // brand reload still drops the earlier names.
            this.returnName = "";
        } else if (areatype == AREATYPE.LEVEL2) {
            property = "/carbrand&act=model";
            params.addBodyParameter("make_name", areaId);
        } else if (areatype == AREATYPE.LEVEL3) {
            property = "/carbrand&act=detail";
            params.addBodyParameter("model_series", areaId);
        }
        // Each request shows a progress indicator, and both callbacks dismiss it.
        showProgress();
        // property starts with a slash and the URL adds another, so a series request sends
        // url=//carbrand&act=model. The act value chooses which list comes back.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/carfriend/?url=/" + property, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
                // The level changes only with the rows, so after a failure
                // taps are still taken at the level of the rows shown.
                Toast.makeText(CartypeListActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissProgress();
                Log.e("getAreaList------------------", arg0.result);
                // The reply is parsed twice: first for the status, then as CartyleLevel1Bean for
                // the rows. Any status other than "1" leaves rows, level and title unchanged, with
                // no message.
                BaseCyhuiBean bean = new Gson().fromJson(arg0.result, BaseCyhuiBean.class);
                if ("1".equals(bean.getStatus().getSucceed())) {
                    SourceDateList.clear();
                    // The level is set together with the new rows, keeping taps and the back
                    // button in step with the list.
                    myarea = areatype;
                    if (areatype == AREATYPE.LEVEL1) {
                        CartyleLevel1Bean pbean = new Gson().fromJson(arg0.result, CartyleLevel1Bean.class);
                        // Brand rows turn the sidebar and the adapter's setter flag back on.
                        // Series and model rows keep them as the tap left them.
                        sideBar.setVisibility(View.VISIBLE);
                        adapter.setShowSetter(true);
                        for (int i = 0; i < pbean.getData().size(); i++) {
                            SortModel itemTmp = new SortModel();
                            itemTmp.setName(pbean.getData().get(i).getMake_name());
                            itemTmp.setSortLetters(pbean.getData().get(i).getFirst_letter());
                            itemTmp.setId(pbean.getData().get(i).getId());
                            SourceDateList.add(itemTmp);
                        }
                    } else if (areatype == AREATYPE.LEVEL2) {
                        CartyleLevel1Bean L2bean = new Gson().fromJson(arg0.result, CartyleLevel1Bean.class);
                        for (int i = 0; i < L2bean.getData().size(); i++) {
                            SortModel itemTmp = new SortModel();
                            // A series row shows its model_series value, which a tap later sends
                            // as the model request's parameter.
                            itemTmp.setName(L2bean.getData().get(i).getModel_series());
                            itemTmp.setSortLetters(L2bean.getData().get(i).getFirst_letter());
                            itemTmp.setId(L2bean.getData().get(i).getId());
                            SourceDateList.add(itemTmp);
                        }
                    } else if (areatype == AREATYPE.LEVEL3) {
                        CartyleLevel1Bean L3bean = new Gson().fromJson(arg0.result, CartyleLevel1Bean.class);
                        for (int i = 0; i < L3bean.getData().size(); i++) {
                            SortModel itemTmp = new SortModel();
                            // A model row name joins model name, type series and type name with no
                            // separator; a null model name shows as "null".
                            itemTmp.setName(L3bean.getData().get(i).getModel_name() + L3bean.getData().get(i).getType_series() + L3bean.getData().get(i).getType_name());
                            itemTmp.setSortLetters(L3bean.getData().get(i).getFirst_letter());
                            itemTmp.setId(L3bean.getData().get(i).getId());
                            SourceDateList.add(itemTmp);
                        }
                    }
                    // Every level is sorted by the pinyin comparator, so series and models are
                    // reordered too, whatever order the server used.
                    Collections.sort(SourceDateList, pinyinComparator);
                    // The adapter gets the same list object it was built over, now refilled and
                    // sorted.
                    adapter.updateListView(SourceDateList);
                    Log.e("getInsuranceList---------", arg0.result);
                }
            }
        });
    }

    private PopMenuSort.OnSelectAllItem onSelectAllItem = null;
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
