/*
 * Turns encrypted server replies into a status code plus text, and serialized bytes into Dto
 * objects. parseResponse decrypts through the shared Session and splits off the status, and
 * getResponseText keeps only the text. deserialize reads a Dto and requires that it carry a
 * success flag, and deserializeText converts a string to bytes first.
 */
package unnamed;

public class ReceiveSerializer {
	private static final Logger log = DebugSupport
			.createText("ReceiveSerializeObject");

	public static TaggedText parseResponse(String encryptedMessage) {
		log.debug("ReceiveSerializeObject getResponse");
		byte throwType;
		String message;
		// A session-expired reply carries this marker followed by an encrypted body whose text, up
		// to the first space, is the status number. Any failure there, including a body shorter
		// than six characters, sets the status to -127. In this branch the message is always the
		// marker itself.
		if (encryptedMessage.startsWith("error=sessionExpire")) {
			try {
				encryptedMessage = new String(
						Session.getInstance().decrypt(
								encryptedMessage.substring("error=sessionExpire"
										.length())));
				log.debug("plainMobileRequest = '"
						+ encryptedMessage.substring(0, 6) + "****'");
				String throwTypeStr = encryptedMessage.substring(0,
						encryptedMessage.indexOf(" ")).trim();
				throwType = Byte.parseByte(throwTypeStr); 
			} catch (Exception e) {
				throwType = -127;
			}
			message = "error=sessionExpire";    
		} else {
			byte[] temp = Session.getInstance().decrypt(encryptedMessage);
			if (temp == null) {
				throwType = -127;
				message = Localizer.localize("Error.MessageIntegrityProblem");
			} else {
				// Otherwise the first decrypted byte is the status, and the remaining bytes form
				// the message text.
				throwType = temp[0];
				byte[] newTemp = new byte[temp.length - 1];
				System.arraycopy(temp, 1, newTemp, 0, newTemp.length);
				message = Session.bytesToString(newTemp);
			}
		}
		log.debug("msg text: " + message + " ....... response id = "
				+ throwType);

		return new TaggedText(message, throwType);
	}

	public static String getResponseText(String encryptedMessage) {
		log.debug("ReceiveSerializeObject getObjectBytes");

		return parseResponse(encryptedMessage).getText();
	}

	public static Dto deserialize(byte[] result) {
		try {
			Dto generalDto;
			try {
				log.debug("before call deserial");

				generalDto = (Dto) Serializer.readObject(
						result, new SerialClassRegistry());
				if (generalDto == null) {
					throw new Exception(Localizer.localize("Error.Deserial"));
				}
				log.debug("deserial incoming generalDto: " + generalDto);
			} catch (Exception e) {
				throw new Exception(Localizer.localize("Error.Deserial"));
			}
			if (generalDto.getSuccess() == null) {
				throw new Exception(Localizer.localize("Error.IncompleteDto"));
			}
			// A failed Dto with no message gets an empty one, so callers can read its text without
			// a null check.
			if (!generalDto.getSuccess() && generalDto.getMessage() == null) {
				generalDto.setMessage("");
			}
			return generalDto;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}


	public static Dto deserializeText(String encryptedMessage) {
		byte[] result = Session.stringToBytes(encryptedMessage);
		return deserialize(result);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
