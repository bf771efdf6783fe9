/*
 * Runs a phone dictionary for Arabic words under MIDP. The user enters a word, search() picks a
 * data section from its first two letters, and it scans that section's heading file for lines that
 * start with the word. run() later reads the line with the same number from the section's
 * translation file. File reading happens on a new thread started from commandAction(), with
 * taskMode telling run() whether to search or to load a translation, while a loading form is
 * shown. Static fields carry state between these steps, and a personal word list is kept through
 * DictionaryStore and edited through confirmation alerts.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * One instance serves as the CommandListener for every screen built here and as the Runnable for
 * each worker thread it starts.
 */
public class Lugat extends MIDlet implements Runnable, CommandListener{
	/**
	 * These flags tell which list a List.SELECT_COMMAND came from: search() sets searchMode and
	 * clears myDictMode, and showMyDictionary() does the reverse.
	 */
	private static boolean searchMode = false;
	private static boolean myDictMode = false;
	/**
	 * The OK command sets this to 0, so back and return actions go to mainForm. When it is nonzero
	 * they open a new InputCanvas instead.
	 */
	static int canvasOpened = 0;
	static int [] letterPositions = {0,0,0,0,0,0,0,0};
	/**
	 * Loaded in startApp(). It stays null if the image resource cannot be read, because that
	 * IOException is ignored.
	 */
	static Image keyImage;
	static String canvasText = "";
	static String pendingText = "";
	static int [] keyPresses = {0,0,0,0,0,0,0,0};
	static int currentKeyPresses = 0;
	private InputCanvas canvas;
	/**
	 * Saved entries from the last load through DictionaryStore, indexed like the rows of
	 * myDictList, so a selected row index picks its full entry.
	 */
	private static String[] myEntries;
	/**
	 * Static so other classes can switch screens through it; it is assigned in startApp().
	 */
	static Display display;
	/**
	 * commandAction() compares commands by identity, so each field must hold the very instance
	 * added to the screen on display. Several are created anew each time their screen is built,
	 * which reassigns the field before that screen appears.
	 */
	private static Command okCommand, resultsBackCommand, translationBackCommand, entryBackCommand, exitCommand, arabicFontCommand, myDictCommand,
	helpCommand, abbrevCommand, aboutCommand, addToDictCommand, backFromFormCommand, confirmAddCommand, cancelAddCommand, confirmDeleteCommand,
	cancelCommand, confirmDeleteAllCommand, myDictBackCommand, deleteCommand, deleteAllCommand;
	private static TextField wordField;
	static Form mainForm, translationForm, loadingForm;
	static List resultsList, myDictList;
	/**
	 * resultCount is the number of matches from the last search, and it is also the index of the
	 * results list's trailing row. taskMode is 1 for a search, and any other value makes run()
	 * load a translation.
	 */
	private static int resultCount, taskMode;
	/**
	 * Word to look up. The OK command sets it from the text field before a search thread starts,
	 * and it must be non-empty because search() takes its first character.
	 */
	static String searchWord;
	/**
	 * sectionCode names the section chosen by the last search, and run() reuses it to open the
	 * matching translation file. entryText is the text of the last translation shown, kept for the
	 * add-to-dictionary step.
	 */
	private static String sectionCode, entryText;
	private static TextConverter converter = new TextConverter();
	/**
	 * Holds, for each result position, the line number of the matching heading within the
	 * section's heading file, counting from 1. run() reads the translation line with the same
	 * number. Room for 900 results per search.
	 */
	private static int [] lineNumbers = new int [900];
	/**
	 * Full heading line of each match, parallel to lineNumbers. The list shows the text before the
	 * first hyphen, and the translation form shows the text after it.
	 */
	private static String [] entryHeadings= new String [900];
	
	/**
	 * Ends the MIDlet whatever the unconditional flag says.
	 */
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void pauseApp() { 
	}

	/**
	 * Builds the loading form, the main form with its text field and menu commands, and shows the
	 * main form. Every command added here is an EXIT-type menu item, except OK.
	 */
	public void startApp() {		
		display = Display.getDisplay(this);
		// Shown while a worker thread searches or loads a translation, so the lists cannot be used
		// until the thread sets the next screen.
		loadingForm = new Form("");
		loadingForm.append("\u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0430...");
		okCommand = new Command("Ok", Command.OK,2);
		arabicFontCommand = new Command("\u0410\u0440\u0430\u0431\u0441\u043a\u0438\u0439 \u0448\u0440\u0438\u0444\u0442", Command.EXIT,2);
		myDictCommand = new Command("\u041c\u043e\u0439 \u0441\u043b\u043e\u0432\u0430\u0440\u044c", Command.EXIT,2);
		abbrevCommand = new Command("\u0421\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u044f", Command.EXIT,2);
		helpCommand = new Command("\u0418\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u044f", Command.EXIT,2);
		aboutCommand = new Command("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435", Command.EXIT,2);
		exitCommand = new Command("\u0412\u044b\u0445\u043e\u0434", Command.EXIT,2);
		mainForm = new Form("\u0410\u0440\u0430\u0431\u0441\u043a\u043e-\u0440\u0443\u0441\u0441\u043a\u0438\u0439 \u0441\u043b\u043e\u0432\u0430\u0440\u044c");
		// The field takes at most 10 characters of any kind, which bounds searchWord when it comes
		// from this form.
		wordField = new TextField("        \u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0441\u043b\u043e\u0432\u0430", "", 10, TextField.ANY);
		mainForm.addCommand(okCommand);
		mainForm.addCommand(arabicFontCommand);
		mainForm.addCommand(myDictCommand);
		mainForm.addCommand(abbrevCommand);
		mainForm.addCommand(helpCommand);
		mainForm.addCommand(aboutCommand);
		mainForm.addCommand(exitCommand);
		mainForm.setCommandListener(this);
		mainForm.append(wordField);
		display.setCurrent(mainForm);
		
		try {
			keyImage = Image.createImage("/key3.gif");
		}
		catch(IOException e) {}
	}
	
