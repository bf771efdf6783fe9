/*
 * Checks the MIDlet's main form and the screens reached from it: the help, about and abbreviations
 * forms, the search results list and the translation form. Each test starts on the main form and
 * finds every later screen by its title through Phone.shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class LugatTest {

  @Before
  public void start() throws Exception {
    Phone.start();
  }

  /**
   * Joins the texts of all items with no separator; every item must be a StringItem, or the cast
   * fails.
   */
  private static String text(Form form) {
    String s = "";
    for (int i = 0; i < form.size(); i++) {
      s += ((StringItem) form.get(i)).getText();
    }
    return s;
  }

  @Test
  public void startShowsTheMainFormWithItsWordField() throws Exception {
    assertSame(Lugat.mainForm, Lugat.display.getCurrent());
    assertEquals("Арабско-русский словарь", Lugat.mainForm.getTitle());
    assertTrue(Lugat.mainForm.get(0) instanceof TextField);
  }

  @Test
  public void helpAndAboutOpenTheirFormsAndReturn() throws Exception {
    Phone.command("helpCommand");
    assertTrue(text((Form) Phone.shows("Инструкция")).startsWith("После запуска программы"));
    Phone.command("backFromFormCommand");
    Phone.shows("Арабско-русский словарь");
    Phone.command("aboutCommand");
    assertTrue(text((Form) Phone.shows("О программе")).startsWith("Словарь содержит"));
    Phone.command("backFromFormCommand");
    assertSame(Lugat.mainForm, Phone.shows("Арабско-русский словарь"));
  }

  @Test
  public void searchFromTheMainForm() throws Exception {
    // The list title carries the count of words found, and the last item is a dashed line.
    assertEquals("Найдено слов: 2: كَتَبَ كِتَابٌ -------", Phone.text(Phone.search("كت")));
    Phone.command("resultsBackCommand");
    Phone.shows("Арабско-русский словарь");
    // A single letter gives the title "3+" with three words.
    assertEquals("Найдено слов: 3+: كَتَبَ كِتَابٌ كَاتِبٌ -------", Phone.text(Phone.search("ك")));
    Phone.command("resultsBackCommand");
    Phone.shows("Арабско-русский словарь");
    // When nothing matches, the title is empty and the only item is the message.
    assertEquals(": Такое слово не найдено", Phone.text(Phone.search("قلم")));
    Phone.command("resultsBackCommand");
    Phone.shows("Арабско-русский словарь");
    List before = Lugat.resultsList;
    ((TextField) Phone.field(Lugat.class, "wordField")).setString("");
    Phone.command("okCommand");
    Thread.sleep(300);
    assertSame(Lugat.mainForm, Lugat.display.getCurrent());
    assertSame(before, Lugat.resultsList);
  }

  @Test
  public void translationShowsTheEntryWithTranscription() throws Exception {
    List results = Phone.search("بي");
    Phone.select(results, 0);
    Form translation = (Form) Phone.shows("    Перевод слова");
    // The form shows the vowelled word, its transcription in brackets, a further line of the
    // entry, a blank line and the translation.
    assertEquals("بَيْتٌ\n[байтун]\nج بُيُوتٌ\n\nдом; بَيْتُ الْمَالِ казна", text(translation));
    Phone.command("translationBackCommand");
    // Back shows the same results list object.
    assertSame(results, Phone.shows(List.class));
    Phone.select(results, 1);
    // Selecting index 1 of this list opens no translation and returns to the main form.
    assertSame(Lugat.mainForm, Phone.shows("Арабско-русский словарь"));
  }

  @Test
  public void abbreviationsListShqTxt() throws Exception {
    Phone.command("abbrevCommand");
    // Each abbreviation is followed by its meaning and a blank line.
    assertEquals("грам. - грамматика\n\nчто-л. - что-либо\n\n", text((Form) Phone.shows("Сокращения")));
    Phone.command("backFromFormCommand");
    assertSame(Lugat.mainForm, Phone.shows("Арабско-русский словарь"));
  }
}
