/*
 * Shows the logged-in user's shopping cart. It loads cart rows from the server into a list shared
 * with CartAdapter, lets the user tick rows, and passes the ticked rows to the order screen. Row
 * ticks and the select-all box go through the adapter, which recomputes the total and calls
 * priceChange back here, so totalPrice holds the last total the adapter reported. The checkout
 * button reads that total, so it only proceeds once ticks have produced a total of at least one
 * cent. Without a stored user id the screen opens the login screen and closes.
 */
package com.dorvalin.mobileshop.cart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.MainActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.BaseBean;
import com.dorvalin.mobileshop.product.PrdOrderActivity;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity implements View.OnClickListener, CartAdapter.OnPriceChange{

    @ZyInjector(id = R.id.nsdk_rg_space_search_service_area_btn, click = "onClick")
    private Button bn_jiesuan;
    @ZyInjector(id = com.dorvalin.cyhui.R.id.cb_quanxuan)
    private CheckBox cb_quanxuan;
    @ZyInjector(id = R.id.nsdk_rg_space_search_parking_btn)
    private ListView cart_lvProducts;
    @ZyInjector(id = R.id.nsdk_rg_space_search_parking_tv)
    private RelativeLayout cart_relativeAmt;
    @ZyInjector(id = R.id.nsdk_rg_space_search_layout_service_area)
    private TextView cart_txttotalAmt;
    @ZyInjector(id = R.id.nsdk_rg_space_search_toilet_btn)
    private LinearLayout cart_linenull;
    @ZyInjector(id = R.id.nsdk_rg_space_search_line_iv2,click="onClick")
    private Button cart_btnstroll;

    /**
     * Last selected-rows total reported by the adapter through priceChange; stays 0 until a tick
     * or select-all triggers a recompute.
     */
    private double totalPrice = 0;
    /**
     * The same list instance is handed to the adapter, so filling or clearing it here changes what
     * the list view shows once notifyDataSetChanged runs.
     */
    private List<CartItem> cartList = new ArrayList<CartItem>();
    private CartAdapter adapter;
   
    private String userid;
    private String strCartId;
	private ArrayList<String> listdelCartId;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_rg_bubble_view);
        setTitle("购物车");
        userid = SharePreferenceUtil.getSharedStringData(this.getApplicationContext(), "userid");
		// A null or empty stored id counts as logged out. The else branch keeps the rest of the
		// setup from running on an activity that is finishing.
		if (userid==null||"".equals(userid)) {
			baseStartActivity(this, LoginActivity.class);
			finish();
		}else{
			// The activity passes itself as the OnPriceChange listener, so every total the adapter
			// computes lands in priceChange below.
			adapter = new CartAdapter(this, cartList, this);
			cart_lvProducts.setAdapter(adapter);
			
	        cb_quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Ticks or clears every row; the adapter then recomputes the total and reports
					// it back through priceChange.
					adapter.selectAll(isChecked);
				}
			});
	        
	        cart_lvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	
	      		@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
			});
	      		
	      		// Loading starts only after the adapter is attached, so rows added to cartList
	      		// appear in the list once the response arrives.
	      		goodsCartList();
		}
    }
    
    
    /**
     * Posts the stored user id to the cart-list endpoint and rebuilds cartList from the response's
     * result array; the progress indicator is dismissed on both the failure and the success path.
     */
    public void goodsCartList(){
    	showProgress();
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("usersId", SharePreferenceUtil.getSharedStringData(this, "userid"));
    	HttpUtils utils = new HttpUtils();

    	utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//app/sellerGoodsCartList.action", params, new RequestCallBack<String>() {

    		@Override
    		public void onFailure(HttpException arg0, String arg1) {
    			dismissProgress();
    			Toast.makeText(CartActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
    		}

    		@Override
    		public void onSuccess(ResponseInfo<String> response) {
    			dismissProgress();
    			
    			Log.e("", response.result);
    			BaseBean accountInfo = new Gson().fromJson(response.result, BaseBean.class);
				// The body is parsed twice: once with Gson just to read the error field, then as
				// raw JSON for the rows. When error is anything but "ok", nothing on screen
				// changes.
				boolean ok = "ok".equals(accountInfo.getError());
				if (ok) {
    			try {
    				JSONObject jsonObject = new JSONObject(response.result);
    				JSONArray array = jsonObject.getJSONArray("result");
					// An empty array shows the empty-cart layout and hides the list and total bar;
					// cartList is cleared only in the non-empty branch.
					if (array.length()>0) {
						cart_linenull.setVisibility(View.GONE);
		    			cart_lvProducts.setVisibility(View.VISIBLE);
		    			cart_relativeAmt.setVisibility(View.VISIBLE);
		    			cartList.clear();
						for (int i = 0; i < array.length(); i++) {
			        	JSONObject object = array.getJSONObject(i);
			        	CartItem cartItem = new CartItem();
			        	// Each row needs its nested goods, goodsSize and goodsColor objects. A
			        	// missing key throws JSONException, which stops the loop and is caught
			        	// below with a toast.
			        	cartItem.setCartId(object.getString("id"));
			        		cartItem.setCount(object.getString("goodsNums"));
			        		cartItem.setGoodsId(object.getJSONObject("goods").getString("id"));
			        		cartItem.setGuige(object.getJSONObject("goodsSize").getString("title"));
			        		// first of the ";"-separated image paths
			        		String imagePath= object.getJSONObject("goodsColor").getString("imgUrl").trim().split(";")[0];
			        		// For example, an imgUrl of " a.jpg;b.jpg" is trimmed and split to
			        		// "a.jpg", which is then appended to the server base.
			        		cartItem.setImageUrl("http://203.0.113.10:8000/"+imagePath);
			        		cartItem.setPrice(object.getJSONObject("goods").getString("vipprice"));
			        		cartItem.setTitle(object.getJSONObject("goods").getString("title"));
			        		cartItem.setYanse(object.getJSONObject("goodsColor").getString("title"));
			        		// Rows always arrive unticked, so a reload drops any earlier
			        		// selection.
			        		cartItem.setSelected(false);
			        		cartList.add(cartItem);
			        	}
						adapter.notifyDataSetChanged();
					}else{
						cart_linenull.setVisibility(View.VISIBLE);
		    			cart_lvProducts.setVisibility(View.GONE);
		    			cart_relativeAmt.setVisibility(View.GONE);
					}
    			
    			} catch (JSONException e) {
    				e.printStackTrace();
    				Toast.makeText(CartActivity.this, "获取数据有误", Toast.LENGTH_SHORT).show();
    			}
				}
    		}
    	});
   
    }
    
    /**
     * Posts the user id and one cart id to the delete endpoint. On success it resets the shown
     * total to zero and redraws the list.
     */
    public void deleteDeal(String cartId){
    	showProgress();
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("usersId", SharePreferenceUtil.getSharedStringData(this, "userid"));
    	params.addBodyParameter("cartId", cartId);
    	HttpUtils utils = new HttpUtils();

    	utils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000/app/sellerGoodsCartDel.action", params, new RequestCallBack<String>() {

    		@Override
    		public void onFailure(HttpException arg0, String arg1) {
    			dismissProgress();
    			Toast.makeText(CartActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
    		}

    		@Override
    		public void onSuccess(ResponseInfo<String> response) {
    			Log.e("aa", response.result);
    			dismissProgress();
    			cart_txttotalAmt.setText("合计：¥0.00");
    			Toast.makeText(CartActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
        		adapter.notifyDataSetChanged();
    		}
    	});
   
    }
 

    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.nsdk_rg_space_search_line_iv2:
			baseStartActivity(this, MainActivity.class);
			break;
		case R.id.nsdk_rg_space_search_service_area_btn:
		
 			// Any total under one cent, including the initial 0, is treated as nothing selected.
 			if (totalPrice < 0.01) {
				Toast.makeText(this, "请选择要结算的订单", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, PrdOrderActivity.class);
			// Collects the ticked rows in list order; the ArrayList goes into the intent as a
			// Serializable extra under "list".
			ArrayList<CartItem> selected = new ArrayList<CartItem>();
			for (CartItem item : cartList)
				if (item.isSelected())
					selected.add(item);
			intent.putExtra("list", selected);
			baseStartActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	public void allpriceSeletChange(boolean isSelect) {
	}

	/**
	 * Called by the adapter after each recompute. For example, 25.0 is shown as ¥25.00, formatted
	 * to two decimals.
	 */
	@Override
	public void priceChange(double price) {
		totalPrice = price;
		cart_txttotalAmt.setText(String.format("合计：¥%.2f", price));
	}
    
}
