/*
 * Sends text to the configured URL as an HTTP POST and returns the response body, decoded as UTF-8
 * and passed through ReceiveSerializer, as the transform result. A 403–405 status, or any
 * throwable, yields a numeric code as text instead. lastStage records how far the exchange got: 0
 * at the start, 2 after the status code, 3 after the body, 4 after close. handleThrowable uses it
 * to choose the error code. flush posts without reading the body.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.pki.CertificateException;

public class HttpAction implements TextTransform {
	private static final Logger log = DebugSupport.createText("HttpAction");
	/**
	 * Progress marker written by transform, sendRequest and readResponse, and read only by
	 * handleThrowable.
	 */
	private int lastStage;

	/**
	 * The call order is openConnection, then sendRequest, then readResponse only for non-refused
	 * statuses. The connection is closed in every case.
	 */
	public String transform(String value, byte flags) {
		log.debug("in HttpAction.send()");
		this.lastStage = 0;
		String responseText = null;
		HttpConnection connection = null;
		try {
		    connection = this.openConnection();
		    int responseCode = this.sendRequest(connection, value);
		    // Statuses 403 through 405 inclusive return the code 45007 without reading any body.
		    if (responseCode >= 403 && responseCode <= 405) {
		        responseText = Integer.toString(45007);
		    }
		    else {
		        responseText = ReceiveSerializer.getResponseText(this.readResponse(connection));
		    }
		}
		catch (Throwable th) {
			log.warn(new StringBuffer().append("Throwable in httpAction ... e.name = '").append(th.getClass().getName()).append("' ... e.getMessage() = '").append(th.getMessage()).append("' ... e.toString() = '").append(th.toString()).append("'").toString());
			responseText = this.handleThrowable(th);
		}
		finally {
			// The connection is closed after the result has been decided. A close failure is only
			// logged and does not change the returned text. Stage 4 is set only after a successful
			// close.
			try {
				if (connection != null) {
					connection.close();
					log.debug("connection closed");
					this.lastStage = 4;
				}
			}
			catch (Exception e) {
				log.error(new StringBuffer().append("can not close connection: ").append(e.getMessage()).toString());
			}
		}
		return responseText;
	}

	/**
	 * Fire-and-forget POST: the response code is read only to make the request go out, and the
	 * body is never read. IOExceptions are only logged.
	 */
	public void flush(String value) {
		log.debug("HttpAction.sendNoResponseCommand()");
		try {
			HttpConnection connection = this.openConnection();
			// "length" carries the character count and Content-Length the byte count in the
			// platform default encoding. These differ when the text has multi-byte characters,
			// e.g. 3 characters of which one encodes to two bytes give 3 and 4.
			connection.setRequestProperty("length", String.valueOf(value.length()));
			connection.setRequestProperty("Content-Length", String.valueOf(value.getBytes().length));
			OutputStreamWriter ow = new OutputStreamWriter(connection.openOutputStream());
			log.info(new StringBuffer().append("request size: ").append(value.length()).append(" ... request data:").append(value).toString());
			for (int i = 0; i < value.length(); i++) {
				ow.write(value.charAt(i));
			}
			log.info("sending request...");
			ow.flush();
			ow.close();
			connection.getResponseCode();
			connection.close();
		}
		catch (IOException e) {
			log.warn(new StringBuffer().append("exception in sendNoResponseCommand... ").append(e.getMessage()).toString());
		}
	}

	private HttpConnection openConnection() throws IOException {
		// Mode 3 is Connector.READ_WRITE, which is needed because the request body is written and
		// the response is read on the same connection.
		HttpConnection connection = (HttpConnection) Connector.open(Settings.getHttpUrl(), 3);
		log.debug(new StringBuffer().append("connection.url = ").append(connection.getURL()).toString());
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Connection", "close");
		return connection;
	}

	/**
	 * Sets the headers, writes the body one character at a time through a default-encoding writer,
	 * and returns the status code. lastStage becomes 2 only once that code has been read. The
	 * throwable is logged and rethrown, and the writer is closed in every case.
	 */
	private int sendRequest(HttpConnection connection, String value) throws IOException {
		OutputStreamWriter ow = null;
		int out;
		try {
			connection.setRequestProperty("length", String.valueOf(value.length()));
			connection.setRequestProperty("Content-Length", String.valueOf(value.getBytes().length));
			// The extra headers carry the platform name, the app's "Version" property and a
			// localized bank value.
			connection.setRequestProperty("tosan.mobile.os", "J2ME");
			connection.setRequestProperty("tosan.mobile.app.version", MainMidlet.getInstance().getAppProperty("Version"));
			connection.setRequestProperty("tosan.mobile.app.bank", Localizer.getString("httpHeader.bank"));
			ow = new OutputStreamWriter(connection.openOutputStream());
			log.info(new StringBuffer().append("request size: ").append(value.length()).append(" ... request data: ").append(value).toString());
			for (int i = 0; i < value.length(); i++) {
				ow.write(value.charAt(i));
			}
			log.info("sending request...");
			ow.flush();
			int responseCode = connection.getResponseCode();
			log.debug(new StringBuffer().append("read response code: ").append(responseCode).toString());
			this.lastStage = 2;
			out = responseCode;
		}
		catch (Throwable th) {
			log.debug(new StringBuffer().append("error occurred: ").append(th.getMessage()).toString());
			throw th;
		}
		finally {
			try {
				if (ow != null) {
					ow.close();
					log.debug("outputStream closed");
				}
			}
			catch (IOException e) {
				log.debug(new StringBuffer().append("can not close outputStream: ").append(e.getMessage()).toString());
			}
		}
		return out;
	}

	/**
	 * Sizes the first buffer from the largest of getLength() (which HttpConnection reports as -1
	 * when unknown), a parsable Content-Length header and a parsable "length" header, with 2000 as
	 * the minimum. For example, -1 and "5000" give a 5000-byte buffer. Unparsable headers are
	 * ignored.
	 */
	private String readResponse(HttpConnection connection) throws IOException {
		InputStream inputStream = null;
		String value;
		try {
			inputStream = connection.openInputStream();
			int contentLength = (int) connection.getLength();
			log.debug(new StringBuffer().append("connection.getLength() = '").append(contentLength).append("'").toString());
			String contentLength_str = connection.getHeaderField("Content-Length");
			log.debug(new StringBuffer().append("connection.getHeaderField(Content-Length) = '").append(contentLength_str).append("'").toString());
			if (contentLength_str != null) {
				try {
					contentLength = Math.max(contentLength, Integer.parseInt(contentLength_str));
				}
				catch (NumberFormatException e) {
				}
			}
			contentLength_str = connection.getHeaderField("length");
			log.debug(new StringBuffer().append("connection.getHeaderField(length) = '").append(contentLength_str).append("'").toString());
			if (contentLength_str != null) {
				try {
					contentLength = Math.max(contentLength, Integer.parseInt(contentLength_str));
				}
				catch (NumberFormatException e) {
				}
			}
			int bufferIncriment = 2000;
			int bufferSize = Math.max(contentLength, 2000);
			byte[] b = new byte[bufferSize];
			int totalReadLen = 0;
			int receivedLen;
			// grow the buffer whenever it fills up, until the stream ends
			while ((receivedLen = inputStream.read(b, totalReadLen, bufferSize - totalReadLen)) >= 0) {
				totalReadLen += receivedLen;
				log.info(new StringBuffer().append("received '").append(receivedLen).append("' bytes. '").append(totalReadLen).append("' bytes received until now").toString());
				// When the buffer is exactly full it grows by 2000 before the next read, so read
				// is never asked for zero bytes. For example, 2000 bytes read into 2000 grows the
				// buffer to 4000.
				if (totalReadLen != bufferSize) {
					continue;
				}
				byte[] b2 = new byte[bufferSize + 2000];
				System.arraycopy(b, 0, b2, 0, bufferSize);
				b = b2;
				bufferSize += 2000;
				log.info(new StringBuffer().append("increase buffer size to '").append(bufferSize).append("'").toString());
			}
			log.info(new StringBuffer().append("received '").append(receivedLen).append("' byte. '").append(totalReadLen).append("' bytes received totally").toString());
			// The body is decoded as UTF-8 whatever the response headers say.
			String response = new String(b, 0, totalReadLen, "UTF-8");
			log.debug(new StringBuffer().append("response: '").append(response).append("', length = '").append(response.length()).append("'").toString());
			this.lastStage = 3;
			value = response;
		}
		finally {
			try {
				if (inputStream != null) {
					inputStream.close();
					log.debug("inputStream closed");
				}
			}
			catch (IOException e) {
				log.debug(new StringBuffer().append("can not close inputStream: ").append(e.getMessage()).toString());
			}
		}
		return value;
	}

	/**
	 * Maps a failure to a code string. A null throwable gives null. A CertificateException, or a
	 * message or toString containing a security keyword, gives 45006. Otherwise the stage decides:
	 * 0 or any unknown value gives 45002, 1 gives 45003, 2 gives 45004, and 3 or 4 gives 45005.
	 * For example, an IOException while reading the body after the status arrived leaves the stage
	 * at 2 and returns "45004".
	 */
	private String handleThrowable(Throwable th) {
		log.debug("in handelThrowable");
		String value;
		if (th == null) {
			log.debug("e in handelThrowable is null");
			value = null;
		}
		else if (th instanceof CertificateException) {
			log.warn("CertificateException");
			value = Integer.toString(45006);
		}
		else {
			log.warn("handelThrowable method ... this throwable not CertificateException nor GeneralSecurityException");
			if ((th.getMessage() != null && this.isSecurityError(th.getMessage().toLowerCase())) || (th.toString() != null && this.isSecurityError(th.toString().toLowerCase()))) {
				value = Integer.toString(45006);
			}
			else {
				switch (this.lastStage) {
					case 0: {
						value = Integer.toString(45002);
						break;
					}
					case 1: {
						value = Integer.toString(45003);
						break;
					}
					case 2: {
						value = Integer.toString(45004);
						break;
					}
					case 3:
					case 4: {
						value = Integer.toString(45005);
						break;
					}
					default: {
						value = Integer.toString(45002);
						break;
					}
				}
			}
		}
		return value;
	}

	/**
	 * The caller lowercases the text first. Matching is by substring, so words such as
	 * "certificate" or "untrusted" also count.
	 */
	private boolean isSecurityError(String error) {
		return error.indexOf("cert") >= 0 || error.indexOf("trust") >= 0 || error.indexOf("expire") >= 0 || error.indexOf("ssl") >= 0 || error.indexOf("handshake") >= 0;
	}

}
