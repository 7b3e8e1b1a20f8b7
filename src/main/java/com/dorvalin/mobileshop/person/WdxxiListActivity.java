/*
 * Shows the user's messages as a paged list. initView connects the XListView to an adapter over
 * prdList and loads page 1. Load-more raises page and calls shopList again. shopList posts the
 * stored login id and the page number to the message list endpoint. It clears the list for page 1
 * and otherwise appends, then notifies the adapter. A failed load-more lowers page again, so the
 * same page is retried next time. A title intent extra, when given, replaces the default title.
 */
package com.dorvalin.mobileshop.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenix.cyhui.adpter.XiaoxiAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.HistoryMesBean;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
@SuppressLint("NewApi")
public class WdxxiListActivity extends BaseActivity implements OnClickListener {
    @ZyInjector(id = R.id.lt_fwpjia, click = "onClick")
    private LinearLayout lt_fwpjia;
    @ZyInjector(id = R.id.tv_jru, click = "onClick")
    private TextView tv_jru;
    private XListView aty_prd_list;
    private XiaoxiAdapter adapter;
    /**
     * The adapter is built over this same list, so shopList changes it in place before calling
     * notifyDataSetChanged.
     */
    private List<HistoryMesBean.Data> prdList = new ArrayList<HistoryMesBean.Data>();
    private TextView tv_top1;
    private TextView tv_top2;
    private View view_left;
    private View view_right;
    /**
     * Number of the page last requested. It starts at 1 and changes only in the refresh and
     * load-more callbacks and in the rollback on failure.
     */
    private int page = 1;
    private LinearLayout lt_ssuo;
    private String title = "我的消息";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This screen uses the message list layout, while the other list screens share
        // activity_prd_list_hdong.
        setContentView(R.layout.activity_prd_list_xxi);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        setTitle(title);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        aty_prd_list = (XListView) findViewById(R.id.aty_prd_list);
        aty_prd_list.setPullRefreshEnable(false);
        aty_prd_list.setPullLoadEnable(true);
        adapter = new XiaoxiAdapter(mcontext, prdList);
        aty_prd_list.setAdapter(adapter);
        aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
        aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the success handler clears the list instead of appending to
                // it.
                page = 1;
                shopList();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is sent; a failed request lowers it again.
                page = page + 1;
                shopList();
            }
        });
        shopList();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    // 获取消息列表
    public void shopList() {
        // Both the login check and the request read the userid preference key, not uid, and post
        // its value as the uid parameter. A null or empty value opens the login screen and
        // finishes this one.
        if (SharePreferenceUtil.getSharedStringData(this, "userid") == null || "".equals(SharePreferenceUtil.getSharedStringData(this, "userid"))) {
            baseStartActivity(mcontext, LoginActivity.class);
            finish();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(this, "userid"));// 用户
        // The page is posted as text, so the first load sends "1".
        params.addBodyParameter("page", page + "");
        // 发起网络请求
        showProgress();
        new HttpUtils().send(HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//message&act=list", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("shopList", msg);
                        dismissProgress();
                        // Rolling back after a failed load-more makes the next attempt ask for the
                        // same page. If page 4 fails, page returns to 3 and the next load-more
                        // requests 4 again. Page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;// 这一页没取到，下次再取
                        }
                        aty_prd_list.stopLoadMore();
                        aty_prd_list.stopRefresh();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("shopList", arg0.result);
                        dismissProgress();
                        aty_prd_list.stopLoadMore();
                        aty_prd_list.stopRefresh();
                        Gson gson = new Gson();
                        HistoryMesBean homeactivitybean = gson.fromJson(arg0.result, HistoryMesBean.class);
                        if ("1".equals(homeactivitybean.getStatus().getSucceed())) {
                            // Page 1 replaces the list, while later pages append their messages
                            // after the rows already shown.
                            if (page == 1) {
                                prdList.clear();
                            }
                            prdList.addAll(homeactivitybean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // When succeed is not "1", the list stays as it is and only the
                            // server's error description is passed to Tmsg.
                            Tmsg(homeactivitybean.getStatus().getError_desc());
                        }
                    }
                });
    }
}
