/* Stub server (stand-in for the app's backend, see README): the home page and update check endpoints, on the tables
   "banners" (the home page's players) and "app_versions" (releases; the highest apkVersion is the latest). */
package stubserver;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.StubServer.map;

class HomeApi {
	static void register(StubServer s) {
		s.on("home/data#", r -> map("player", s.table("banners").stream()
				.map(b -> map("id", b.get("id"), "title", b.get("title"), "photo", map("thumb", b.get("thumb"))))
				.collect(Collectors.toList())));
		s.on("ashx/APPSystem", r -> s.table("app_versions").stream()
				.max(Comparator.comparingLong(v -> ((Number) v.get("apkVersion")).longValue()))
				.map(List::of).orElseThrow(() -> new Fail("暂无版本信息")));
	}
}
