/*
 * Stand-in for the message gateway, the outside server at the far end of XmlMessageSenderImpl.
 * It is not the real gateway and is not compiled into the back end. Run it by hand:
 *
 *     java stubs/MessageGatewayStub.java [port]        (default port 8090, bound to localhost)
 *
 * Every POST is printed as received and answered with how many receiver elements its message XML
 * carries; XML that does not parse is answered with HTTP 400.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class MessageGatewayStub {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", MessageGatewayStub::handle);
		server.start();
		System.out.println("Message gateway stand-in listening on http://localhost:" + port + "/message");
	}

	/**
	 * Prints the posted XML and answers with the count of its receiver elements.
	 */
	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
				+ new String(body, StandardCharsets.UTF_8));
		int status = 200;
		String answer;
		try {
			int receivers = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body)).getElementsByTagName("receiver").getLength();
			answer = "ACCEPTED " + receivers + " receiver(s)";
		} catch (Exception e) {
			status = 400;
			answer = "REJECTED " + e.getMessage();
		}
		System.out.println("-> " + status + " " + answer);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

}
