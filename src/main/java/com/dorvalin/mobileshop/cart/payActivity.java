/*
 * Shows an order's number and total, lets the user pick a payment method from a popup, and then
 * starts the matching payment screen or a phone-call dialog. The chosen method is kept in payType
 * and isSelectPayType, and the pay button checks both before doing anything. A result comes back
 * in one of two ways: through onActivityResult as resultCode 1 with a payState extra, or through a
 * local broadcast with action YGPAYRESULT. The broadcast path first posts the order to the server
 * and only updates the screen when the server replies. Once IspaySuccess is true, the same button
 * opens the order detail screen instead of paying.
 */
package com.dorvalin.mobileshop.cart;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.dorvalin.mobileshop.alipay.PayDemoActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.deal.DealdetailActivity;
import com.dorvalin.mobileshop.product.zhifuPopupWindow;
import com.dorvalin.zydroid.util.ZyInjector;
import com.unionpay.uppayplugin.JARActivity;
import com.zaldelix.PayWxActivity;

/**
 * One onClick serves both this page's views and the popup's method buttons (btn_zhifubao and the
 * rest). Those button cases call menuWindow.dismiss(), so they assume the popup was opened through
 * re_zhifu first.
 */
public class payActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    @ZyInjector(id = R.id.pay_oderNo)
    private TextView tv_pay_oderNo;
    @ZyInjector(id = R.id.pay_zmoney)
    private TextView tv_pay_zmoney;
    @ZyInjector(id = R.id.tv_zhifutype)
    private TextView tv_zhifutype;
    /**
     * Tapping this row builds a new zhifuPopupWindow and shows it at the bottom of the repayodid
     * view.
     */
    @ZyInjector(id = R.id.re_zhifu, click = "onClick")
    private RelativeLayout re_zhifu;
    @ZyInjector(id = R.id.bngotopay, click = "onClick")
    private Button bngotopay;
    @ZyInjector(id = R.id.tvpay_oderstate)
    private TextView tvpay_oderstate;
    // 分享图片的文件名
    private static final String FILE_NAME = "/share_pic.jpg";
    public static String TEST_IMAGE;
    private zhifuPopupWindow menuWindow;
    /**
     * Stays empty when the starting intent has no ordersNo extra; the same value is sent to the
     * payment screens and to the server.
     */
    private String ordersNo = "";// 订单编号
    private String oderZmoney = "";// 订单总额
    /**
     * Stays null until a method button is pressed; the pay button's switch is reached only after
     * isSelectPayType is true, so it never switches on null.
     */
    private PAYTYPE payType = null;
    private boolean isSelectPayType;// 是否已经选择支付方式
    /**
     * Set by either result path; when true, bngotopay becomes the way into the order detail
     * screen.
     */
    private boolean IspaySuccess = false;// 是否已支付成功
    private String imageUrl = "";
    private String extraTitle = "";

    /**
     * Only ZHIFUBAO, YINLIAN, WEIXIN, WUKA and GAOXIAO have a case in the pay button's switch; any
     * other value reaches default and starts nothing.
     */
    public enum PAYTYPE {
        ZHIFUBAO, YINLIAN, WEIXIN, DIANZIQUAN, WUKA, GAOXIAO, NOSELECT
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created and registered before setContentView, so a result broadcast can
        // arrive while the activity is alive, and it is removed in onDestroy.
        bcrpayresult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 means a broadcast without wxresulttype counts as a failure.
                // For example, 0 sets IspaySuccess and posts the order, -2 clears the flag, and a
                // value such as 1 leaves the flag unchanged; msg is shown as a toast in every
                // case.
                int resuttype = intent.getIntExtra("wxresulttype", -1);
                String msg = intent.getStringExtra("msg");
                if (resuttype == 0) {
                    IspaySuccess = true;
                    // The screen is not updated here; setPayResult runs only after the server
                    // confirms, inside paySucessSubOder's success callback.
                    paySucessSubOder();
                } else if (-1 == resuttype) {
                    IspaySuccess = false;
                } else if (-2 == resuttype) {
                    IspaySuccess = false;
                }
                Toast.makeText(payActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("YGPAYRESULT");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(bcrpayresult, filter);
        setContentView(R.layout.activity_pay_oder);
        setTitle("");
        // Without ordersNo, the text views keep their layout text and every order field stays an
        // empty string.
        if (this.getIntent().hasExtra("ordersNo")) {
            // 获得传来的订单数据
            ordersNo = this.getIntent().getStringExtra("ordersNo");
            oderZmoney = this.getIntent().getStringExtra("oderZmoney");
            imageUrl = this.getIntent().getStringExtra("imageUrl");
            extraTitle = this.getIntent().getStringExtra("extraTitle");
            tv_pay_oderNo.setText("订单编号: " + ordersNo);
            tv_pay_zmoney.setText("订单金额: ¥" + oderZmoney);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; bcrpayresult is assigned there, so it is set by
        // the time this runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrpayresult);
    }

    BroadcastReceiver bcrpayresult;

    /**
     * 设置订单是否支付成功状态
     *
     * @param ispayS 是否支付成功
     */
    private void setPayResult(boolean ispayS) {
        // A false argument changes nothing, so the screen keeps whatever state it showed before.
        if (ispayS) {
            tvpay_oderstate.setText("订单支付成功，我们会尽快发货");
            bngotopay.setText("查看订单");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // setCancelable(false) means the dialog closes only through one of its two buttons.
            builder.setMessage("恭喜您，已经支付完成;赶快分享一下把！").setCancelable(false).setPositiveButton("分享", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();

            alert.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("---------+++++++++++-------", "jaisjaisjia");
        // Every payment screen is started with request code 1, so the code is not checked and only
        // resultCode 1 is acted on; data is read without a null check in that case.
        if (resultCode == 1) {
            Log.e("-------------------", "jaisjaisjia");
            if (data.hasExtra("payState")) {
                // A missing or non-boolean payState reads as false, so the success dialog is not
                // shown.
                IspaySuccess = data.getBooleanExtra("payState", false);
                // 设置订单支付状态
                setPayResult(IspaySuccess);
            }

        }
    }

    /**
     * 微信支付成功之后 提交数据
     */

    public void paySucessSubOder() {
        // Sends the order number with a fixed payInfo of 微信支付, whatever payType was chosen,
        // because only the YGPAYRESULT broadcast calls this.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ordersNo", ordersNo);
        params.addBodyParameter("payInfo", "微信支付");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//app/goodsPaySave.action", params, new RequestCallBack<String>() // 请求参数,回调函数
        {
            @Override
            public void onFailure(HttpException error, String message) {
                // On failure the activity finishes, so the user leaves without seeing a success
                // state even though IspaySuccess was already set true.
                Log.e(error.getMessage(), message);
                Toast.makeText(payActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {// 成功回调
                String json = responseInfo.result;
                Log.e("", responseInfo.result);
                // The reply must be JSON that Gson can map to BaseBean; only an error field equal
                // to "ok" shows the message and the success state, and any other reply does
                // nothing.
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if ("ok".equals(bean.getError())) {
                    Toast.makeText(payActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    // 设置订单支付状态
                    setPayResult(IspaySuccess);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_zhifu:
                menuWindow = new zhifuPopupWindow(this, this);
                menuWindow.showAtLocation((View) this.findViewById(R.id.repayodid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.bngotopay:
                // After payment the button opens DealdetailActivity with the order number as
                // deal_id and actionStatus NOT_SEND, and closes this screen so pressing back does
                // not return to payment.
                if (IspaySuccess) {
                    Intent intent1 = new Intent(this, DealdetailActivity.class);
                    intent1.putExtra("deal_id", ordersNo);
                    intent1.putExtra("actionStatus", "NOT_SEND");
                    baseStartActivity(intent1);
                    finish();
                    return;
                }

                // This guard also keeps the switch below from running while payType is still null.
                if (!isSelectPayType) {
                    // 未选择支付方式
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent it = new Intent();
                switch (payType) {
                    case ZHIFUBAO:
                        it.setClass(this, PayDemoActivity.class);
                        it.putExtra("ordersNo", ordersNo);
                        it.putExtra("oderZmoney", oderZmoney);
                        // The result comes back through onActivityResult; the YINLIAN and WEIXIN
                        // cases below use the same extras and request code.
                        startActivityForResult(it, 1);
                        break;
                    case YINLIAN:
                        it.setClass(this, JARActivity.class);
                        it.putExtra("ordersNo", ordersNo);
                        it.putExtra("oderZmoney", oderZmoney);
                        startActivityForResult(it, 1);
                        break;
                    case WEIXIN:
                        it.setClass(this, PayWxActivity.class);
                        it.putExtra("ordersNo", ordersNo);
                        it.putExtra("oderZmoney", oderZmoney);
                        startActivityForResult(it, 1);
                        break;
                    case WUKA:
                        // 无卡分期支付
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // ACTION_CALL starts the call at once, without the dialer confirmation
                        // that ACTION_DIAL would show.
                        builder.setMessage("无卡分期请致电：4000000000").setCancelable(false).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // 注意权限android.permission.CALL_PHONE
                                String number = "4000000000";
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                    case GAOXIAO:
                        // 高校分期支付
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setMessage("高校分期请致电：4000000000").setCancelable(false).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // 注意权限android.permission.CALL_PHONE
                                String number = "4000000000";
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert1 = builder1.create();
                        alert1.show();
                        break;

                    default:
                        break;
                }
                break;
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.lizhifubao:
                // Opens PayDemoActivity with no order extras and not for a result, so nothing from
                // it reaches onActivityResult.
                baseStartActivity(this, PayDemoActivity.class);
                break;

            case R.id.btn_zhifubao:// 点击支付宝支付
                // Each method button only records the choice and shows its label; payment starts
                // when bngotopay is pressed.
                menuWindow.dismiss();
                payType = PAYTYPE.ZHIFUBAO;
                isSelectPayType = true;
                tv_zhifutype.setText("支付方式: 支付宝支付");

                break;
            case R.id.btn_yinlian:
                menuWindow.dismiss();
                isSelectPayType = true;
                payType = PAYTYPE.YINLIAN;
                tv_zhifutype.setText("支付方式: 银联支付");
                break;
            case R.id.btn_weixin:
                menuWindow.dismiss();
                isSelectPayType = true;
                payType = PAYTYPE.WEIXIN;
                tv_zhifutype.setText("支付方式: 微信支付");
                break;
            case R.id.btn_dianziquan:
                menuWindow.dismiss();
                isSelectPayType = true;
                payType = PAYTYPE.DIANZIQUAN;
                tv_zhifutype.setText("支付方式: 电子券支付");
                menuWindow.dismiss();
                break;
            case R.id.btn_wuka:
                menuWindow.dismiss();
                isSelectPayType = true;
                payType = PAYTYPE.WUKA;
                tv_zhifutype.setText("支付方式: 无卡分期支付");
                break;
            case R.id.btn_gaoxiao:
                menuWindow.dismiss();
                isSelectPayType = true;
                payType = PAYTYPE.GAOXIAO;
                tv_zhifutype.setText("支付方式: 高校分期支付");
                menuWindow.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells the Handler this callback did not handle the message.
        return false;
    }
}
