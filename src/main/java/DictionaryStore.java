/*
 * Keeps a personal word list in the "mydic" record store, one record per word, stored as its UTF-8
 * bytes. Every method opens the store itself and closes it before returning, through the shared
 * static store field. addWord refuses a word when an already stored word is a prefix of it, or
 * when the list is full, and reports the outcome as an alert over the translation form. loadWords
 * reads the records back into an array; removeMatching and clearAll delete records by id.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

final class DictionaryStore {

  static int wordCount = 0;
  /**
   * Limits how many words addWord accepts, and also sets the length of the array that loadWords
   * returns.
   */
  private static int maxWords = 50;  //макс. количество хранимых слов в словаре
  private static RecordStore store;
  /**
   * Static, so its value carries over between calls; the rejection branch sets it back to true.
   */
  private static boolean canAdd = true; //можно ли добавить слово
  
  final void addWord(String s) {   
   
    try {
      
      store = RecordStore.openRecordStore("mydic", true);
      RecordEnumeration r = store.enumerateRecords(null, null, false);
      Alert alert; 
      
      //поиск совпадений
      for (int i = 1; i <= r.numRecords(); i++) {
        String res = new String(r.nextRecord(), "UTF-8");
        // A match means the stored word is a prefix of s: with "ab" stored, "abc" is refused, but
        // with "abc" stored, "ab" is accepted.
        if (s.indexOf(res) == 0) {
          canAdd = false;
        }
      }
      
      //если совпадений нет
      if (canAdd) {
        //если слов еще нет maxWords
        if (store.getNumRecords() < maxWords) {
          ByteArrayOutputStream bStream = new ByteArrayOutputStream();
          DataOutputStream oStream = new DataOutputStream(bStream);          
          // The bytes are written with no length prefix, so each record holds exactly the UTF-8
          // text that loadWords and removeMatching decode.
          oStream.write(s.getBytes("UTF-8"));          
          byte [] data = bStream.toByteArray();
          store.addRecord(data, 0, data.length);
          alert = new Alert("", "Добавлено", null, AlertType.CONFIRMATION);
          alert.setTimeout(1500);  
          Lugat.display.setCurrent(alert, Lugat.translationForm);
        } else {
          alert = new Alert("", "Кол-во слов не должно превышать от " + Integer.toString(maxWords), null, AlertType.ERROR);
          alert.setTimeout(2000);   
          Lugat.display.setCurrent(alert, Lugat.translationForm);
        }
      } else {
        alert = new Alert("", "Слово имеется в словаре", null, AlertType.ERROR);
        alert.setTimeout(2000);   
        Lugat.display.setCurrent(alert, Lugat.translationForm);
        
        // Re-arms the flag so that the next call starts out allowing the add.
        canAdd = true;
      }
      store.closeRecordStore();

    } catch (Exception e) {
      System.out.println(e);
      Alert alert = new Alert("", "Слово не добавлено", null, AlertType.ERROR);
      alert.setTimeout(2000);
      Lugat.display.setCurrent(alert, Lugat.translationForm);
    }
    
  }
  
  static String[] loadWords() {
    String[] words = new String[maxWords];
    try {
      store = RecordStore.openRecordStore("mydic", true) ;
      RecordEnumeration r = store.enumerateRecords(null, null, false);
      for (int i = 1; i <= r.numRecords(); i++) {              
        String res = new String(r.nextRecord(), "UTF-8");
        // wordCount is advanced from whatever value it already has, and slots past the last record
        // stay null; an exception stops the loop and returns the entries filled so far.
        words[wordCount++] = res;
      }     
      store.closeRecordStore();
    } catch (Exception e) {}
    return words;
  }
  
  
  //если словарь пустой
  static void showEmptyAlert() {
    Alert alert = new Alert("", "Личный словарь пуст", null, AlertType.INFO);
    alert.setTimeout(1500);       
    Lugat.display.setCurrent(alert, Lugat.mainForm);      
  }
  
  
  /**
   * Deletes every word that starts with s and returns false only when no record is left. For
   * example, 3 records with 2 matches return true, and an empty store returns false, since 0
   * equals 0.
   */
  static boolean removeMatching(String s) {
    int counter = 0;
    int counterDeleted = 0;
    boolean notAllDeleted = true;
    try {

      store = RecordStore.openRecordStore("mydic", true);
      RecordEnumeration r = store.enumerateRecords(null, null, false);
      while (r.hasNextElement()) {
        counter++;
        // Takes the record id rather than the record bytes, because deleteRecord needs the id.
        int i = r.nextRecordId();
        String res = new String(store.getRecord(i), "UTF-8");
        // The direction is the reverse of addWord: here the stored word must begin with s.
        if (res.indexOf(s) == 0) {
          store.deleteRecord(i);
          counterDeleted++;
        }
      }
      
      if (counter == counterDeleted) {
        notAllDeleted = false;
      }
      
      store.closeRecordStore();
     
    } catch (Exception e) {}
    
    return notAllDeleted;
  }

  
  static void showDeletedAlert() {
    final Alert alert = new Alert("", "Удалено", null, AlertType.CONFIRMATION);
    alert.setTimeout(1500);
    //после показа нового списка, иначе список закроет сообщение
    Lugat.display.callSerially(new Runnable() {
      public void run() {
        Lugat.display.setCurrent(alert, Lugat.myDictList);
      }
    });
  }
  
  
  static void clearAll() {
    try {
      store = RecordStore.openRecordStore("mydic", true);
      RecordEnumeration r = store.enumerateRecords(null, null, false);
      // Removes every record but leaves the record store itself in place.
      while (r.hasNextElement()) {
        int i = r.nextRecordId();
        store.deleteRecord(i);
      }
      store.closeRecordStore();
    } catch (Exception e) {}
  }

}
