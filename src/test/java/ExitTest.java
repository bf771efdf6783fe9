import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

//in its own test JVM: after it no MIDlet runs
public class ExitTest {

  @Test
  public void exitEndsTheMidlet() throws Exception {
    Phone.start();
    Phone.command("exitCommand");
    Thread.sleep(500);
    assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
  }
}
