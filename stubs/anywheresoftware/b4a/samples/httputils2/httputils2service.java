// Stand-in for the HttpUtils2 library's service: sends each job and raises jobdone with its answer.
package anywheresoftware.b4a.samples.httputils2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class httputils2service {
	// posted, so that the caller sets up the request first
	static void submit(httpjob job) {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> send(job));
	}

	/**
	 * Runs on the main looper's thread, unlike HttpUtils2, which sends its requests in the
	 * background.
	 */
	static void send(httpjob job) {
		HttpURLConnection c = job.request.connection;
		try {
			c.setDoOutput(true);
			c.getOutputStream().write(job.body.getBytes(StandardCharsets.UTF_8));
			job._success = c.getResponseCode() / 100 == 2;
			InputStream error = c.getErrorStream();
			if (!job._success)
				job._errormessage = error == null ? c.getResponseMessage() : new String(error.readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			job._success = false;
			job._errormessage = e.getMessage();
		}
		job.ba.raiseEvent(null, "jobdone", job);
	}
}
