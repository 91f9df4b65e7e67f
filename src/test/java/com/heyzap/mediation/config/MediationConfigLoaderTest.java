/*
 * Runs MediationConfigLoader against a local JDK HttpServer whose address is handed over through
 * the heyzap.config.url system property. The server counts requests and answers each with the next
 * queued reply, so tests can check retries and refetches. ConfigFetchTask loads the first config
 * and publishes it to whenConfigLoaded listeners, ConfigRefreshTask updates that same config in
 * place, and both store the body in a cache that loadCachedConfig reads.
 */
package com.heyzap.mediation.config;

import static org.junit.Assert.*;

import android.app.Application;

import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.internal.SdkContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediationConfigLoaderTest {
	/**
	 * NEWER adds a second segment and puts another network ahead of the first one.
	 */
	static final String CONFIG = "{\"segments\":[{\"id\":1}],\"networks\":[{\"name\":\"vungle\"}]}";
	static final String NEWER = "{\"segments\":[{\"id\":1},{\"id\":2}],\"networks\":[{\"name\":\"tapjoy\"},{\"name\":\"vungle\"}]}";

	private final Application app = RuntimeEnvironment.getApplication();
	// each request takes the next "status body" reply; the last one stays
	private final Deque<String> replies = new ArrayDeque<>();
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private MediationConfigLoader loader;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/start", exchange -> {
			requests.incrementAndGet();
			// Only polls while more than one reply is queued, so the last reply answers every
			// later request.
			String reply = replies.size() > 1 ? replies.poll() : replies.peek();
			// A reply is a three-digit status, a space and the body: "200 {...}" sends status 200
			// with the text from index 4.
			byte[] body = reply.substring(4).getBytes(StandardCharsets.UTF_8);
			// The loader is expected to keep this header in its headerStore.
			exchange.getResponseHeaders().add("Version", "v1");
			exchange.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Set before the loader and any task are made.
		System.setProperty("heyzap.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/start");
		// These tests need only the SDK context, so the other collaborators are null.
		loader = new MediationConfigLoader(new SdkContext(app), null, null, null, null, null, null, null);
	}

	@After
	public void stop() {
		server.stop(0);
		// Cleared so that no later test inherits this server's URL.
		System.clearProperty("heyzap.config.url");
	}

	/**
	 * Also returns a config that was loaded before the call; the 5-second wait turns a failed load
	 * into a timeout instead of a hang.
	 */
	private MediationConfig loaded() throws Exception {
		SettableFuture<MediationConfig> seen = SettableFuture.create();
		loader.whenConfigLoaded(seen::set);
		return seen.get(5, TimeUnit.SECONDS);
	}

	@Test
	public void fetchPublishesTheConfigOnceAndCachesItForOneRead() throws Exception {
		replies.add("200 " + CONFIG);
		AtomicInteger published = new AtomicInteger();
		// Registered before the fetch to count how often the config is published.
		loader.whenConfigLoaded(config -> published.incrementAndGet());
		new ConfigFetchTask(loader).run();
		MediationConfig config = loaded();
		assertEquals("vungle", config.networks.infos.get(0).name);
		assertEquals(1, config.segmentHolder.segments.json.length());
		assertEquals("v1", loader.headerStore.headers.get("Version"));

		// The second fetch reaches the server, but listeners still get the first config object and
		// no second publish happens.
		new ConfigFetchTask(loader).run();
		assertSame(config, loaded());
		assertEquals(1, published.get());
		assertEquals(2, requests.get());

		// The first read returns the cached body and the second finds nothing, so a cached config
		// can be read once.
		assertEquals(CONFIG, MediationConfigLoader.loadCachedConfig(app).toString());
		assertNull(MediationConfigLoader.loadCachedConfig(app));
	}

	@Test
	public void fetchRetriesAfterAFailedRequestAndAnIncompleteBody() throws Exception {
		// A 500 error, then a body without segments, then a full config: the task needs all three
		// requests to load.
		replies.add("500 {}");
		replies.add("200 {\"networks\":[]}");
		replies.add("200 " + CONFIG);
		ConfigFetchTask task = new ConfigFetchTask(loader);
		// Shortens the wait between tries so all three fit well inside loaded()'s 5 seconds.
		task.retryDelayMillis = 50;
		task.run();
		assertEquals("vungle", loaded().networks.infos.get(0).name);
		assertEquals(3, requests.get());
		assertEquals(CONFIG, MediationConfigLoader.loadCachedConfig(app).toString());
	}

	@Test
	public void refreshAppliesNewSegmentsAndNetworksThenRunsThePendingTasks() throws Exception {
		replies.add("200 " + CONFIG);
		new ConfigFetchTask(loader).run();
		MediationConfig config = loaded();
		AtomicInteger pending = new AtomicInteger();
		// A task queued on the loader, expected to run once a refresh has been applied.
		loader.pendingTasks.add(pending::incrementAndGet);

		// Cleared first so that every later request gets NEWER.
		replies.clear();
		replies.add("200 " + NEWER);
		new ConfigRefreshTask(loader).run();
		assertEquals(2, config.segmentHolder.segments.json.length());
		assertEquals("tapjoy", config.networks.infos.get(0).name);
		assertEquals(1, pending.get());
		// Drains the cache so that the final check sees only the next refresh's body.
		MediationConfigLoader.loadCachedConfig(app);

		// a body without networks is still cached, but the update stops before the pending tasks
		replies.clear();
		replies.add("200 {\"segments\":[]}");
		new ConfigRefreshTask(loader).run();
		// Segments are replaced by the empty list while the two networks from NEWER remain, and
		// the pending task does not run a second time.
		assertEquals(0, config.segmentHolder.segments.json.length());
		assertEquals(2, config.networks.infos.size());
		assertEquals(1, pending.get());
		assertEquals("{\"segments\":[]}", MediationConfigLoader.loadCachedConfig(app).toString());
	}
}
