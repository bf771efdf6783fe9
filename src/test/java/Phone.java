import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs Lugat in MicroEmulator with no window, once per test JVM, and
 * drives it through the MIDlet's own handlers.
 */
final class Phone {

  static Lugat midlet;

  static synchronized void start() throws Exception {
    if (midlet == null) {
      System.setProperty("java.awt.headless", "true");
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Lugat"});
      midlet = (Lugat) MIDletBridge.getCurrentMIDlet();
    }
    Lugat.display.setCurrent(Lugat.mainForm);
    shows(Lugat.mainForm.getTitle());
  }

  //waits until the phone shows a screen with this title, an alert with this text, or a screen of this class
  static Displayable shows(Object screen) throws InterruptedException {
    Displayable d = null;
    for (int i = 0; i < 100; i++) {
      d = Lugat.display.getCurrent();
      if (screen instanceof Class ? ((Class<?>) screen).isInstance(d) : d != null
          && (screen.equals(d.getTitle()) || d instanceof Alert && screen.equals(((Alert) d).getString()))) {
        return d;
      }
      Thread.sleep(50);
    }
    fail("the phone does not show " + screen + " but " + (d instanceof Alert ? ((Alert) d).getString() : d.getTitle()));
    return null;
  }

  //a private field of the MIDlet or of one of its screens
  static Object field(Object owner, String name) throws Exception {
    Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  //the MIDlet's command of this name, given on the screen now shown
  static void command(String name) throws Exception {
    midlet.commandAction((Command) field(Lugat.class, name), Lugat.display.getCurrent());
  }

  static void select(List list, int index) {
    list.setSelectedIndex(index, true);
    midlet.commandAction(List.SELECT_COMMAND, list);
  }

  static List search(String word) throws Exception {
    ((TextField) field(Lugat.class, "wordField")).setString(word);
    command("okCommand");
    shows(List.class);
    return Lugat.resultsList;
  }

  static String text(List list) {
    String s = list.getTitle() + ":";
    for (int i = 0; i < list.size(); i++) {
      s += " " + list.getString(i);
    }
    return s;
  }
}
