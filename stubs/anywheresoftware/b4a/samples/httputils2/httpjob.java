// Stand-in for the HttpUtils2 library's job: one HTTP request and its answer.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	BA ba;
	HttpRequest request;
	String body;

	public static class HttpRequest {
		final HttpURLConnection connection;
		HttpRequest(String link) throws IOException {
			String server = System.getProperty("httputils2.server");
			URL url = new URL(link);
			// Unlike HttpUtils2, which sends to the link as given, this sends the link's path and
			// query to the base in the httputils2.server property when that property is set.
			connection = (HttpURLConnection) (server == null ? url : new URL(server + url.getFile())).openConnection();
		}

		public void SetContentType(String type) { connection.setRequestProperty("Content-Type", type); }
	}

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		return "";
	}

	public String _poststring(String link, String text) throws IOException {
		request = new HttpRequest(link);
		body = text;
		httputils2service.submit(this);
		return "";
	}

	public HttpRequest _getrequest() { return request; }

	public String _release() {
		request.connection.disconnect();
		return "";
	}
}
