/*
 * Checks that ReceiveSerializer.deserialize rejects a serialized Dto whose success flag is unset,
 * with the localized incomplete-DTO message, and accepts one whose success is false, returning its
 * message as an empty string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ReceiveSerializerTest {

    @Test
    public void incompleteReplyIsRejected() throws Exception {
        TestHost.start();
        Dto noFlag = new Dto();
        noFlag.setMessage("x");
        try {
            ReceiveSerializer.deserialize(Serializer.serialize(noFlag, (byte) 0));
            fail("a reply without a success flag must be rejected");
        } catch (Exception e) {
            assertEquals(Localizer.localize("Error.IncompleteDto"), e.getMessage());
        }

        Dto failed = new Dto();
        failed.setSuccess(Boolean.FALSE);
        assertEquals("", ReceiveSerializer.deserialize(Serializer.serialize(failed, (byte) 0)).getMessage());
    }
}
