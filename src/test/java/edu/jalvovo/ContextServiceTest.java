/*
 * Checks that a domain built by ContextAware is answered by the context service and that extra
 * readings are merged into the result. It also checks that an unreachable service gives null from
 * RestServiceFwk but an empty map from ContextAware.resolveContext. StandIn starts the local
 * service before each test and stops it afterwards.
 */
package edu.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ar.edu.fwk.model.Dominio;

import edu.jalvovo.context.ContextAware;
import edu.jalvovo.rest.RestServiceFwk;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A domain is resolved through the context service. */
@RunWith(RobolectricTestRunner.class)
public class ContextServiceTest {

	private final StandIn standIn = new StandIn();
	/**
	 * Anonymous instance with no overrides, used only to reach ContextAware's createDomain and
	 * resolveContext.
	 */
	private final ContextAware aware = new ContextAware() {
	};
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		standIn.start();
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	/**
	 * Builds the one-entry nested map that a context reading takes. For example, reading("casa",
	 * "level0", -40) gives {casa={level0=-40}}.
	 */
	static Map<String, Map<String, Object>> reading(String key, String field, Object value) {
		Map<String, Object> inner = new HashMap<String, Object>();
		inner.put(field, value);
		Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
		map.put(key, inner);
		return map;
	}

	@Test
	public void serviceAnswersWithThePostedReadings() {
		Dominio[] dom = aware.createDomain(reading("casa", "level0", -40), "hogar", "WIFI");

		RestServiceFwk service = new RestServiceFwk();

		// Asking twice checks that the same domain can be resolved more than once and gets the
		// same answer each time.
		assertEquals(reading("casa", "level0", -40), service.resolverContext(dom[0]));
		assertEquals(reading("casa", "level0", -40), service.resolverContext(dom[0]));
	}

	@Test
	public void extraContextsAreMergedAndComeBack() throws Exception {
		final Dominio[] dom = aware.createDomain(reading("casa", "level0", -40), "hogar", "WIFI");

		Map<String, Map<String, Object>> info = StandIn.offMainThread(() -> aware.resolveContext(dom, app, "WIFI", reading("hora", "valor", "noche")));

		assertEquals(2, info.size());
		assertEquals(-40, info.get("casa").get("level0"));
		assertEquals("noche", info.get("hora").get("valor"));
	}

	@Test
	public void noServiceGivesNullFromTheRestCallAndAnEmptyMapFromTheTask() throws Exception {
		int closed;
		// Binding port 0 and then closing the socket yields a port that most likely has nothing
		// listening, so HTTP sent through that proxy fails.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		StandIn.pointProxyAt(closed);
		final Dominio[] dom = aware.createDomain(reading("casa", "level0", -40), "hogar", "WIFI");

		assertNull(new RestServiceFwk().resolverContext(dom[0]));
		assertTrue(StandIn.offMainThread(() -> aware.resolveContext(dom, app, "WIFI", null)).isEmpty());
	}
}