	/**
	 * Loads the personal word list through DictionaryStore and shows it as a selectable list, or
	 * shows the store's empty alert when there are no words. Setting the mode flags makes later
	 * list selections open a saved entry rather than a search result.
	 */
	private void showMyDictionary(){
		// The count is zeroed before loading and read afterward as the number of entries in
		// myEntries to list.
		DictionaryStore.wordCount = 0;
		myEntries = DictionaryStore.loadWords();
		if(DictionaryStore.wordCount > 0){
			String[] myEntryHeadings = new String[DictionaryStore.wordCount]; 
			// Each saved entry starts with the word on its first line, so the row text is
			// everything before the first newline. An entry without a newline would make substring
			// throw; entries built in run() always contain one.
			for(int i = 0; i < DictionaryStore.wordCount; i++)
				myEntryHeadings[i] = myEntries[i].substring(0, myEntries[i].indexOf("\n"));
	         // The list and its three commands are rebuilt on every call, so after a delete or
	         // clear the rows match what the store now holds.
	         myDictList = new List("\u041c\u043e\u0439 \u0441\u043b\u043e\u0432\u0430\u0440\u044c", List.IMPLICIT, myEntryHeadings, null);
	         myDictBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,1);
	         deleteCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", Command.BACK,2);
	         deleteAllCommand = new Command("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435", Command.BACK,2);
	         myDictList.addCommand(myDictBackCommand);
	         myDictList.addCommand(deleteCommand);
	         myDictList.addCommand(deleteAllCommand);
	         myDictList.setCommandListener(this);					
	         display.setCurrent(myDictList);
	         // Clearing searchMode routes the next List.SELECT_COMMAND to the saved-entry branch
	         // of commandAction().
	         searchMode = false;
	         myDictMode = true;
	    }
		else
			DictionaryStore.showEmptyAlert();
	}
	
	/**
	 * Finds the dictionary headings that begin with searchWord and builds resultsList from them
	 * without showing it; run() displays it. It first maps the first letter, and for split letters
	 * also the second, to a section name. It then scans resource 1/<section>.da line by line.
	 */
	public final void search() {
		String word = searchWord;
		// Default section. A first letter at index 0, 3, 5, 25 or 34 of arabicLetters, or a
		// character not in the array, matches no branch below and keeps this name.
		String sectName = "2-2";
		// Arabic letter code points in Unicode order. The section rules below refer to letters
		// only by their index in this array.
		String[] arabicLetters = { "\u0621", "\u0622", "\u0623", "\u0624", "\u0625", "\u0626",
				"\u0627", "\u0628", "\u062A", "\u062B","\u062C", "\u062D", "\u062E", "\u062F", 
				"\u0630", "\u0631", "\u0632", "\u0633", "\u0634", "\u0635", "\u0636","\u0637", 
				"\u0638", "\u0639", "\u063A", "\u0640","\u0641", "\u0642", "\u0643","\u0644", 
				"\u0645", "\u0646", "\u0647", "\u0648", "\u0649", "\u064A" };
		int charNumInWord = 0;
		int wordLength = word.length();
		String m = "";
		// k is the first letter; substring throws on an empty word, so callers must supply at
		// least one character. m, the second letter, stays empty for one-letter words, so no
		// subsection split applies to them.
		String k = word.substring(0,1);
		boolean isMoreLetters = false;
		if( wordLength > 1 ) {
			isMoreLetters = true;
			m = word.substring(1,2);
		}
		// the data section is chosen by the first letter and, where the letter is split, by the second one
		for(charNumInWord = 0; charNumInWord < arabicLetters.length; charNumInWord ++) {
			// Each pass tests one candidate second letter, arabicLetters[charNumInWord], against
			// m. The branch for the first letter resets sectName to that letter's default and
			// breaks with a subsection when m equals the candidate and its index lies in a listed
			// range. If no range matches, the loop runs out with the default. First letters at
			// indices 1, 2 and 4 share this family.
			if(k.indexOf(arabicLetters[1]) == 0 || k.indexOf(arabicLetters[2]) == 0
					|| k.indexOf(arabicLetters [4]) == 0 ){
				sectName = "2-2";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >= 8 && charNumInWord < 10 ) {
						sectName = "2-3";
						break;
					}
					else if(charNumInWord >= 10 && charNumInWord < 12) {
						sectName = "2-4";
						break;
					}
					else if(charNumInWord >= 12 && charNumInWord < 14) {
						sectName = "2-5";
						break;
					}
					else if(charNumInWord ==14 || charNumInWord ==15) {
						sectName = "2-6";
						break;
					}
					else if(charNumInWord ==16) {
						sectName = "2-7";
						break;
					}	
					else if(charNumInWord ==17) {
						sectName = "2-8";
						break;
					}
					else if(charNumInWord >=18 && charNumInWord < 20) {
						sectName = "2-9";
						break;
					}
					else if(charNumInWord >=20 && charNumInWord <23) {
						sectName = "2-10";
						break;
					}
					else if(charNumInWord >=23 && charNumInWord <26) {
						sectName = "2-11";
						break;
					}
					else if(charNumInWord >=26 && charNumInWord <28) {
						sectName = "2-12";
						break;
					}
					else if(charNumInWord >=28 && charNumInWord <30) {
						sectName = "2-13";
						break;
					}
					else if(charNumInWord ==30) {
						sectName = "2-14";
						break;
					}
					else if(charNumInWord ==31) {
						sectName = "2-15";
						break;
					}
					else if(charNumInWord >=32&& charNumInWord <35) {
						sectName = "2-16";
						break;	
					}
					else if(charNumInWord ==35) {
						sectName = "2-17";
						break;
					}
				}
				
			}
			// Trace: with the first letter at index 7 and the second letter at index 16, pass 16
			// falls in the 15 to 17 range and breaks with 3-3. A second letter at index 8 lies in
			// no range, so the result stays 3-1. Since k is one character, at most one
			// first-letter test in the loop can hold.
			if(k.indexOf(arabicLetters[7]) == 0){
				sectName = "3-1";
			if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >= 11 && charNumInWord < 15 ) {
						sectName = "3-2";
						break;
					}
					else if(charNumInWord >= 15 && charNumInWord < 18) {
						sectName = "3-3";
						break;
					}
					else if(charNumInWord >= 18 && charNumInWord < 26) {
						sectName = "3-4";
						break;
					}
					else if(charNumInWord >=26 && charNumInWord < 30) {
						sectName = "3-5";
						break;
					}
					else if(charNumInWord >=30 && charNumInWord < 34) {
						sectName = "3-6";
						break;
					}
					else if(charNumInWord >=34 && charNumInWord == 35) {
						sectName = "3-7";
					break;
					}
				}
			}
			if(k.indexOf(arabicLetters[8]) == 0){
				sectName = "4-1";
			if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >= 8 && charNumInWord < 12) {
						sectName = "4-2";
						break;
					}
					else if(charNumInWord >= 12 && charNumInWord < 15) {
						sectName = "4-3";
						break;
					}
					else if(charNumInWord >= 15 && charNumInWord < 17) {
						sectName = "4-4";
						break;
					}
					else if(charNumInWord >= 17 && charNumInWord < 20) {
						sectName = "4-5";
						break;
					}
					else if(charNumInWord >=20 && charNumInWord < 24) {
						sectName = "4-6";
						break;
					}
					else if(charNumInWord >=24 && charNumInWord < 27) {
						sectName = "4-7";
						break;
					}
					else if(charNumInWord >=27 && charNumInWord < 29) {
						sectName = "4-8";
						break;
					}
					else if(charNumInWord >=29 && charNumInWord < 31) {
						sectName = "4-9";
						break;
					}
					else if(charNumInWord >=31 && charNumInWord < 33) {
						sectName = "4-10";
						break;	
					}
					else if(charNumInWord >=33 && charNumInWord <= 35) {
						sectName = "4-11";
						break;
					}
				}
			}
			// Sections without a second-letter split. Every pass reassigns the same name, and the
			// loop ends with it.
			if(k.indexOf(arabicLetters[9]) == 0){
				sectName = "5";
			}
			if(k.indexOf(arabicLetters[10]) == 0){
				sectName = "6-1";
			if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=15 && charNumInWord <30 ) {
						sectName = "6-2";
						break;
					}
					else if(charNumInWord >= 30 && charNumInWord <= 35) {
						sectName = "6-3";
					break;
					}
				   }
				}
			if(k.indexOf(arabicLetters[11]) == 0){
				sectName = "7-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=15 && charNumInWord < 28 ) {
						sectName = "7-2";
						break;
					}
					else if(charNumInWord >= 28 && charNumInWord <= 35) {
						sectName = "7-3";
					break;
					}
				   }
				}
			if(k.indexOf(arabicLetters[12])==0) {
				sectName = "8-1";
			if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=16 && charNumInWord < 27 ) {
						sectName = "8-2";
						break;
					}
					else if(charNumInWord >= 27 && charNumInWord <= 35) {
						sectName = "8-3";
					break;
					}
				   }			
			}
			if(k.indexOf(arabicLetters[13])==0) {
				sectName = "9-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=17 && charNumInWord < 31 ) {
						sectName = "9-2";
						break;
					}
					else if(charNumInWord >= 31 && charNumInWord <= 35) {
						sectName = "9-3";
					break;
					}
				   }
			}
			if(k.indexOf(arabicLetters[14])==0) {
				sectName = "10";
			}			
			if(k.indexOf(arabicLetters[15])==0) {
				sectName = "11-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=8 && charNumInWord < 15 ) {
						sectName = "11-2";
						break;
					}
					else if(charNumInWord >= 15 && charNumInWord < 25) {
						sectName = "11-3";
						break;
					}
					else if(charNumInWord >= 25 && charNumInWord < 32) {
						sectName = "11-4";
						break;
					}
					else if(charNumInWord >= 32 && charNumInWord <= 35) {
						sectName = "11-5";
					break;
					}
				   }
			}
			if(k.indexOf(arabicLetters[16])==0) {
				sectName = "12-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=28 && charNumInWord <= 35 ) {
						sectName = "12-2";
						break;
					}
				}
			}	
			if(k.indexOf(arabicLetters[17])==0) {
				sectName = "13-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord == 8) {
						sectName = "13-2";
						break;
					}
					else if(charNumInWord >= 10 && charNumInWord < 22) {
						sectName = "13-3";
						break;
					}
					else if(charNumInWord >= 22 && charNumInWord < 30) {
						sectName = "13-4";
						break;
					}
					else if(charNumInWord >= 30 && charNumInWord <= 35) {
						sectName = "13-5";
					break;
					}
				   }	
			}
			if(k.indexOf(arabicLetters[18])==0) {
				sectName = "14-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=13 && charNumInWord < 29 ) {
						sectName = "14-2";
						break;
					}
					else if(charNumInWord >= 29 && charNumInWord <= 35) {
						sectName = "14-3";
					break;
					}
				   }
			}
			if(k.indexOf(arabicLetters[19])==0) {
				sectName = "15-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=27 && charNumInWord <= 35 ) {
						sectName = "15-2";
						break;
					}
				}
			}
			if(k.indexOf(arabicLetters[20])==0) {
				sectName = "16";
			}
			if(k.indexOf(arabicLetters[21])==0) {
				sectName = "17-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=27 && charNumInWord <= 35 ) {
						sectName = "17-2";
						break;
					}
				}
			}
			if(k.indexOf(arabicLetters[22])==0) {
				sectName = "18";
			}
			if(k.indexOf(arabicLetters[23])==0) {
				sectName = "19-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=10 && charNumInWord < 16 ) {
						sectName = "19-2";
						break;
					}
					else if(charNumInWord >= 16 && charNumInWord < 28 ) {
						sectName = "19-3";
						break;
					}
					else if(charNumInWord >= 28 && charNumInWord <= 35) {
						sectName = "19-4";
					break;
					}
				}
			}
			if(k.indexOf(arabicLetters[24])==0) {
				sectName = "20-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=21 && charNumInWord <= 35 ) {
						sectName = "20-2";
						break;
					}
				}
			}
			if(k.indexOf(arabicLetters[26])==0) {
				sectName = "21-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=10 && charNumInWord < 16 ) {
						sectName = "21-2";
						break;
					}
					else if(charNumInWord >= 16 && charNumInWord < 22 ) {
						sectName = "21-3";
						break;
					}
					else if(charNumInWord >= 22 && charNumInWord < 30 ) {
						sectName = "21-4";
						break;
					}
					else if(charNumInWord >= 30 && charNumInWord <= 35) {
						sectName = "21-5";
					break;
					}
				}
			}
			if( k.indexOf(arabicLetters[27])==0) {
				sectName = "22-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=13 && charNumInWord < 16 ) {
						sectName = "22-2";
						break;
					}
					else if(charNumInWord >= 16 && charNumInWord < 23 ) {
						sectName = "22-3";
						break;
					}
					else if(charNumInWord >= 23 && charNumInWord < 31 ) {
						sectName = "22-4";
						break;
					}
					else if(charNumInWord >= 31 && charNumInWord <= 35) {
						sectName = "22-5";
					break;
					}
				}
			}
			if(k.indexOf(arabicLetters[28])==0) {
				sectName = "23-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=15 && charNumInWord < 18 ) {
						sectName = "23-2";
						break;
					}
					else if(charNumInWord >= 18 && charNumInWord < 31 ) {
						sectName = "23-3";
						break;
					}
					else if(charNumInWord >= 31 && charNumInWord <= 35) {
						sectName = "23-4";
					break;
					}
				}
			}
			if(k.indexOf(arabicLetters[29])==0) {
				sectName = "24-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=11 && charNumInWord < 28 ) {
						sectName = "24-2";
						break;
					}
					else if(charNumInWord >= 28 && charNumInWord <= 35 ) {
						sectName = "24-3";
					break;
					}
				}
			}
			if(k.indexOf(arabicLetters[30])==0) {
				sectName = "25-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					// For this first letter nearly every second letter has its own subsection:
					// index 7 gives 25-2, index 8 gives 25-3, and so on up to 25-19 for indices 34
					// and 35.
					if( charNumInWord == 7) {
						sectName = "25-2";
						break;
					}
					else if(charNumInWord == 8) {
						sectName = "25-3";
						break;
					}
					else if(charNumInWord >= 9 && charNumInWord < 11 ) {
						sectName = "25-4";
						break;
					}
					else if(charNumInWord >= 11 && charNumInWord < 13 ) {
						sectName = "25-5";
						break;
					}
					else if(charNumInWord >= 13 && charNumInWord < 15 ) {
						sectName = "25-6";
						break;
					}
					else if(charNumInWord == 15) {
						sectName = "25-7";
						break;
					}
					else if(charNumInWord == 16) {
						sectName = "25-8";
						break;
					}
					else if(charNumInWord == 17) {
						sectName = "25-9";
						break;
					}
					else if(charNumInWord >= 18 && charNumInWord < 20 ) {
						sectName = "25-10";
						break;
					}
					else if(charNumInWord >= 20 && charNumInWord < 23 ) {
						sectName = "25-11";
						break;
					}
					else if(charNumInWord == 23) {
						sectName = "25-12";
						break;
					}
					else if(charNumInWord >= 24 && charNumInWord < 27 ) {
						sectName = "25-13";
						break;
					}
					else if(charNumInWord == 27) {
						sectName = "25-14";
						break;
					}
					else if(charNumInWord >= 28 && charNumInWord < 30 ) {
						sectName = "25-15";
						break;
					}
					else if(charNumInWord == 30) {
						sectName = "25-16";
						break;
					}
					else if(charNumInWord == 31) {
						sectName = "25-17";
						break;
					}
					else if(charNumInWord >= 32 && charNumInWord < 34 ) {
						sectName = "25-18";
						break;
					}
					else if(charNumInWord >= 34 && charNumInWord <= 35) {
						sectName = "25-19";
					break;
					}
				}
			}	
			if(k.indexOf(arabicLetters[31])==0) {
				sectName = "26-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=10 && charNumInWord < 14 ) {
						sectName = "26-2";
						break;
					}
					else if(charNumInWord >= 14 && charNumInWord < 19 ) {
						sectName = "26-3";
						break;
					}
					else if(charNumInWord >= 19 && charNumInWord < 26 ) {
						sectName = "26-4";
						break;
					}
					else if(charNumInWord >= 26 && charNumInWord < 30 ) {
						sectName = "26-5";
						break;
					}
					else if(charNumInWord >= 30 && charNumInWord <= 35) {
						sectName = "26-6";
					break;
					}
				}
			}	
			if(k.indexOf(arabicLetters[32])==0) {
				sectName = "27-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=14 && charNumInWord < 31 ) {
						sectName = "27-2";
						break;
					}
					else if(charNumInWord >= 31 && charNumInWord <= 35) {
						sectName = "27-3";
					break;
					}
				}
			}
			if(k.indexOf(arabicLetters[33])==0) {
				sectName = "28-1";
				if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=15 && charNumInWord < 23 ) {
						sectName = "28-2";
						break;
					}
					else if(charNumInWord >= 23 && charNumInWord <= 35) {
						sectName = "28-3";
					break;
					}
				}	
			}
			if(k.indexOf(arabicLetters[35])==0) {
				sectName = "29";
			}
			// Checked last, but as only one first-letter test can hold, its position does not
			// change the result. Here a second letter at index 14 falls between the ranges, so
			// 30-1 is kept.
			if (k.indexOf(arabicLetters[6])==0) {
				sectName = "30-1";
			if( isMoreLetters == true && m.indexOf(arabicLetters[charNumInWord]) == 0){
					if( charNumInWord >=11 && charNumInWord < 14 ) {
						sectName = "30-2";
						break;
					}
					else if(charNumInWord >= 15 && charNumInWord < 17 ) {
						sectName = "30-3";
						break;
					}
					else if(charNumInWord == 17) {
						sectName = "30-4";
						break;
					}	
					else if(charNumInWord >= 18 && charNumInWord < 23 ) {
						sectName = "30-5";
						break;
					}
					else if(charNumInWord >= 23 && charNumInWord < 26 ) {
						sectName = "30-6";
						break;
					}
					else if(charNumInWord >= 26 && charNumInWord < 28 ) {
						sectName = "30-7";
						break;
					}
					else if(charNumInWord >= 28 && charNumInWord < 30 ) {
						sectName = "30-8";
						break;
					}
					else if(charNumInWord == 30) {
						sectName = "30-9";
						break;
					}
					else if(charNumInWord >= 31 && charNumInWord <= 35) {
						sectName = "30-10";
						break;
					}
				}
			}
		}
		// Kept in the static field so run() can open the translation file of the same section when
		// a result is picked.
		sectionCode = sectName;
		// Resource name relative to this class. The heading file and the translation file of a
		// section hold corresponding entries on lines with the same number.
		InputStream inputStream = getClass().getResourceAsStream("1/"+sectionCode+".da");
		int lineNumber = 0;
		String extraSymbol = "";
		// For a one-letter query, the count covers only the one default subsection file that was
		// read, and the list title gets a plus sign. The section names listed here are exempt from
		// that mark.
		if(searchWord.length() == 1 && sectionCode != "1" && sectionCode != "5" && sectionCode != "10" 
				&& sectionCode != "16" && sectionCode != "18" && sectionCode != "29") {
			extraSymbol = "+";
		}
		// The count restarts for each search, and lineNumbers and entryHeadings are overwritten
		// from index 0. Slots past the new count keep older values, but only indices below
		// resultCount are read.
		resultCount = 0;
		String entry = "";
		String entryWithoutAccents = "";
		try {
			// Characters are read one at a time as UTF-8, and each is passed through
			// TextConverter.convert before being added to the line buffers.
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8" );
			int anInt = 0; 
			while((anInt = isr.read()) >= 0){
				char aChar = (char) anInt;
				String acc = TextConverter.convert(aChar);
				// entry keeps the whole converted line for display. entryWithoutAccents is the
				// copy that is tested against searchWord.
				entry = entry + acc;
				// vowel marks are left out of the copy used for matching
				if(acc == "\u064b" || acc == "\u064c" || acc == "\u064d" || acc == "\u064e" ||
						acc == "\u064f" ||acc == "\u0650"|| acc == "\u0651" || acc == "\u0652") {
				}
				else {
					entryWithoutAccents = entryWithoutAccents + acc;
				}
				// At each newline the counter advances before the test, so the first line is
				// number 1. A match stores that number and the heading without its newline. Both
				// buffers are then cleared for the next line; for example, a match on the third
				// line records 3.
				if(aChar == '\n'){
					lineNumber++;
					// indexOf(...) == 0 means the line starts with the query, so a prefix such as
					// two letters lists every heading that begins with them.
					if(entryWithoutAccents.indexOf(searchWord) == 0 ) {
						lineNumbers[resultCount] = lineNumber;
						entryHeadings[resultCount] = entry.substring(0,entry.length()-1);
						resultCount++;
					}
					entry = "";
					entryWithoutAccents = "";
				}
			}
			// A last line with no trailing newline is still tested. Its number is one more than
			// the count of newlines, which matches how run() finds it as the text left at end of
			// file.
			if(entryWithoutAccents.indexOf(searchWord) == 0 ) {
				lineNumbers[resultCount] = lineNumber + 1;
				entryHeadings[resultCount++] = entry.trim();
			}
			isr.close();
		}
		catch(IOException e) {	
		}
		// One extra row follows the matches: a separator when there are results, or the not-found
		// message when there are none. Either way its index equals resultCount, and
		// commandAction() treats selecting it as a return to the input screen.
		String[] str = new String[resultCount+1] ;
		if(resultCount > 0) {
			for(int i = 0; i < resultCount; i++) {
				str[i] = entryHeadings[i];
				// Only the text before the first hyphen is listed. For example, a heading
				// "xy-note" shows as "xy", and run() later places "note" above the translation.
				if(entryHeadings[i].indexOf("-") != -1)
					str[i] = entryHeadings[i].substring(0, entryHeadings[i].indexOf("-"));
			}
			str[resultCount] = "-------";
		}
		else str[0] = "\u0422\u0430\u043a\u043e\u0435 \u0441\u043b\u043e\u0432\u043e \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e";
		String listTitle = "";
		// The title shows the count plus the suffix chosen above. With no matches it stays empty.
		if(resultCount > 0)
			listTitle = "\u041d\u0430\u0439\u0434\u0435\u043d\u043e \u0441\u043b\u043e\u0432: "+Integer.toString(resultCount)+extraSymbol;
        // Built here but shown by run() on the worker thread. The flags set below send later
        // selections to the search-result branch of commandAction().
        resultsList = new List(listTitle, List.IMPLICIT, str, null);
        		
        resultsBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,2);
        resultsList.addCommand(resultsBackCommand);
        resultsList.setCommandListener(this);
        searchMode = true;
        myDictMode = false;
	}
	
	/**
	 * Handles the commands of every screen built in this class. The tests are separate ifs rather
	 * than an else chain, each keyed to its own command field. Only List.SELECT_COMMAND is shared
	 * between two lists, and the mode flags decide which one it came from.
	 */
	public void commandAction(Command com, Displayable disp) {
		// OK with an empty field does nothing. Otherwise the loading form is shown, the word is
		// copied, and a worker thread runs search(), so the file scan runs off the event thread.
		if(com == okCommand && wordField.getString().length() != 0 ) {
			Lugat.display.setCurrent(loadingForm);
			canvasOpened = 0;
			taskMode = 1;
			searchWord = wordField.getString();
			new Thread(this).start();
		}
		// Selection in the personal list, recognised by searchMode being false. The chosen saved
		// entry is shown whole on a new form, and its back command returns to myDictList.
		if(com == List.SELECT_COMMAND && searchMode != true){
			Form myDictForm = new Form("\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0441\u043b\u043e\u0432\u0430");
			myDictForm.append(myEntries[myDictList.getSelectedIndex()]);
			entryBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,2);
	        myDictForm.addCommand(entryBackCommand);
	        myDictForm.setCommandListener(this);
	        Lugat.display.setCurrent(myDictForm);
		}	
		// Selection in the results list. A row before the trailing one loads its translation on a
		// worker thread with taskMode 2. Selecting the trailing separator or the not-found row
		// returns to the main form, or to a new InputCanvas when canvasOpened is nonzero.
		if(com == List.SELECT_COMMAND && myDictMode != true) {
			if(resultsList.getSelectedIndex() != resultCount){
				Lugat.display.setCurrent(loadingForm);
				taskMode = 2;
				new Thread(this).start();
			}
			else {
				if(canvasOpened == 0)
					Lugat.display.setCurrent(mainForm);
				else
					Lugat.display.setCurrent(new InputCanvas(this));
			}
		}	
		// Back from the results list follows the same canvasOpened rule as selecting the trailing
		// row.
		if(com == resultsBackCommand) {
			if(canvasOpened == 0)
				Lugat.display.setCurrent(mainForm);
			else 
				Lugat.display.setCurrent(new InputCanvas(this));
		}
		if(com == translationBackCommand) {
			Lugat.display.setCurrent(resultsList);
		}
		if(com == entryBackCommand) {
			Lugat.display.setCurrent(myDictList);
		}
		if(com == myDictBackCommand) {
			Lugat.display.setCurrent(mainForm);
		}
        if(com == exitCommand) {
        	notifyDestroyed();
        }
        // Opens a new InputCanvas with canvasText and pendingText cleared before its first
        // repaint, and keeps it in the canvas field.
        if(com == arabicFontCommand) {
        	canvas = new InputCanvas(this);
        	canvasText = "";
        	pendingText = "";
        	canvas.repaint();
    		Lugat.display.setCurrent(canvas);
        }
        // Asks for confirmation in an alert that stays until answered. Its own yes and no commands
        // come back to this listener, and no returns to translationForm.
        if(com == addToDictCommand) {
        	confirmAddCommand = new Command("\u0414\u0430", Command.OK,1);
        	cancelAddCommand = new Command("\u041d\u0435\u0442", Command.BACK,2);
        	Alert infoAlert = new Alert("", "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c?", null, AlertType.INFO);
        	infoAlert.addCommand(confirmAddCommand);
        	infoAlert.addCommand(cancelAddCommand);
        	infoAlert.setCommandListener(this);
        	infoAlert.setTimeout(Alert.FOREVER);
        	Lugat.display.setCurrent(infoAlert);
        	
        }
        // Saves entryText, which holds the word, transcription, heading suffix and translation
        // last built by run(), through a new DictionaryStore.
        if(com == confirmAddCommand) {
        	DictionaryStore ds = new DictionaryStore();
        	ds.addWord(entryText);
        }
        if(com == cancelAddCommand) {
        	Lugat.display.setCurrent(translationForm);
        }
        // The warning quotes the selected row. The confirm branch later reads the same selected
        // index, which cannot change while the alert covers the list.
        if(com == deleteCommand) {
        	Alert infoAlert = new Alert("", "\u0423\u0434\u0430\u043b\u0438\u0442\u044c? \""
        	+myDictList.getString(myDictList.getSelectedIndex())+"\"", null, AlertType.WARNING);
        	infoAlert.setTimeout(Alert.FOREVER);
        	confirmDeleteCommand = new Command("\u0414\u0430", Command.OK,1);
        	cancelCommand = new Command("\u041d\u0435\u0442", Command.BACK,2);
        	infoAlert.addCommand(confirmDeleteCommand);
        	infoAlert.addCommand(cancelCommand);
        	infoAlert.setCommandListener(this);
        	Lugat.display.setCurrent(infoAlert);
        }
        if(com == deleteAllCommand) {
        	Alert infoAlert = new Alert("", "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435?", null, AlertType.WARNING);
        	infoAlert.setTimeout(Alert.FOREVER);
        	confirmDeleteAllCommand = new Command("\u0414\u0430", Command.OK,1);
        	cancelCommand = new Command("\u041d\u0435\u0442", Command.BACK,2);
        	infoAlert.addCommand(confirmDeleteAllCommand);
        	infoAlert.addCommand(cancelCommand);
        	infoAlert.setCommandListener(this);
        	Lugat.display.setCurrent(infoAlert);
        }
        if(com == confirmDeleteCommand) {
        	// removeMatching receives the full saved entry text. On success the list is rebuilt
        	// before the deleted alert is shown; otherwise the store's empty alert appears.
        	if(DictionaryStore.removeMatching(myEntries[myDictList.getSelectedIndex()]) == true) {
        	showMyDictionary();
        	DictionaryStore.showDeletedAlert();
        	}
        	else
        		DictionaryStore.showEmptyAlert();
        }
        // The store is cleared and then reloaded through showMyDictionary(), which shows the empty
        // alert instead of the list when no words remain.
        if(com == confirmDeleteAllCommand) {
        	DictionaryStore.clearAll();
        	showMyDictionary();
        }
        if(com == cancelCommand) {
        	Lugat.display.setCurrent(myDictList);
        }
        if(com == myDictCommand){
        	showMyDictionary();
        }		
		// Reads shq.txt as UTF-8 and appends each line, with an extra newline, as its own string
		// item. Any text after the last newline is not appended.
		if(com == abbrevCommand) {
			Form abbrevForm = new Form("\u0421\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u044f");
			InputStream inputStream = getClass().getResourceAsStream("shq.txt");
			resultCount = 0;
			String entry = "";
			try {
				InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
				int anInt = 0; 
				while((anInt = isr.read()) >= 0){
					char aChar = (char) anInt;
					entry = entry + aChar;
					if(aChar == '\n'){
						abbrevForm.append(entry+"\n");
						entry = "";
					}
				}
				isr.close();
			}
			catch(IOException e) {	
			}	
			backFromFormCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,2);
	        abbrevForm.addCommand(backFromFormCommand);
	        abbrevForm.setCommandListener(this);
	        Lugat.display.setCurrent(abbrevForm);
		}
		if(com == backFromFormCommand) {
			Lugat.display.setCurrent(mainForm);
		}
		// Fixed informational text with a back command to the main form. backFromFormCommand is
		// reassigned for each info form, so the single back test above matches whichever form is
		// showing.
		if(com == aboutCommand) {
			Form aboutForm = new Form("\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435");
			aboutForm.append("\u0421\u043b\u043e\u0432\u0430\u0440\u044c \u0441\u043e\u0434\u0435\u0440\u0436\u0438\u0442 \u043e\u043a\u043e\u043b\u043e 42000 \u0441\u043b\u043e\u0432 \u0430\u0440\u0430\u0431\u0441\u043a\u043e\u0433\u043e \u043b\u0438\u0442\u0435\u0440\u0430\u0442\u0443\u0440\u043d\u043e\u0433\u043e \u044f\u0437\u044b\u043a\u0430 \u0441 \u043f\u043e\u0434\u0440\u043e\u0431\u043d\u043e\u0439 \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u043a\u043e\u0439 \u0441\u043b\u043e\u0432\u0430\u0440\u043d\u044b\u0445 \u0441\u0442\u0430\u0442\u0435\u0439. \u0412\u043a\u043b\u044e\u0447\u0430\u0435\u0442 \u043e\u0431\u0449\u0435\u0441\u0442\u0432\u0435\u043d\u043d\u043e-\u043f\u043e\u043b\u0438\u0442\u0438\u0447\u0435\u0441\u043a\u0443\u044e, \u0431\u044b\u0442\u043e\u0432\u0443\u044e, \u0434\u0435\u043b\u043e\u0432\u0443\u044e \u043b\u0435\u043a\u0441\u0438\u043a\u0443, \u043d\u0430\u0443\u0447\u043d\u0443\u044e \u0438 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u044c\u043d\u0443\u044e \u0442\u0435\u0440\u043c\u0438\u043d\u043e\u043b\u043e\u0433\u0438\u044e. \u0428\u0438\u0440\u043e\u043a\u043e \u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u043b\u0435\u043d\u044b \u0443\u0441\u0442\u043e\u0439\u0447\u0438\u0432\u044b\u0435 \u0441\u043b\u043e\u0432\u043e\u0441\u043e\u0447\u0435\u0442\u0430\u043d\u0438\u044f, \u0438\u0434\u0438\u043e\u043c\u044b, \u043f\u043e\u0441\u043b\u043e\u0432\u0438\u0446\u044b \u0438 \u043f\u043e\u0433\u043e\u0432\u043e\u0440\u043a\u0438. \u041a \u0430\u0440\u0430\u0431\u0441\u043a\u0438\u043c \u0441\u043b\u043e\u0432\u0430\u043c \u0434\u0430\u0435\u0442\u0441\u044f \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u0430\u044f \u0433\u0440\u0430\u043c\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u0445\u0430\u0440\u0430\u043a\u0442\u0435\u0440\u0438\u0441\u0442\u0438\u043a\u0430.\u041f\u0440\u0435\u0434\u043d\u0430\u0437\u043d\u0430\u0447\u0430\u0435\u0442\u0441\u044f \u0434\u043b\u044f \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u043e\u0432, \u043f\u0440\u0435\u043f\u043e\u0434\u0430\u0432\u0430\u0442\u0435\u043b\u0435\u0439 \u0438 \u0441\u0442\u0443\u0434\u0435\u043d\u0442\u043e\u0432 \u0432\u043e\u0441\u0442\u043e\u043a\u043e\u0432\u0435\u0434\u043d\u044b\u0445 \u0432\u0443\u0437\u043e\u0432, \u0434\u043b\u044f \u043d\u0430\u0443\u0447\u043d\u044b\u0445 \u0440\u0430\u0431\u043e\u0442\u043d\u0438\u043a\u043e\u0432, \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u043e\u0432 \u043f\u043e \u0441\u0442\u0440\u0430\u043d\u0430\u043c \u0410\u0440\u0430\u0431\u0441\u043a\u043e\u0433\u043e \u0412\u043e\u0441\u0442\u043e\u043a\u0430, \u0430 \u0442\u0430\u043a\u0436\u0435 \u0434\u043b\u044f \u0430\u0440\u0430\u0431\u043e\u0432, \u0438\u0437\u0443\u0447\u0430\u044e\u0449\u0438\u0445 \u0440\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a.\n\u0410\u0432\u0442\u043e\u0440: \u0418\u0432\u0430\u043d \u041f\u0435\u0442\u0440\u043e\u0432\n\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0438\u0441\u0442: \u0441\u0442\u0443\u0434\u0435\u043d\u0442 \u0422\u0430\u0448\u043a\u0435\u043d\u0442\u0441\u043a\u043e\u0433\u043e \u0438\u0441\u043b\u0430\u043c\u0441\u043a\u043e\u0433\u043e \u0443\u043d\u0438\u0432\u0435\u0440\u0441\u0438\u0442\u0435\u0442\u0430\n\u0421\u0438\u0434\u043e\u0440\u043e\u0432 A.\nE-mail: developer@mail.example\n\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u043e\u0439 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u0432 \u043a\u043e\u043c\u043c\u0435\u0440\u0447\u0435\u0441\u043a\u0438\u0445 \u0446\u0435\u043b\u044f\u0445 \u0437\u0430\u043f\u0440\u0435\u0449\u0430\u0435\u0442\u0441\u044f.");
			backFromFormCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,2);
	        aboutForm.addCommand(backFromFormCommand);
	        aboutForm.setCommandListener(this);
	        Lugat.display.setCurrent(aboutForm);
		}
		// Fixed help text, with the same back handling as the other info forms.
		if(com == helpCommand) {
			Form helpForm = new Form("\u0418\u043d\u0441\u0442\u0440\u0443\u043a\u0446\u0438\u044f");
			helpForm.append("\u041f\u043e\u0441\u043b\u0435 \u0437\u0430\u043f\u0443\u0441\u043a\u0430 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u043f\u043e\u044f\u0432\u043b\u044f\u0435\u0442\u0441\u044f \u043f\u043e\u043b\u0435 \u0432\u0432\u043e\u0434\u0430 \u0441\u043b\u043e\u0432\u0430. \u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0441\u043b\u043e\u0432\u043e \u0434\u043b\u044f \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430 \u0438 \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u043d\u0430 \u043a\u043d\u043e\u043f\u043a\u0443 \u041e\u041a. \u041c\u043e\u0436\u043d\u043e \u0432\u0432\u043e\u0434\u0438\u0442 \u043f\u0435\u0440\u0432\u044b\u0435 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0431\u0443\u043a\u0432 \u0441\u043b\u043e\u0432\u0430 \u0434\u043b\u044f \u043f\u043e\u0438\u0441\u043a\u0430. \u0412\u044b\u0439\u0434\u0435\u0442 \u0441\u043f\u0438\u0441\u043e\u043a \u0438\u0437 \u043d\u0430\u0439\u0434\u0435\u043d\u043d\u044b\u0445 \u0441\u043b\u043e\u0432. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0438\u0441\u043a\u043e\u043c\u043e\u0435 \u0441\u043b\u043e\u0432\u043e \u0438\u0437 \u0441\u043f\u0438\u0441\u043a\u0430 \u0438 \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u043d\u0430 \u043a\u043d\u043e\u043f\u043a\u0443 \u0421\u0435\u043b\u0435\u043a\u0442 \u0434\u043b\u044f \u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u0430 \u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0430 \u0438 \u0442\u0440\u0430\u043d\u0441\u043a\u0440\u0438\u043f\u0446\u0438\u044e \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u0433\u043e \u0441\u043b\u043e\u0432\u0430.\n\u041f\u0440\u0438 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e\u0441\u0442\u0438 \u043c\u043e\u0436\u043d\u043e \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u043b\u043e\u0432\u043e \u0432 \u041b\u0438\u0447\u043d\u044b\u0439 \u0441\u043b\u043e\u0432\u0430\u0440\u044c \u0438\u0437 \u0432\u044b\u0431\u0440\u0430\u0432 \u0438\u0437 \u043c\u0435\u043d\u044e \u043f\u043e\u0434\u043f\u0443\u043d\u043a\u0442 \u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u0441\u043b\u043e\u0432\u0430\u0440\u044c. \u0412 \u043b\u0438\u0447\u043d\u043e\u043c \u0441\u043b\u043e\u0432\u0430\u0440\u0435 \u043c\u043e\u0436\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0434\u043e 50 \u0441\u043b\u043e\u0432 \u0435\u0434\u0438\u043d\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e. \u0415\u0441\u043b\u0438 \u0442\u0435\u043b\u0435\u0444\u043e\u043d \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442 \u0430\u0440\u0430\u0431\u0441\u043a\u0438\u0439 \u0448\u0440\u0438\u0444\u0442 \u043c\u043e\u0436\u043d\u043e \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u043f\u0443\u043d\u043a\u0442 \u0410\u0440\u0430\u0431\u0441\u043a\u0438\u0439 \u0448\u0440\u0438\u0444\u0442 \u0438\u0437 \u043c\u0435\u043d\u044e \u0438 \u0432\u0432\u043e\u0434\u0438\u0442 \u0430\u0440\u0430\u0431\u0441\u043a\u0438\u0435 \u0441\u043b\u043e\u0432\u0430. \u0412\u044b\u0431\u0440\u0430\u0432 \u043f\u0443\u043d\u043a\u0442 \u0421\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u0438\u044f \u0438\u0437 \u043c\u0435\u043d\u044e \u043c\u043e\u0436\u043d\u043e \u043f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c \u0441\u043f\u0438\u0441\u043e\u043a \u0441\u043e\u043a\u0440\u0430\u0449\u0435\u043d\u043d\u044b\u0445 \u0441\u043b\u043e\u0432 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u043d\u044b\u0445 \u0432 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435");
			backFromFormCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,2);
	        helpForm.addCommand(backFromFormCommand);
	        helpForm.setCommandListener(this);
	        Lugat.display.setCurrent(helpForm);
		}
	}
	
	/**
	 * Body of each worker thread started from commandAction(). It does the task chosen by taskMode
	 * and then sets the next screen itself.
	 */
	public void run()  {
		// Mode 1 runs search(), which needs searchWord set beforehand, then shows the list that
		// search() built.
		if(taskMode == 1) {
			search();
			Lugat.display.setCurrent(resultsList);
		}
		else {
			translationForm = new Form("    \u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0441\u043b\u043e\u0432\u0430");
			int lineNumber = 0;
			String translation = "";
			// Translation file of the section chosen by the last search. Its lines line up with
			// the heading file, so the saved line number of the selected result picks the
			// translation.
			InputStream inputStreamDU = getClass().getResourceAsStream("2/"+sectionCode+".du");
			try {
				InputStreamReader isr = new InputStreamReader(inputStreamDU, "UTF-8" );
				int anInt = 0; 
				while((anInt = isr.read()) >= 0){
					char aChar = (char) anInt;
					translation = translation + aChar;
					if(aChar == '\n'){
						lineNumber++;
						if(lineNumber == lineNumbers[resultsList.getSelectedIndex()]){
							break;
						}
						else
							translation = "";
					}
				}
				isr.close();
			}
			catch(Exception e) {	
			}
			// The kept line is trimmed of its newline before TextConverter.convert produces the
			// display text.
			translation = TextConverter.convert(translation.trim());
			String heading = entryHeadings[resultsList.getSelectedIndex()];
			// The form shows the listed word, its transcription in brackets, the heading text
			// after the first hyphen if there is one, and the translation.
			translationForm.append(resultsList.getString(resultsList.getSelectedIndex())+"\n");
			translationForm.append("["+TextConverter.transcribe(resultsList.getString(resultsList.getSelectedIndex()))+"]"+"\n");
			String headingSuffix = "";
			// The suffix is followed by a blank line so it stands apart from the translation.
			// Without a hyphen the suffix stays empty and is left out of both the form and
			// entryText.
			if(heading.indexOf("-") != -1) {
				headingSuffix = heading.substring(heading.indexOf("-") + 1, heading.length())+"\n\n";
				translationForm.append(headingSuffix);
			}
			translationForm.append(translation);
			// entryText repeats the form's content with the word on its first line, which is the
			// text showMyDictionary() later uses as that entry's row.
			entryText = resultsList.getString(resultsList.getSelectedIndex())+"\n"+"["+TextConverter.transcribe(resultsList.getString(resultsList.getSelectedIndex()))+"]\n"+headingSuffix+translation;
			translationBackCommand = new Command("\u041d\u0430\u0437\u0430\u0434", Command.BACK,2);
			// Created for each translation shown. The add test in commandAction() matches this
			// newest instance because the field is reassigned before the form appears.
			addToDictCommand = new Command("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u043c\u043e\u0439 \u0441\u043b\u043e\u0432\u0430\u0440\u044c", Command.EXIT,2);
			translationForm.addCommand(translationBackCommand);
			translationForm.addCommand(addToDictCommand);
			translationForm.setCommandListener(this);		
			Lugat.display.setCurrent(translationForm);
		}
	}

}
