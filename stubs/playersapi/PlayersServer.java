// Stand-in for the push service's players API (POST /api/v1/players), served on 127.0.0.1 at a free port.
package playersapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds port 0 for a free port; a JSON body with app_id and identifier is stored and gets the list
 * size as id, else 400.
 */
public class PlayersServer {
	public final List<JSONObject> players = new java.util.concurrent.CopyOnWriteArrayList<>();
	public final HttpServer server;

	public PlayersServer() throws IOException {
		server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/v1/players", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			JSONObject player = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			player.getString("app_id");
			player.getString("identifier");
			players.add(player);
			answer = "{\"success\":true,\"id\":\"" + players.size() + "\"}";
		} catch (JSONException e) {
			status = 400;
			answer = "{\"errors\":" + JSONObject.quote(e.getMessage()) + "}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
