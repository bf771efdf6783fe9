/*
 * Handles multi-tap entry of an Arabic word: digit keys 2 to 9 map to slots 0 to 7, each with its
 * own set of letters, and key 0 appends a space. pressLetter cycles through a key's letters via
 * Lugat.letterPositions and shows pendingText plus the current candidate letter in canvasText. It
 * then starts a LetterTimer, which after a second copies canvasText into pendingText if the same
 * key was not pressed again, so the letter becomes fixed. pressLetter is synchronized on
 * InputCanvas.class, the same lock the timer takes. The Ok command passes the text to the owner's
 * search and shows the results list.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Клавиатурный ввод арабского слова для поиска в словаре.
 *
 */
final class InputCanvas extends Canvas implements CommandListener {

  private Command clearCommand;   //каманда Очистить 
  private Command okCommand;   //команда Ok 
  private Command mainMenuCommand;   //команда переключения на главную форму

  /**
   * Used only to run search when Ok is chosen.
   */
  private final Lugat owner;
    
    
  public InputCanvas(Lugat o) {

    owner = o;

    clearCommand = new Command("Очистить", Command.BACK, 1);
    addCommand(clearCommand);
    okCommand = new Command("Ok", Command.OK, 1);
    addCommand(okCommand);
    mainMenuCommand = new Command("Основная форма", Command.EXIT, 2);
    addCommand(mainMenuCommand);
    setCommandListener(this);
    
  }
  
  private static synchronized void pressLetter(int index, String[] letters) {
    LetterTimer timer = new LetterTimer();
    // Pressing a different key while a letter is still pending fixes that letter by copying
    // canvasText into pendingText, and restarts the press count for the new key.
    if (Lugat.currentKeyPresses > 0) {
      if (LetterTimer.currentKey != index) {
        LetterTimer.resetPending = true;
        Lugat.currentKeyPresses = 0;     
        Lugat.pendingText = Lugat.canvasText;
        Lugat.keyPresses[index] = 0;
      }
    }
    // A currentKey of 8 stands for no key yet, which is LetterTimer's starting value, so the first
    // timer clears its elapsed count.
    if (LetterTimer.currentKey == 8) {
      if (Lugat.currentKeyPresses == 0) {
        LetterTimer.resetPending = true;
      }
    }
    Lugat.currentKeyPresses++;
    LetterTimer.currentKey = index;
    // Sends every other key back to its first letter, so switching keys always starts from the top
    // of the new key's list.
    LetterTimer.resetOtherPositions(index);
    Lugat.keyPresses[index]++;
    timer.start();
    // Wraps around at the end of the list: on a three-letter key, the fourth press finds position
    // 3, resets it to 0, shows the first letter again and leaves the position at 1.
    if (Lugat.letterPositions[index] < letters.length) {
      Lugat.canvasText = Lugat.pendingText + letters[Lugat.letterPositions[index]++];
    } else {
      Lugat.letterPositions[index] = 0;
      Lugat.canvasText = Lugat.pendingText + letters[Lugat.letterPositions[index]++];
    }
  }

    
  public final void commandAction(Command c, Displayable d) {

    if (c == clearCommand) {
      
      int len = Lugat.canvasText.length();
      if (len > 0) {
        Lugat.canvasText = Lugat.canvasText.substring(0, len - 1);
      }
      
      // Treats the shortened text as fixed, so the next letter is appended after it rather than
      // replacing its last character.
      Lugat.pendingText = Lugat.canvasText;
      repaint();
      
      // Clears every press and position counter, so the next key press starts from that key's
      // first letter.
      for (int i = 0; i < 8; i++) {
        LetterTimer.elapsedPresses[i] = 0;
        Lugat.keyPresses[i] = 0;
        Lugat.letterPositions[i] = 0;
      }
      
    }
    //если нажата ок и поле не пустое
    if (c == okCommand && Lugat.canvasText.length() != 0) {
      Lugat.canvasOpened = 1;
      Lugat.searchWord = Lugat.canvasText;
      owner.search();
      Lugat.display.setCurrent(Lugat.resultsList);
    }
    
    if (c == mainMenuCommand) {
      Lugat.display.setCurrent(Lugat.mainForm);
    }
  }  
  
  
  //отрисовка формы
  public final void paint(Graphics g) {

    int w = g.getClipWidth();
    int h = g.getClipHeight();
    
    g.setColor(0xffffff);
    g.fillRect(0, 0, w, h);
    
    g.setColor(0x4b91e1);
    g.drawRect(1, 1, w - 4, h / 9);

    g.setStrokeStyle(Graphics.DOTTED);
    g.drawRect(2, h / 9 + 4, w - 4, h - 4);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    
    g.setColor(0x4bd773);
    g.drawString("Введите арабское слово", 10, h / 5, Graphics.LEFT | Graphics.TOP);
    
    // The offsets centre an area 128 pixels wide horizontally below the top box.
    g.drawImage(Lugat.keyImage, (w - 128) / 2, h / 9 + (h - 104) / 2, 0);
    
    g.drawString("используя специальных кнопок", 17, h * 6 / 7, Graphics.LEFT | Graphics.TOP);
    
    g.drawImage(Lugat.keyImage, (w - 128) / 2, h / 9 + (h - 104) / 2, 0);

    g.setColor(0x000000);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    // Anchored at its right edge, so the text grows leftward as letters are added.
    g.drawString(Lugat.canvasText, w - 7, h / 23, Graphics.RIGHT | Graphics.TOP);

  }  

  
  //обработчик нажатия кнопок
  public final void keyPressed(int keyCode) {

    // Each array's position in the call order below matches the slot index passed to pressLetter,
    // from 0 for key 2 to 7 for key 9.
    String[] key2 = {"\u0628", "\u062a", "\u0629", "\u062b"};
    String[] key3 = {"\u0627", "\u0623", "\u0625", "\u0622", "\u0649", "\u0624", "\u0626", "\u0621"};
    String[] key4 = {"\u0633", "\u0634", "\u0635", "\u0636"};
    String[] key5 = {"\u062f", "\u0630", "\u0631", "\u0632"};
    String[] key6 = {"\u062c", "\u062d", "\u062e"};
    String[] key7 = {"\u0646", "\u0647", "\u0648", "\u064a"};
    String[] key8 = {"\u0641", "\u0642", "\u0643", "\u0644", "\u0645"};
    String[] key9 = {"\u0637", "\u0638", "\u0639", "\u063a"};
    
    if (keyCode == KEY_NUM2) {
        pressLetter(0, key2);
    }
    if (keyCode == KEY_NUM3) {
        pressLetter(1, key3);
    }
    if (keyCode == KEY_NUM4) {
        pressLetter(2, key4);
    }
    if (keyCode == KEY_NUM5) {
        pressLetter(3, key5);
    }
    if (keyCode == KEY_NUM6) {
        pressLetter(4, key6);
    }
    if (keyCode == KEY_NUM7) {
        pressLetter(5, key7);
    }
    if (keyCode == KEY_NUM8) {
        pressLetter(6, key8);
    }
    if (keyCode == KEY_NUM9) {
       pressLetter(7, key9);
    }
    if (keyCode == KEY_NUM0) {
        // The space goes directly into canvasText, without pressLetter or a timer.
        Lugat.canvasText = Lugat.canvasText + " ";
    }
    
    // Keeps at most 10 characters; an 11th character, whether a letter or a space, is dropped
    // right away.
    if (Lugat.canvasText.length() > 10) {
      Lugat.canvasText = Lugat.canvasText.substring(0, 10);
    }
    repaint();

  }

}
