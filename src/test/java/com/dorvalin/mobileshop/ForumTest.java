/*
 * Exercises the forum tab, the post lists, the post detail with its replies, likes and pictures,
 * and new-post publishing against the StubServer. newUser signs up through the real register
 * screen, so each test works as a user of its own. The helpers read posts straight from the list
 * adapter and find reply views by their text. Checks use toasts, the Intent each screen starts,
 * and the rows shown after the looper settles.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.bean.HometiebaBean;
import com.dorvalin.mobileshop.fragment.TiebaFragment;
import com.dorvalin.mobileshop.ui.XListView;
import com.selvenix.cyhui.tieba.TbaDetailActivity;
import com.selvenix.cyhui.tieba.TbaListActivity;
import com.selvenix.cyhui.tieba.TbaPubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import wst.webview.ShowWebImageActivity;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = start();
	}

	/** Signs up a new user through RegisterActivity and signs in; approved: the club has approved the user. */
	private String newUser(boolean approved) {
		// The users table grows with each sign-up, so the number differs per call; a table of 12
		// users gives a number ending in 000012.
		String phone = String.format("13977%06d", server.table("users").size());
		RegisterActivity reg = register(0, phone);
		sendCode(reg, phone);
		type(reg, R.id.et_reg_setpwd, "pw1234");
		type(reg, R.id.et_reg_setpwd2, "pw1234");
		click(reg, R.id.reg_lt);
		if (approved)
			server.find("users", "mobile", phone).put("is_shenhe", 1);
		assertTrue(signIn(phone, "pw1234").isFinishing());
		return phone;
	}

	/** The posts the list shows. */
	private static List<HometiebaBean.Data> posts(View root) {
		// XListView wraps its adapter with header and footer views, so the wrapped adapter gives
		// only the posts.
		ListAdapter a = ((HeaderViewListAdapter) ((XListView) root.findViewById(R.id.aty_prd_list)).getAdapter())
				.getWrappedAdapter();
		List<HometiebaBean.Data> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			rows.add((HometiebaBean.Data) a.getItem(i));
		return rows;
	}

	private static List<String> titles(View root) {
		List<String> titles = new ArrayList<>();
		for (HometiebaBean.Data d : posts(root))
			titles.add(d.getTitle());
		return titles;
	}

	private static TbaListActivity list(String title) {
		return open(TbaListActivity.class, to(TbaListActivity.class).putExtra("title", title));
	}

	private static View root(Activity a) {
		return a.findViewById(android.R.id.content);
	}

	private static TbaDetailActivity openPost(TbaListActivity list, String title) {
		int index = titles(root(list)).indexOf(title);
		XListView lv = (XListView) list.findViewById(R.id.aty_prd_list);
		// Adapter position is index + 1 because the list's header takes position 0, while
		// row(list, index) gives the view of post number index.
		lv.performItemClick(row(list, index), index + 1, 0);
		return open(TbaDetailActivity.class, next(list));
	}

	private static View reply(TbaDetailActivity d, String content) {
		LinearLayout list = (LinearLayout) d.findViewById(R.id.lt_list);
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i), R.id.tv_content).equals(content))
				return list.getChildAt(i);
		// Failing with the missing text makes a wrong reply format show directly in the test
		// output.
		throw new AssertionError("no reply " + content);
	}

	private static void send(TbaDetailActivity d, String text) {
		type(d, R.id.et_sendmessage, text);
		click(d, R.id.btn_send);
		assertEquals("发送成功", toast());
	}

	@Test
	public void forumTabPagesSearchesAndSwitchesTabs() {
		newUser(false);
		TiebaFragment f = host(new TiebaFragment());
		View root = f.getView();
		assertEquals(5, posts(root).size());
		loadMore(root);
		// One extra page takes the list to 10 posts, or to the whole table when it holds fewer.
		assertEquals(Math.min(10, server.table("bbs_posts").size()), posts(root).size());

		// search returns the Intent it produced, whose cate_id must be "3"; the list then holds
		// just the matching post, and its row shows the title with the category in brackets.
		assertEquals("3", search(f, "青海湖").getStringExtra("cate_id"));
		assertEquals(Arrays.asList("青海湖环湖路线分享"), titles(root));
		assertEquals("【自驾游】青海湖环湖路线分享", text(row(root, 0), R.id.tv_title));

		root.findViewById(R.id.tv_top2).performClick();// 我的: a new user has no posts yet
		settle();
		// view_right must be visible once the second tab is chosen.
		assertEquals(View.VISIBLE, root.findViewById(R.id.view_right).getVisibility());
		assertEquals(0, posts(root).size());
		root.findViewById(R.id.tv_top1).performClick();
		settle();
		assertEquals(5, posts(root).size());
	}

	@Test
	public void hotAndMyForumLists() {
		ActivityController<TbaListActivity> c = Robolectric.buildActivity(TbaListActivity.class,
				to(TbaListActivity.class).putExtra("title", "热门贴吧")).setup();
		settle();
		TbaListActivity hot = c.get();
		assertEquals("国庆川西自驾归来", titles(root(hot)).get(0));
		// The hot list hides the search bar and leaves the menu button invisible.
		assertEquals(View.GONE, hot.findViewById(R.id.ll_topsearch).getVisibility());
		assertEquals(View.INVISIBLE, hot.findViewById(R.id.tv_righthome_menu).getVisibility());
		loadMore(hot);
		assertTrue(titles(root(hot)).size() > 5);
		c.pause().resume();// back from a post: the list loads again from its first page
		settle();
		assertEquals(5, titles(root(hot)).size());

		newUser(false);
		// The same screen opened with the "my forum" title shows that title, lists nothing for a
		// new user, and its menu button opens the publish screen.
		TbaListActivity mine = list("我的贴吧");
		assertEquals("我的贴吧", text(mine, R.id.common_title));
		assertEquals(0, posts(root(mine)).size());
		mine.findViewById(R.id.tv_righthome_menu).performClick();
		assertEquals(TbaPubActivity.class.getName(), next(mine).getComponent().getClassName());
	}

	@Test
	public void postDetailShowsTextPicturesAndNestedReplies() {
		newUser(false);
		TbaDetailActivity d = openPost(list("热门贴吧"), "国庆川西自驾归来");
		assertEquals("八天走完318，路况不错，高原注意防寒。", text(d, R.id.tv_content));
		assertEquals("李娜", text(d, R.id.tv_ncheng1));
		assertEquals("30", text(d, R.id.tv_zannum));
		LinearLayout list = (LinearLayout) d.findViewById(R.id.lt_list);
		// Three replies are expected, with the reply-to-reply written as "name回复 name : text".
		assertEquals(3, list.getChildCount());
		assertEquals("王强", text(list.getChildAt(0), R.id.tv_ncheng));
		assertEquals("李娜回复 王强 : 路书发你了", text(list.getChildAt(1), R.id.tv_content));
		assertEquals("明年也想去", text(list.getChildAt(2), R.id.tv_content));

		ViewPager pager = (ViewPager) d.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// Tapping the first page of the picture pager opens the full-screen viewer, with that
		// picture's URL in the "image" extra; a reply's picture does the same.
		pager.getChildAt(0).performClick();
		Intent full = next(d);
		assertEquals(ShowWebImageActivity.class.getName(), full.getComponent().getClassName());
		assertEquals("http://203.0.113.10/img/bbs1a.png", full.getStringExtra("image"));
		reply(d, "照片拍得真好，求路书").findViewById(R.id.iv_left).performClick();
		assertEquals("http://203.0.113.10/img/bbs_r1.png", next(d).getStringExtra("image"));
	}

	@Test
	public void replyWithAndWithoutPhotoReplyToReplyAndLike() throws Exception {
		// The user must be approved, or sending a reply gets the approval toast checked in the
		// last test.
		String me = newUser(true);
		TbaDetailActivity d = openPost(list("热门贴吧"), "新车磨合期要注意什么");
		// Sending with an empty box must only give the enter-text toast.
		d.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入回复文字！", toast());

		d.findViewById(R.id.iv_photo_up).performClick();
		pickPhoto(d);
		send(d, "磨合期跑了趟高速");
		send(d, "别长时间怠速");// the photo went with the first reply only
		// The photo was picked once, so the second reply's picture has no click listener.
		assertFalse(reply(d, "别长时间怠速").findViewById(R.id.iv_left).hasOnClickListeners());
		reply(d, "磨合期跑了趟高速").findViewById(R.id.iv_left).performClick();
		assertTrue(next(d).getStringExtra("image").startsWith(StubServer.HOST + "/upload/"));

		reply(d, "磨合期跑了趟高速").findViewById(R.id.tv_huifu).performClick();
		send(d, "谢谢提醒");
		// Replying to one's own reply gives "me回复 me : text"; reply() throws if no row has that
		// text, so this line is the assertion.
		reply(d, me + "回复 " + me + " : 谢谢提醒");

		click(d, R.id.iv_dzan);
		assertEquals("成功", toast());
		// A second like on the same post gives the already-liked toast.
		click(d, R.id.iv_dzan);
		assertEquals("您已经赞过了", toast());
	}

	@Test
	public void newPostIsListedInMyForum() throws Exception {
		newUser(false);
		ActivityController<TbaListActivity> mine = Robolectric.buildActivity(TbaListActivity.class,
				to(TbaListActivity.class).putExtra("title", "我的贴吧")).setup();
		mine.get().findViewById(R.id.tv_righthome_menu).performClick();
		TbaPubActivity pub = open(TbaPubActivity.class, next(mine.get()));
		pub.findViewById(R.id.tv_fbu).performClick();
		// Validation runs in this order: category, then title, then content, each with its own
		// toast.
		assertEquals("请选择分类！", toast());
		pub.findViewById(R.id.tv_catery).performClick();
		// Item 1 of the category dialog is the category that later shows in brackets in the listed
		// title.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pub.findViewById(R.id.tv_fbu).performClick();
		assertEquals("请输入帖子主题！", toast());
		type(pub, R.id.et_zti, "第一次保养花了多少");
		pub.findViewById(R.id.tv_fbu).performClick();
		assertEquals("请输入帖子内容！", toast());
		type(pub, R.id.et_nrong, "四百八，含机油机滤。");
		addPhoto(pub);
		click(pub, R.id.tv_fbu);
		assertEquals("成功", toast());
		assertTrue(pub.isFinishing());

		// Pausing and resuming reloads the list, so the new post appears at the top.
		mine.pause().resume();
		settle();
		HometiebaBean.Data post = posts(root(mine.get())).get(0);
		assertEquals("【用车心得】第一次保养花了多少", text(row(mine.get(), 0), R.id.tv_title));
		assertTrue(post.getPic_list().startsWith(StubServer.HOST + "/upload/"));
	}

	@Test
	public void signedOutAndUnapprovedUsersAreTurnedAway() {
		TiebaFragment f = host(new TiebaFragment());
		f.getView().findViewById(R.id.tv_top2).performClick();
		// Signed out, the second tab sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(), next(f.getActivity()).getComponent().getClassName());
		TbaListActivity mine = list("我的贴吧");
		// The "my forum" list finishes itself and starts login, and a detail screen built with no
		// Intent finishes at once.
		assertTrue(mine.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(mine).getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(TbaDetailActivity.class).setup().get().isFinishing());

		newUser(false);
		TbaDetailActivity d = openPost(list("热门贴吧"), "雨刮器多久换一次");
		type(d, R.id.et_sendmessage, "一年一换");
		d.findViewById(R.id.btn_send).performClick();
		// A signed-in user who is not approved still cannot reply.
		assertEquals("审核通过的认证用户用户才能回复", toast());
	}
}
