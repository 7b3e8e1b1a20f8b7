/*
 * Shows one service item passed in through the intent's "list" extra, lets the user pick a
 * purchase quantity, and opens either its comment list or the purchase confirmation screen.
 * onCreate reads the HomefuwuBean.Data, hands its image URLs to the inherited pager and fills the
 * text views through initView. onClick then works from the shared mdata and number fields. Buying
 * needs a stored non-empty userid, a user type other than UrlUtil.UNRENZHENG or UrlUtil.SHANGJIA,
 * and an is_shenhe value of 1; without a userid the login screen opens instead.
 */
package com.selvenix.cyhui.fuwu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenix.cyhui.huodong.HdongQrddanActivity;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseViewpaperActivity;
import com.dorvalin.mobileshop.bean.HomefuwuBean;
import com.dorvalin.mobileshop.ui.MyTextView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.mobileshop.util.UrlUtil;
import com.dorvalin.zydroid.util.ZyInjector;

@SuppressLint("NewApi")
public class FuwuDetailActivity extends BaseViewpaperActivity implements View.OnClickListener{
	@ZyInjector(id = R.id.tv_title)
	private TextView tv_title;
	@ZyInjector(id = R.id.tv_leftcount)
	private TextView tv_leftcount;
	@ZyInjector(id = R.id.tv_price)
	private TextView tv_price;
	@ZyInjector(id = R.id.tv_fzren)
	private TextView tv_fzren;
	@ZyInjector(id = R.id.tv_lxdhua)
	private TextView tv_lxdhua;
	@ZyInjector(id = R.id.tv_zji)
	private TextView tv_zji;
	@ZyInjector(id = R.id.tv_dzhi)
	private TextView tv_dzhi;
	@ZyInjector(id = R.id.tv_fwnrong)
	private MyTextView tv_fwnrong;
	@ZyInjector(id = R.id.tv_fwpjia)
	private TextView tv_fwpjia;
	
	@ZyInjector(id = R.id.ev_shuliang)
	private EditText ev_shuliang;
	@ZyInjector(id = R.id.tv_shuliang_jian,click="onClick")
	private TextView tv_shuliang_jian;
	@ZyInjector(id = R.id.tv_shuliang_jia,click="onClick")
	private TextView tv_shuliang_jia;
	@ZyInjector(id = R.id.lt_fwpjia,click="onClick")
	private LinearLayout lt_fwpjia;
	@ZyInjector(id = R.id.tv_jru,click="onClick")
	private TextView tv_jru;
	
	
	/**
	 * Item read from the intent in onCreate; it is also forwarded whole to HdongQrddanActivity
	 * under the "mdata" extra.
	 */
	private HomefuwuBean.Data mdata;
	/**
	 * Purchase quantity shown in ev_shuliang and sent as the "number" extra; it starts at 1 and is
	 * changed only by the plus and minus handlers.
	 */
	private int number=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with the soft keyboard hidden even though ev_shuliang is an editable field on
		// this screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_fuwu_detail);
		setTitle("服务详情");
		mdata = (HomefuwuBean.Data)getIntent().getSerializableExtra("list");
		// The item's image URLs feed the image pager set up by BaseViewpaperActivity.
		initViewPager(mdata.getImg_url());
		initView();

	}
	private void initView() {
		// Text fields are filled only when an item was passed; otherwise they keep their layout
		// defaults.
		if(mdata!=null){
			tv_title.setText(mdata.getTitle());
			tv_leftcount.setText("剩余："+mdata.getLeft_count()+"次");
			tv_price.setText("￥"+mdata.getPrice()+"/次");
			tv_fzren.setText("负责人："+mdata.getContactor());
			tv_lxdhua.setText("联系电话："+mdata.getMobile());
			tv_zji.setText("店铺座机："+mdata.getTel());
			tv_dzhi.setText("店铺地址："+mdata.getAddress());
			
			tv_fwnrong.setText(mdata.getContent());
			tv_fwpjia.setText("服务评价("+mdata.getComment_count()+")");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lt_fwpjia:
			Intent intent = new Intent(mcontext, FwuPjiaActivity.class);
			// The service's ser_id goes out as "id", which FwuPjiaActivity posts as activity_id
			// when loading comments.
			intent.putExtra("id", mdata.getSer_id());
			startActivity(intent);
			break;
		case R.id.tv_shuliang_jia:
			
			number++;
			ev_shuliang.setText(""+number);
			break;
		case R.id.tv_shuliang_jian:
			// Clamps at 1, so minus never goes below it: number 1 stays 1, while number 3 becomes
			// 2.
			if(number<=1){
				number=1;
				ev_shuliang.setText(""+number);
			}else {
				number--;
				ev_shuliang.setText(""+number);
			}
			break;
		case R.id.tv_jru:
			//服务购买
			if(SharePreferenceUtil.getSharedStringData(this, "userid")!=null&&
					!"".equals(SharePreferenceUtil.getSharedStringData(this, "userid"))){
				
				//is_shenhe:是否是审核通过
				int usertype=SharePreferenceUtil.getSharedIntData(mcontext, "usertype");
				// is_shenhe matters only for users who pass both user-type checks below.
				int is_shenhe=SharePreferenceUtil.getSharedIntData(mcontext, "is_shenhe");
				
				// Both excluded user types get the same message and no screen is opened.
				if (usertype == UrlUtil.UNRENZHENG) {
					Tmsg("审核通过的车友用户才能购买");
				} else if (usertype == UrlUtil.SHANGJIA) {
					Tmsg("审核通过的车友用户才能购买");
				} else {
					if (is_shenhe == 1) {
						Intent intent_jru= new  Intent(mcontext, HdongQrddanActivity.class);
						// The confirmation screen receives dealtype 1 together with the chosen
						// quantity and the whole item.
						intent_jru.putExtra("dealtype", 1);
						intent_jru.putExtra("number", number);
						intent_jru.putExtra("mdata", mdata);
						
						startActivity(intent_jru);
						
					} else {
						Tmsg("审核通过的车友用户才能购买");
					}
				}
				
			}else{
				// With no stored userid, or an empty one, the user is sent to log in rather than
				// buying.
				baseStartActivity(mcontext, LoginActivity.class);
			}
			
			break;

		default:
			break;
		}
	}
}
