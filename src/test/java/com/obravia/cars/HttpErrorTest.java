/*
 * Starts a JDK HttpServer on a free loopback port whose handler answers with whatever status and
 * body the test last set. It then calls invokerAD through an invoker built by
 * GosHttpOperation.createHttpApi to see how each bad answer surfaces. A 500 must raise a
 * BaseException that is not a ParseException, and a 200 carrying HTML or data of the wrong JSON
 * type must raise ParseException.
 */
package com.obravia.cars;

import static org.junit.Assert.*;

import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.httpopreation.GosHttpAPIInvoker;
import com.obravia.cars.httpopreation.GosHttpOperation;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** doHttpRequest against a server that answers what the test says. */
@RunWith(RobolectricTestRunner.class)
public class HttpErrorTest {

	/**
	 * Volatile because the server's handler thread reads these fields while the test thread writes
	 * them.
	 */
	private volatile int status;
	private volatile String body;

	@Test
	public void badAnswersBecomeBaseOrParseExceptions() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress() when
		// the invoker is built.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			byte[] b = body.getBytes("UTF-8");
			ex.sendResponseHeaders(status, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
		try {
			GosHttpAPIInvoker api = GosHttpOperation.createHttpApi("127.0.0.1:" + server.getAddress().getPort(), "1.0");
			status = 500;
			body = "{}";
			assertFalse(assertThrows(BaseException.class, api::invokerAD) instanceof ParseException);
			status = 200;
			body = "<html>busy</html>";
			assertThrows(ParseException.class, api::invokerAD);
			body = "{\"code\":1,\"data\":\"none\"}";
			assertThrows(ParseException.class, api::invokerAD);
		} finally {
			// Stops with no delay, in finally, so a failed assertion does not leave the port
			// bound.
			server.stop(0);
		}
	}
}
