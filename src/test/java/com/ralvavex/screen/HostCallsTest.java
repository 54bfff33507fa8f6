/*
 * Checks that scripts reach the host observer. Getters are answered by ThemeTestBase's proxy,
 * sys_event messages call each no-argument host method, and first use swaps PreBtn and Store.
 */
package com.ralvavex.screen;

import static org.junit.Assert.*;

import com.ralvavex.ThemeTestBase;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.util.LockStatus;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class HostCallsTest extends ThemeTestBase {

	@Test
	public void scriptReachesHostCalls() throws Exception {
		show(theme(null, "function scene_init() local A = JoyScriptApi\n"
				+ " A.saveValue('n', A.getUnReadCall() .. ',' .. A.getUnReadMsg() .. ',' .. tostring(A.isPhone()))\n"
				+ " A.saveValue('copy', A.getValue('n')) A.openThemeSetting('th') end\n"
				+ "function sys_event(m) if m == 'share' then JoyScriptApi.share('hi') else JoyScriptApi[m]() end end"));
		assertEquals("3,4,true", values.get("copy"));
		assertTrue(calls.contains("openThemeSetting th"));
		JoyGame g = JoyGame.GetInstance();
		LockStatus[] seen = new LockStatus[1];
		// Wraps the recording observer to note the lock status at the moment Unlock arrives, then
		// forwards every call unchanged.
		g.SetObserver((JoySysCallObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { JoySysCallObserver.class }, (p, m, a) -> {
					if (m.getName().equals("Unlock"))
						seen[0] = g.getLockStatus();
					return m.invoke(observer, a);
				}));
		List<String> want = new ArrayList<>();
		// Collects the host methods that take no argument, return void and do not start with on.
		// Fourteen are expected, and each is posted as a message.
		for (Method m : JoySysCallObserver.class.getMethods())
			if (m.getParameterCount() == 0 && m.getReturnType() == void.class && !m.getName().startsWith("on"))
				want.add(m.getName());
		assertEquals(14, want.size());
		want.forEach(ViewProxy::postMessage);
		// Unlock arrives with a null last argument and share with its text, so they are recorded
		// as "Unlock null" and "share hi".
		want.add("Unlock null");
		want.add("share hi");
		ViewProxy.postMessage("Unlock");
		ViewProxy.postMessage("share");
		// Clearing here drops earlier calls, so the list holds only what the next frame produces,
		// in post order.
		calls.clear();
		frames(20);
		assertEquals(want, calls);
		assertEquals(LockStatus.UNLOCKING, seen[0]);
		// The last call, share, gets a ByteBuffer as its first argument, sized at 4 bytes per View
		// pixel.
		assertEquals(view.getWidth() * view.getHeight() * 4, ((ByteBuffer) lastArgs[0]).capacity());
	}

	@Test
	public void firstUseSwapsUnlockAndStoreButtons() throws Exception {
		String data = new String(Files.readAllBytes(Paths.get("stubs/theme/game.data")), "UTF-8")
				.replace("\"joy_actor_name\": \"button\"", "\"joy_actor_name\": \"PreBtn\"")
				.replace("\"joy_actor_name\": \"walker\"", "\"joy_actor_name\": \"Store\"");
		// An empty script replaces scene.lua, so only the engine's own handling of PreBtn and
		// Store is observed.
		JoyScene s = show(theme(data, ""));
		assertTrue(s.getActor("PreBtn").isHide());
		assertFalse(s.getActor("Store").isHide());
		// The proxy answers isFirstUsed from this field. The pause and resume make the engine read
		// it again and swap which button is hidden.
		firstUsed = true;
		ViewProxy.Pause(false);
		ViewProxy.Resume();
		frames(20);
		assertFalse(s.getActor("PreBtn").isHide());
		assertTrue(s.getActor("Store").isHide());
	}
}
