package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SMS channel: requests go out through the app's SmsSender on the port ResourceCleaner opens,
 * reach the stand-in bank through the SMS-centre stand-in (stubs/), and the replies come back to
 * NotifyMessage and ResponseDao. Needs stubs/ on the classpath ahead of microemu-jsr-120.
 */
public class SmsChannelTest {
  private static BankServer bank;

  @BeforeClass
  public static void start() throws Exception {
    bank = new BankServer(BankServer.readSecret(new File("stubs/server.key")), new Bank("1.0.0"));
    // Port 0 takes any free port; the real one is read back for sms.bank below.
    bank.start(0);
    System.setProperty("sms.bank", "http://127.0.0.1:" + bank.http.getAddress().getPort() + "/sms");
    System.setProperty("sms.phone", "+989122222222");
    TestHost.start();
    // MainMidlet's private static instance is filled by reflection, as no MIDlet lifecycle runs it
    // here.
    java.lang.reflect.Field instance = MainMidlet.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, new MainMidlet());
    Settings.createDefaultSettings();
    Settings.setSenderType("SMS");
    InputStream in = SmsChannelTest.class.getResourceAsStream("/public.key");
    ByteArrayOutputStream key = new ByteArrayOutputStream();
    for (int b; (b = in.read()) >= 0; ) {
      key.write(b);
    }
    // The session key comes from the bundled public.key bytes, with no key exchange on the wire.
    Session.getInstance().init();
    Session.getInstance().completeHandshake(key.toByteArray());
    // Replies arrive only on a listening port, so the listener must be open before the first text
    // goes out.
    ResourceCleaner.initSmsListener();
  }

  @AfterClass
  public static void stop() throws Exception {
    // Settings are shared with the other tests in this JVM, so GPRS is put back.
    Settings.setSenderType("GPRS");
    MainMidlet.getConnection().close();
    MainMidlet.setConnection(null);
    bank.stop();
  }

  @Test(timeout = 30000)
  public void requestsTextedToTheBankAreAnsweredOnTheListeningPort() throws Exception {
    // The login frame carries the client key; later texts carry no user name, the bank knows the
    // sender's number
    assertEquals(Boolean.TRUE, ReceiveSerializer.deserializeText(MessageCreator.encodeQuad("ali", "1111", "", "us")).getSuccess());
    DepositBalancesDto balances = (DepositBalancesDto) ReceiveSerializer.deserializeText(MessageCreator.encodeSimple("1001-10-100001-1"));
    assertEquals(50000000, balances.getBalances()[0].getBalance().doubleValue(), 0);

    // A number with no session is told so at once, not left waiting for a reply
    System.setProperty("sms.phone", "+989123333333");
    assertEquals("error=sessionExpire", MessageCreator.encodeSimple("1001-10-100001-1"));
  }
}
