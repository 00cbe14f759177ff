package com.talmerix.message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.springframework.util.StreamUtils;

/**
 * Test gateway on a free loopback port: keeps every posted body and its content type, and answers
 * each with the given status and "received " plus the body's length in bytes.
 */
public class GatewayServer {
	
	private final HttpServer server;
	private final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
	private volatile String contentType;
	
	public GatewayServer(final int status) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/message", exchange -> answer(exchange, status));
		server.start();
	}
	
	private void answer(HttpExchange exchange, int status) throws IOException {
		byte[] body = StreamUtils.copyToByteArray(exchange.getRequestBody());
		contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		bodies.add(new String(body, StandardCharsets.UTF_8));
		byte[] answer = ("received " + body.length).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}
	
	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/message";
	}
	
	/**
	 * The next posted body, waiting up to ten seconds; null if none came.
	 */
	public String nextBody() throws InterruptedException {
		return bodies.poll(10, TimeUnit.SECONDS);
	}
	
	public String contentType() {
		return contentType;
	}
	
	public void stop() {
		server.stop(0);
	}

}
