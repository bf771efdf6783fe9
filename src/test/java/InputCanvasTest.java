/*
 * Types Arabic letters on the keypad canvas opened by the main form's arabicFontCommand and checks
 * Lugat.canvasText after each step. Repeated presses of one key cycle through that key's letters,
 * while a pause or a press of another key confirms the letter shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InputCanvasTest {

  private InputCanvas canvas;

  @Before
  public void openKeypad() throws Exception {
    Phone.start();
    Phone.command("arabicFontCommand");
    canvas = (InputCanvas) Phone.shows(InputCanvas.class);
  }

  //LetterTimer confirms the last letter
  @After
  public void pause() throws InterruptedException {
    Thread.sleep(1300);
  }

  //keys pressed as a user presses them, a fifth of a second apart
  private void press(int... keys) throws InterruptedException {
    for (int i = 0; i < keys.length; i++) {
      // The canvas gets keys straight through keyPressed, and the 200 ms gap keeps repeated
      // presses of one key inside a single multi-tap cycle.
      canvas.keyPressed(keys[i]);
      Thread.sleep(200);
    }
  }

  private void command(String name) throws Exception {
    // The canvas commands are its own private fields and go to its own commandAction, not to the
    // MIDlet's.
    canvas.commandAction((Command) Phone.field(canvas, name), canvas);
  }

  @Test
  public void multiTapEntry() throws Exception {
    command("okCommand");
    assertSame(canvas, Lugat.display.getCurrent());
    press(Canvas.KEY_NUM2);
    assertEquals("\u0628", Lugat.canvasText);
    // One press gives ب, and the third press of the same key replaces it with ة.
    press(Canvas.KEY_NUM2, Canvas.KEY_NUM2);
    assertEquals("\u0629", Lugat.canvasText);
    pause();
    // After the pause, key 2 starts a new letter, and key 0 adds a space.
    press(Canvas.KEY_NUM2, Canvas.KEY_NUM0);
    assertEquals("\u0629\u0628 ", Lugat.canvasText);
    // Each clear removes one character: first the space, then ب.
    command("clearCommand");
    command("clearCommand");
    assertEquals("\u0629", Lugat.canvasText);
    press(Canvas.KEY_NUM2);
    assertEquals("\u0629\u0628", Lugat.canvasText);
    pause();
    command("mainMenuCommand");
    Phone.shows("Арабско-русский словарь");
    // The reopened keypad starts from empty text, so one press gives just ب.
    openKeypad();
    press(Canvas.KEY_NUM2);
    assertEquals("\u0628", Lugat.canvasText);
  }

  @Test
  public void lettersAfterSwitchingKeys() throws Exception {
    // Switching keys confirms each letter with no pause: ب, then ك on the third press of 8, then ة
    // on the third press of 2.
    press(Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8,
        Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2);
    assertEquals("\u0628\u0643\u0629", Lugat.canvasText);
    pause();
    press(Canvas.KEY_NUM2);
    pause();
    press(Canvas.KEY_NUM2);
    assertEquals("\u0628\u0643\u0629\u0628\u0628", Lugat.canvasText);
  }

  @Test
  public void searchFromTheKeypadAndBack() throws Exception {
    press(Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM2, Canvas.KEY_NUM2);
    command("okCommand");
    // The typed letters give the same two results as searching for كت from the main form.
    assertEquals("Найдено слов: 2: كَتَبَ كِتَابٌ -------", Phone.text((List) Phone.shows(List.class)));
    Phone.command("resultsBackCommand");
    // Going back from these results returns to the keypad, not to the main form.
    Phone.shows(InputCanvas.class);
  }
}
