/*
 * Drives the personal dictionary through the emulated phone. Words reach it by searching, opening
 * a translation and confirming the add command, and the tests read it back either as the "Мой
 * словарь" list or straight from the "mydic" record store. Every test starts with an empty store,
 * because the setup starts the phone and then deletes every record. Each step waits for the screen
 * or alert it expects, so a wrong screen fails the test once the wait in Phone.shows runs out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class DictionaryStoreTest {

  @Before
  public void emptyDictionary() throws Exception {
    Phone.start();
    // Opening with create set to true makes the store exist even before the MIDlet has saved
    // anything.
    RecordStore store = RecordStore.openRecordStore("mydic", true);
    RecordEnumeration r = store.enumerateRecords(null, null, false);
    while (r.hasNextElement()) {
      store.deleteRecord(r.nextRecordId());
    }
  }

  //finds the word, opens its translation and adds it to the personal dictionary
  private static void add(String word) throws Exception {
    Phone.shows("Арабско-русский словарь");
    Phone.select(Phone.search(word), 0);
    Phone.shows("    Перевод слова");
    Phone.command("addToDictCommand");
    Phone.shows("Добавить?");
    Phone.command("confirmAddCommand");
  }

  private static void saveTwoWords() throws Exception {
    add("بي");
    Phone.shows("    Перевод слова");
    // After an add the phone returns to the translation form, so the main form is shown again
    // before the next add, which starts by waiting for its title.
    Lugat.display.setCurrent(Lugat.mainForm);
    add("كت");
    Phone.shows("    Перевод слова");
  }

  private static List myDictionary() throws Exception {
    Lugat.display.setCurrent(Lugat.mainForm);
    Phone.shows("Арабско-русский словарь");
    Phone.command("myDictCommand");
    return (List) Phone.shows("Мой словарь");
  }

  @Test
  public void addAnswersAddedDuplicateAndLimit() throws Exception {
    // The first add answers with the "Добавлено" alert and then returns to the translation form;
    // cancelling the confirmation also returns there without adding.
    add("بي");
    Phone.shows("Добавлено");
    assertSame(Lugat.translationForm, Phone.shows("    Перевод слова"));
    Phone.command("addToDictCommand");
    Phone.shows("Добавить?");
    Phone.command("cancelAddCommand");
    assertSame(Lugat.translationForm, Phone.shows("    Перевод слова"));
    Lugat.display.setCurrent(Lugat.mainForm);
    add("بي");
    Phone.shows("Слово имеется в словаре");
    Phone.shows("    Перевод слова");
    RecordStore store = RecordStore.openRecordStore("mydic", true);
    // With one word saved, i runs from 1 to 49 and adds 49 filler records, so the store holds
    // exactly 50 before the next add.
    for (int i = store.getNumRecords(); i < 50; i++) {
      byte[] word = ("word" + i + "\n").getBytes("UTF-8");
      store.addRecord(word, 0, word.length);
    }
    Lugat.display.setCurrent(Lugat.mainForm);
    add("أب");
    Phone.shows("Кол-во слов не должно превышать от 50");
    Phone.shows("    Перевод слова");
    // The refused add leaves the count at 50.
    assertEquals(50, RecordStore.openRecordStore("mydic", true).getNumRecords());
  }

  @Test
  public void listAndOpenSavedWords() throws Exception {
    Phone.command("myDictCommand");
    Phone.shows("Личный словарь пуст");
    assertSame(Lugat.mainForm, Phone.shows("Арабско-русский словарь"));
    saveTwoWords();
    List list = myDictionary();
    // The word saved last, كَتَبَ, is listed first.
    assertEquals("Мой словарь: كَتَبَ بَيْتٌ", Phone.text(list));
    Phone.select(list, 0);
    Form entry = (Form) Phone.shows("Перевод слова");
    // The entry holds the vowelled word, its transcription in brackets, a further line of the
    // entry, a blank line and the translation.
    assertEquals("كَتَبَ\n[катаба]\nُ\n\nписать (что-л.)", ((StringItem) entry.get(0)).getText());
    Phone.command("entryBackCommand");
    // Going back from the entry shows the same list object, not a rebuilt one.
    assertSame(list, Phone.shows("Мой словарь"));
    Phone.command("myDictBackCommand");
    assertSame(Lugat.mainForm, Phone.shows("Арабско-русский словарь"));
  }

  @Test
  public void deleteOneWord() throws Exception {
    saveTwoWords();
    // Index 0 is كَتَبَ, the word saved last, and the confirmation names it in quotes.
    myDictionary().setSelectedIndex(0, true);
    Phone.command("deleteCommand");
    Phone.shows("Удалить? \"كَتَبَ\"");
    Phone.command("cancelCommand");
    Phone.shows("Мой словарь");
    Phone.command("deleteCommand");
    Phone.shows("Удалить? \"كَتَبَ\"");
    Phone.command("confirmDeleteCommand");
    Thread.sleep(500);
    Phone.shows("Удалено");
    // Only بَيْتٌ is left, so the next delete asks about it; once it is gone, the empty-dictionary
    // alert leads back to the main form.
    assertEquals("Мой словарь: بَيْتٌ", Phone.text((List) Phone.shows("Мой словарь")));
    Phone.command("deleteCommand");
    Phone.shows("Удалить? \"بَيْتٌ\"");
    Phone.command("confirmDeleteCommand");
    Phone.shows("Личный словарь пуст");
    Phone.shows("Арабско-русский словарь");
  }

  @Test
  public void deleteAllWords() throws Exception {
    saveTwoWords();
    myDictionary();
    Phone.command("deleteAllCommand");
    Phone.shows("Удалить все?");
    Phone.command("confirmDeleteAllCommand");
    Phone.shows("Личный словарь пуст");
    Phone.shows("Арабско-русский словарь");
    assertEquals(0, RecordStore.openRecordStore("mydic", true).getNumRecords());
  }
}
