/**
 * Арабский текст словаря: файлы словаря пишут арабские буквы
 * латиницей, по одному символу на букву (транслитерация Бакуолтера).
 *
 */
final class TextConverter {

  //символы транслитерации и их арабские буквы, по порядку
  private static final String LATIN = "'|>&<}AbptvjHxd*rzs$SDTZEg_fqklmnhwYyFNKaui~o";
  //огласовки - те же строковые литералы, с которыми их сравнивает поиск
  private static final String[] ARABIC = {"\u0621", "\u0622", "\u0623", "\u0624", "\u0625", "\u0626",
    "\u0627", "\u0628", "\u0629", "\u062a", "\u062b", "\u062c", "\u062d", "\u062e", "\u062f", "\u0630",
    "\u0631", "\u0632", "\u0633", "\u0634", "\u0635", "\u0636", "\u0637", "\u0638", "\u0639", "\u063a",
    "\u0640", "\u0641", "\u0642", "\u0643", "\u0644", "\u0645", "\u0646", "\u0647", "\u0648", "\u0649",
    "\u064a", "\u064b", "\u064c", "\u064d", "\u064e", "\u064f", "\u0650", "\u0651", "\u0652"};

  //согласные и их русская транскрипция
  private static final String CONSONANTS = "\u0628\u062a\u062b\u062c\u062d\u062e\u062f\u0630\u0631\u0632"
    + "\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u064a\u0629";
  private static final String[] RUSSIAN = {"б", "т", "с", "дж", "х", "х", "д", "з", "р", "з",
    "с", "ш", "с", "д", "т", "з", "ʻ", "г", "ф", "к", "к", "л", "м", "н", "х", "в", "й", "т"};

  //огласовки (кроме шадды), татвиль и их звучание
  private static final String MARKS = "\u064e\u064f\u0650\u064b\u064c\u064d\u0652\u0640";
  private static final String[] SOUNDS = {"а", "у", "и", "ан", "ун", "ин", "", ""};

  private static final char FATHA = '\u064e';
  private static final char DAMMA = '\u064f';
  private static final char KASRA = '\u0650';
  private static final char SHADDA = '\u0651';


  //арабский текст одного символа файла словаря
  static String convert(char c) {
    int i = LATIN.indexOf(c);
    if (i < 0) {
      return String.valueOf(c);
    }
    return ARABIC[i];
  }


  static String convert(String s) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      result.append(convert(s.charAt(i)));
    }
    return result.toString();
  }


  //русская транскрипция огласованного арабского слова
  static String transcribe(String s) {
    StringBuffer result = new StringBuffer();
    String consonant = "";
    int consonantEnd = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      char before = i > 0 ? s.charAt(i - 1) : ' ';
      char after = i + 1 < s.length() ? s.charAt(i + 1) : ' ';
      boolean wordStart = before < '\u0621' || before > '\u0652';
      boolean ownMark = after >= '\u064b' && after <= '\u0652';
      int mark = MARKS.indexOf(c);
      int letter = CONSONANTS.indexOf(c);

      if (c == SHADDA) {
        //шадда удваивает согласную перед ней
        result.insert(consonantEnd, consonant);
        consonantEnd += consonant.length();
      } else if (mark >= 0) {
        result.append(SOUNDS[mark]);
      } else if (!ownMark && ((c == '\u0627' || c == '\u0649') && before == FATHA
          || c == '\u0648' && before == DAMMA || c == '\u064a' && before == KASRA)) {
        //долгая гласная уже звучит в огласовке перед ней
      } else if (wordStart && (c == '\u0627' || c == '\u0623' || c == '\u0625')) {
        //начальный алиф: гласную дает его огласовка
      } else if (wordStart && c == '\u0622') {
        result.append("а");
      } else if (c == '\u0621' || !wordStart && "\u0623\u0625\u0624\u0626".indexOf(c) >= 0) {
        consonant = "ʼ";
        result.append(consonant);
        consonantEnd = result.length();
      } else if (letter >= 0) {
        consonant = RUSSIAN[letter];
        result.append(consonant);
        consonantEnd = result.length();
      } else {
        result.append(c);
      }
    }
    return result.toString();
  }

}
