/*
 * Lets a logged-in user withdraw from their balance. Each time the screen resumes, getMymoney
 * posts the stored uid and user type to the total endpoint, keeps the parsed balance in totalmoney
 * and writes it into the balance label. Tapping the withdraw row checks the typed amount against
 * totalmoney before tiXianNow posts it, and a successful answer closes the screen. The top-right
 * menu button opens the withdrawal history list. Both requests need a non-empty uid in shared
 * preferences and otherwise send the user to the login screen.
 */
package com.dorvalin.mobileshop.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorvalin.mobileshop.bean.BaseCyhuiBean;
import com.dorvalin.mobileshop.bean.MyMoneyBean;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.StringFormatUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

/**
 * 申请提现
 */
public class TixianActivity extends BaseActivity implements OnClickListener {
    @ZyInjector(id = R.id.et_money)
    private EditText et_money;
    @ZyInjector(id = R.id.tv_mymoney)
    private TextView tv_mymoney;
    @ZyInjector(id = R.id.lt_tixian, click = "onClick")
    private LinearLayout lt_tixian;
    @ZyInjector(id = R.id.tv_righthome_menu, click = "onClick")
    private TextView tv_righthome_menu;
    /**
     * Last balance the server reported. onClick refuses any amount above it, so until the first
     * getMymoney call succeeds every positive amount is refused.
     */
    private double totalmoney = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        setTitle("申请提现");
        tv_righthome_menu.setText("");
        tv_righthome_menu.setVisibility(View.VISIBLE);
        tv_righthome_menu.setBackgroundResource(R.drawable.txjlu);
        // setFilters replaces any filters set from the layout, so this helper filter is the only
        // one on the amount field.
        InputFilter[] filters = {new UrlUtil.EditInputFilter()};
        et_money.setFilters(filters);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance whenever the user comes back
        // to this screen, for example from the history list.
        getMymoney();
    }

    //获取我的金额信息
    public void getMymoney() {
        // Without a stored uid no request is sent: the login screen is opened and this one
        // finished. The return stops the rest of the method from running after finish.
        if (SharePreferenceUtil.getSharedStringData(this, "uid") == null || "".equals(SharePreferenceUtil.getSharedStringData(this, "uid"))) {
            baseStartActivity(mcontext, LoginActivity.class);
            finish();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(this, "uid"));
        // The int preference is joined to an empty string so it is posted as text.
        params.addBodyParameter("user_type", SharePreferenceUtil.getSharedIntData(this, "usertype") + "");
        // 发起网络请求
        showProgress();
        new HttpUtils().send(HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//tixian&act=total", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("getMymoney", msg);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("getMymoney", arg0.result);
                        dismissProgress();
                        Gson gson = new Gson();
                        MyMoneyBean bean = gson.fromJson(arg0.result, MyMoneyBean.class);
                        // Only a succeed value of exactly "1" counts as success; any other value
                        // shows the server's error description.
                        if ("1".equals(bean.getStatus().getSucceed())) {
                            // A missing or empty total counts as zero. Otherwise the trimmed text
                            // is parsed, so " 12.5 " becomes 12.5.
                            if (bean.getData().getTotal() == null || "".equals(bean.getData().getTotal())) {
                                totalmoney = 0;
                            } else {
                                totalmoney = Double.valueOf(bean.getData().getTotal().trim());
                            }
                            // 处理金额显示样式
                            StringFormatUtil spanStr = new StringFormatUtil(mcontext, "可提现金额：" + totalmoney + " 元", totalmoney + " ", R.color.tixiancolor).fillColor();
                            // The label and the highlighted part both use the double's own text,
                            // so a total of "100" shows as 100.0. The amount plus a trailing space
                            // is the part handed to StringFormatUtil with R.color.tixiancolor.
                            tv_mymoney.setText(spanStr.getResult());
                        } else {
                            Tmsg(bean.getStatus().getError_desc());
                        }
                    }
                });
    }

    // 立即提现
    public void tiXianNow(String tixianMoney) {
        if (SharePreferenceUtil.getSharedStringData(this, "uid") == null || "".equals(SharePreferenceUtil.getSharedStringData(this, "uid"))) {
            baseStartActivity(mcontext, LoginActivity.class);
            finish();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", SharePreferenceUtil.getSharedStringData(this, "uid"));
        // The trimmed text the user typed is sent, not the parsed double.
        params.addBodyParameter("money", tixianMoney);
        params.addBodyParameter("user_type", SharePreferenceUtil.getSharedIntData(this, "usertype") + "");
        // 发起网络请求
        showProgress();
        new HttpUtils().send(HttpMethod.POST, "http://203.0.113.10/carfriend/?url=//tixian&act=tixian", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("getMymoney", msg);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("getMymoney", arg0.result);
                        dismissProgress();
                        Gson gson = new Gson();
                        BaseCyhuiBean bean = gson.fromJson(arg0.result, BaseCyhuiBean.class);
                        if ("1".equals(bean.getStatus().getSucceed())) {
                            Tmsg("提现成功");
                            // Closing the screen on success returns to the previous one; no new
                            // balance is fetched here.
                            finish();
                        } else {
                            Tmsg(bean.getStatus().getError_desc());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lt_tixian:
                // The checks run in order: empty, not above zero, above the balance. Each failed
                // check shows a message and stops before any request is made. For example, with a
                // balance of 30, "50" passes the first two checks and is refused by the third.
                String tixianNum = et_money.getText().toString().trim();
                if (tixianNum.equals("")) {
                    Tmsg("请输入提现金额");
                    return;
                }
                double tixianNumDouble = Double.valueOf(tixianNum);
                if (tixianNumDouble <= 0) {
                    Tmsg("提现金额要大于0");
                    return;
                }
                if (tixianNumDouble > totalmoney) {
                    Tmsg("提现金额大于余额");
                    return;
                }
                tiXianNow(tixianNum);
                break;
            case R.id.tv_righthome_menu:
                // 跳转到提现记录
                Intent intent = new Intent(TixianActivity.this, TixianjiluListActivity.class);
                // When the history screen closes, onResume runs again and reloads the balance.
                startActivityForResult(intent, 22);
                break;
            default:
                break;
        }
    }
}
