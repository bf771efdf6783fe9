/*
 * Checks TextConverter on its whole transliteration table, on characters it passes through
 * unchanged, and on transcriptions worked out letter by letter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TextConverterTest {

  @Test
  public void tableAndPassThrough() {
    assertEquals("\u0621\u0622\u0623\u0624\u0625\u0626\u0627\u0628\u0629\u062a\u062b\u062c\u062d\u062e\u062f"
        + "\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0640\u0641\u0642\u0643\u0644"
        + "\u0645\u0646\u0647\u0648\u0649\u064a\u064b\u064c\u064d\u064e\u064f\u0650\u0651\u0652",
        TextConverter.convert("'|>&<}AbptvjHxd*rzs$SDTZEg_fqklmnhwYyFNKaui~o"));
    // Characters outside the table, such as Cyrillic, digits, punctuation and newline, come back
    // unchanged.
    assertEquals("дом 1; ( - ).\n", TextConverter.convert("дом 1; ( - ).\n"));
    assertEquals("\n", TextConverter.convert('\n'));
  }

  @Test
  public void vowelMarksAreTheLiteralsThatSearchCompares() {
    String[] marks = {"\u064b", "\u064c", "\u064d", "\u064e", "\u064f", "\u0650", "\u0651", "\u0652"};
    for (int i = 0; i < marks.length; i++) {
      // assertSame holds because equal string literals are interned, so convert returns the very
      // object of the literal used here.
      assertSame(marks[i], TextConverter.convert("FNKaui~o".charAt(i)));
    }
  }

  @Test
  public void transcribeLongVowelsShaddaTanwinAndInitialAlif() {
    // ك gives к, kasra и, ت т, fatha а; the alif after the fatha is silent; then ب gives б and the
    // tanwin ун: китабун.
    assertEquals("китабун", TextConverter.transcribe("كِتَابٌ"));
    assertEquals("катаба", TextConverter.transcribe("كَتَبَ"));
    // The initial hamza-alif is silent and its damma gives у; the shadda inserts a second м at
    // consonantEnd, right after the first, giving уммун.
    assertEquals("уммун", TextConverter.transcribe("أُمٌّ"));
    assertEquals("байтун", TextConverter.transcribe("بَيْتٌ"));
    assertEquals("мадрасатун", TextConverter.transcribe("مَدْرَسَةٌ"));
    // ي after a damma is the consonant й, while و after a damma is silent: буйутун.
    assertEquals("буйутун", TextConverter.transcribe(TextConverter.convert("buyuwtN")));
    assertEquals("динин", TextConverter.transcribe(TextConverter.convert("diynK")));
    // An initial A or > is silent and its mark gives the vowel; A after a fatha is silent, and '
    // gives ʼ.
    assertEquals("исмун асмаʼун", TextConverter.transcribe(TextConverter.convert("AisomN >asomaA'N")));
    // | at the start of a word gives а on its own.
    assertEquals("абун аба", TextConverter.transcribe(TextConverter.convert(">abN |baA")));
    assertEquals("суʼалун", TextConverter.transcribe(TextConverter.convert("su&aAlN")));
    // Hamza-alif inside a word becomes ʼ, and the tatweel adds nothing: маʼ.
    assertEquals("маʼ", TextConverter.transcribe(TextConverter.convert("ma>_")));
  }
}
