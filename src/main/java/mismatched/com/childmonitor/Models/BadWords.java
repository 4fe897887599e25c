package mismatched.com.childmonitor.Models;

import java.io.Serializable;

/**
 * One bad word: a tracked entry of BadWordsTable, or a flagged entry of UserTable with the
 * sentence, time stamp ("yyyy-MM-dd HH:mm:ss") and package of the app it was seen in.
 */
public class BadWords implements Serializable {
    private String word, wordContext, sentence, timeStamp, packageName, tracked, severity;
    private int ID;

    public BadWords(String word, String wordContext, String sentence, String timeStamp, String packageName, String tracked, String severity) {
        this.word = word;
        this.wordContext = wordContext;
        this.sentence = sentence;
        this.timeStamp = timeStamp;
        this.packageName = packageName;
        this.tracked = tracked;
        this.severity = severity;
    }

    public String getWord() { return word; }

    public String getWordContext() { return wordContext; }

    public String getSentence() { return sentence; }

    public String getTimeStamp() { return timeStamp; }

    public String getPackage() { return packageName; }

    public String getTracked() { return tracked; }

    public void setTracked(String tracked) { this.tracked = tracked; }

    public String getSeverity() { return severity; }

    public int getID() { return ID; }

    public void setID(int ID) { this.ID = ID; }
}
