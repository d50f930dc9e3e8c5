/*
 * Buffers server responses for the most recently sent request, as a singleton. Only responses
 * whose kind equals lastRequestId are kept. takeResponse returns the newest match and empties the
 * buffer, or returns null if no match has arrived.
 */
package unnamed;

import java.util.Vector;

public class ResponseDao
{
	private static final Logger LOG = DebugSupport.createText("ResponseDaoImpl");

	private Vector responses;
	private byte lastRequestId;

	private static ResponseDao instance = null;

	private ResponseDao()
	{
		responses = new Vector();
	}

	public static ResponseDao getInstance()
	{
		if( instance == null )
		{
			instance = new ResponseDao();
		}
		return instance;
	}

	public boolean addResponse(TaggedText response)
	{
		// Before any setLastRequestId call the id is 0, so only kind-0 responses are accepted.
		if( lastRequestId == response.getKind() )
		{
			LOG.debug("add response to ResponseDaoImpl ... lastRequestId = response.getId() = " + lastRequestId);
			responses.addElement(response);
			return true;
		}
		else
		{
			LOG.debug("Don't add response to ResponseDaoImpl ... lastRequestId = " + lastRequestId + ", ... response.getId() = " + response.getKind());
		}

		return false;
	}

	public String takeResponse(byte id)
	{
		// the requested id is not the last one sent
		if( lastRequestId != id )
		{
			return Integer.toString(45001);
		}

		// The search runs from newest to oldest, and clearing the whole buffer on success also
		// drops any older matches.
		for( int i = responses.size() - 1; i >= 0; --i )
		{
			if( ((TaggedText)responses.elementAt(i)).getKind() == id )
			{
				String response = ((TaggedText)responses.elementAt(i)).getText();
				responses.removeAllElements();
				return response;
			}
		}

		return null;
	}

	public void setLastRequestId(byte lastRequestId)
	{
		this.lastRequestId = lastRequestId;
	}
}
