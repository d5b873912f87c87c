/*
 * Starts a JDK HttpServer on a free loopback port that records the request method and body and
 * answers with a one-item bm_response. It then runs a FileUploadWithXMLResponse against it to
 * check that the params go as a form-encoded POST body and that the DataHandler passed in is the
 * one that parsed the XML.
 */
package com.jalvador.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvador.bodymasters.AboutInfo;
import com.jalvador.bodymasters.DataHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The upload posts its params as the body and hands back the handler that parsed the answer. */
public class FileUploadWithXMLResponseTest {

	@Test
	public void postsParamsAndParsesTheAnswer() throws Exception {
		// Written on the server's thread and read only after loadData has returned with the
		// answer.
		String[] received = new String[2];
		// Port 0 lets the system pick a free port, which is read back through getAddress for the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			received[0] = exchange.getRequestMethod();
			received[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "<bm_response><aboutinfo><info_id>3</info_id><info_en>Sent</info_en></aboutinfo></bm_response>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			DataHandler dh = new DataHandler();
			FileUploadWithXMLResponse upload = new FileUploadWithXMLResponse("http://127.0.0.1:" + server.getAddress().getPort() + "/upload", dh);
			upload.AddParam("name", "a b");
			upload.AddParam("size", 2);
			assertTrue(upload.loadData());
			assertTrue(upload.hasSucceeded());
			assertEquals("POST", received[0]);
			// The space in a b is form-encoded as a plus, and the int param is written in decimal.
			assertEquals("name=a+b&size=2", received[1]);
			assertSame(dh, upload.getProcessedData());
			assertEquals("Sent", ((AboutInfo) dh.getResponse().mData.get(0)).infoen);
		} finally {
			// stop(0) closes at once, so a failed assertion still frees the port.
			server.stop(0);
		}
	}
}
