/*
 * Checks that Util builds its context-source list from the names in the settings file, in the
 * configured order. The list holds exactly two sources: the shared WifiCtx first, then the shared
 * BluetoothCtx.
 */
package edu.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.jalvovo.context.bluetooth.BluetoothCtx;
import edu.jalvovo.context.wifi.WifiCtx;
import edu.jalvovo.interfaces.IContext;
import edu.jalvovo.utils.Util;

import java.util.List;

import org.junit.Test;

/** The settings file's names give the context sources, in order. */
public class UtilTest {

	@Test
	public void configuredNamesGiveTheirSourcesInOrder() {
		List<IContext> list = Util.getInstance().getIContextAwareList();

		assertEquals(2, list.size());
		// assertSame requires the very singleton instances, not equal copies.
		assertSame(WifiCtx.getInstance(), list.get(0));
		assertSame(BluetoothCtx.getInstance(), list.get(1));
	}
}
