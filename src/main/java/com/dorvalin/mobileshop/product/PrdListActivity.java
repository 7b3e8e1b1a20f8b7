/*
 * Shows a paged product list loaded from the server, using a query chosen by how the activity was
 * launched. onCreate reads title, strs, searchKey and level from the intent, enables load-more
 * only, and calls shopList for page 1. shopList builds POST parameters and checks them in order:
 * search keyword first, then category, then a filter based on the title. On success it replaces
 * prdList for page 1 and appends to it for later pages; the adapter shares that same list. A user
 * with no stored user id is sent to the login screen and this activity finishes.
 */
package com.dorvalin.mobileshop.product;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.LoginActivity;
import com.dorvalin.mobileshop.base.BaseActivity;
import com.dorvalin.mobileshop.bean.PrdListBean;
import com.dorvalin.mobileshop.ui.PrdpaimingCell;
import com.dorvalin.mobileshop.ui.XListView;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;
import com.dorvalin.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class PrdListActivity extends BaseActivity implements PrdpaimingCell.SelectChangeInterface{
	@ZyInjector(id=R.id.aty_prd_list)
	private XListView aty_prd_list;
	private PrdListAdapter adapter;
	/**
	 * The same instance is handed to PrdListAdapter and is changed in place. Assigning a new list
	 * here would separate it from the adapter.
	 */
	private List<PrdListBean.PrdList> prdList=new ArrayList<PrdListBean.PrdList>();
	/**
	 * Starts at 1. onLoadMore increments it before requesting, and a failed request decrements it
	 * again.
	 */
	private int page=1;//页数
	private String strs=null;//商品菜单列表分析过来
	private String title=null;//商品菜单标题
	private int level=-1;//商品菜单列表分析过来
	private String searchKey=null;//搜索的关键字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prd_list);
		title=getIntent().getStringExtra("title");
		if(title!=null){
			setTitle(title);
		}else{
			setTitle("商品列表");
		}
		// An empty string counts as absent, so strs and searchKey stay null unless a non-empty
		// value came in.
		if(getIntent().getStringExtra("strs")!=null&&!"".equals(getIntent().getStringExtra("strs"))){
			strs=getIntent().getStringExtra("strs");
		}
		if(getIntent().getStringExtra("searchKey")!=null&&!"".equals(getIntent().getStringExtra("searchKey"))){
			searchKey=getIntent().getStringExtra("searchKey");
		}
		
		// Defaults to -1 when the extra is missing. shopList then sends no request while strs is
		// set.
		level=getIntent().getIntExtra("level",-1);
		// Only load-more is enabled. onRefresh would call shopList without resetting page.
		aty_prd_list.setPullRefreshEnable(false);
		aty_prd_list.setPullLoadEnable(true);
		
		adapter=new PrdListAdapter(this, prdList);
		aty_prd_list.setAdapter(adapter);
		aty_prd_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){  
            }});
		
		aty_prd_list.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				shopList();
				
			}
			
			@Override
			public void onLoadMore() {
				page++;
				shopList();
				
			}
		});
		
		shopList();
	}

	
	//请求商品列表
	public void shopList(){
		// A null user id and an empty one both count as logged out.
		if(SharePreferenceUtil.getSharedStringData(this,"userid")==null||"".equals(SharePreferenceUtil.getSharedStringData(this,"userid"))){
			baseStartActivity(this, LoginActivity.class);
			finish();
		}else{
			RequestParams params = new RequestParams();
			params.addBodyParameter("usersId", SharePreferenceUtil.getSharedStringData(this,"userid"));
			// The keyword takes priority over the category value, and the category value takes
			// priority over the title filters.
			if(searchKey!=null){//搜索列表时
				params.addBodyParameter("w", searchKey);
			}else if(strs!=null){//从商品菜单传过来的值
				// A category with no valid level returns before any progress is shown or any
				// request is sent.
				if(level<0){
					return;
				}
				// Level 1 sends the value as c1 with c2 "0", and level 2 does the reverse. Any
				// other positive level sends neither, so only the user id and paging fields go
				// out.
				if(level==1){
					params.addBodyParameter("c1",strs);
					params.addBodyParameter("c2", "0");
				}else if(level==2){
					params.addBodyParameter("c2",strs);
					params.addBodyParameter("c1", "0");
				}
			}else if("新品推荐".equals(title)){
				params.addBodyParameter("hotStr", "0-1-0-0-0-0-0-0");
			}else if("本周特惠".equals(title)){
				params.addBodyParameter("hotStr", "1-0-0-0-0-0");
			}else if("热销品牌".equals(title)){//热销品牌
				params.addBodyParameter("hotStr", "0-0-1-0");
			}else if("限时抢购".equals(title)){
				params.addBodyParameter("isCu", "1");//1时为限时抢购
			}else{
				params.addBodyParameter("hotStr", "0-0-1-0");
			}
			params.addBodyParameter("page", page+"");
			// Each request asks for a fixed page size of 8.
			params.addBodyParameter("maxPage", "8");
			showProgress();
		    HttpUtils http = new HttpUtils();
		    http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8000//app/sellerGoodsList.action",params,new RequestCallBack<String>(){
			    @Override  
			    public void onFailure(HttpException error, String msg) {
			    	 Log.e("shopList", msg);
			    	 dismissProgress();
			    	 // Undoes the onLoadMore increment so the next load-more asks for the same
			    	 // page again. Page 1 is never decremented.
			    	 if (page > 1) {
			    		 page--;
			    	 }
			    	 aty_prd_list.stopLoadMore();
			    	 aty_prd_list.stopRefresh();
			    }  

			    @Override
			    public void onSuccess(ResponseInfo<String> response) { 
			        Log.v("shopList", response.result);
			        dismissProgress();
			        aty_prd_list.stopLoadMore();
			        aty_prd_list.stopRefresh();
			        Gson gson=new Gson();
			        try {
			        	PrdListBean prdListBean=gson.fromJson(response.result, PrdListBean.class);
			        	// Page 1 replaces the list and later pages append to it. The clear runs
			        	// before the error check, so a first page that is not "ok" leaves the list
			        	// empty.
			        	if(page==1){
			        		prdList.clear();
			        	}
			        	if("ok".equals(prdListBean.getError())){
			        		prdList.addAll(prdListBean.getResult());
			        	}
			        	adapter.notifyDataSetChanged();
			        } catch (Exception e) {
			        	e.printStackTrace();
			        	Tmsg("获取数据有误");
			        }
			    }
		    });
		}
	}


	@Override
	public void SelectChange(int pos) {
		
	}
	
	
	
	
}
